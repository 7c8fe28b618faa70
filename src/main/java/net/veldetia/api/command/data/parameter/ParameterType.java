package net.veldetia.api.command.data.parameter;

import java.util.List;
import java.util.Set;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Turns a command argument into a value of type T, and offers completions for it.
 */
public interface ParameterType<T> {

    /**
     * Null stops the command; the type tells the sender why, when it should.
     */
    T transform(CommandSender sender, String source);

    /**
     * Completions for one argument, given what is typed of it so far as source.
     */
    List<String> tabComplete(Player player, Set<String> flags, String source);
}
