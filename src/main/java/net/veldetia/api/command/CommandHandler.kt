/*
 * Turns every method carrying [Command] into one registration per name, then binds each distinct
 * root command found to this object as executor and tab completer. A typed command picks the
 * registration whose path the arguments begin with, checks permission and sender type, converts
 * the remaining words through the parameter type registered for each argument class, and invokes
 * the static method reflectively. Tab completion walks the same registrations. load must run
 * first, since the registration list starts empty.
 */
package net.veldetia.api.command

import net.veldetia.api.API
import net.veldetia.api.command.data.parameter.Param
import net.veldetia.api.command.data.parameter.ParameterType
import net.veldetia.api.menu.template.MenuTemplate
import net.veldetia.api.util.ClassUtils
import net.veldetia.api.util.time.Duration
import org.bukkit.ChatColor
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter
import org.bukkit.entity.Player
import java.lang.reflect.Method

/**
 * Runs the [Command] methods of this plug-in's classes through the root commands of plugin.yml.
 */
object CommandHandler : CommandExecutor, TabCompleter {

    /**
     * One name of one annotated method, so a method with three names yields three of these.
     * Example: "Cubed Menu-Template Editor" becomes root "cubed" and path ["menu-template",
     * "editor"].
     */
    private class RegisteredCommand(val root: String, val path: List<String>, val method: Method, val command: Command) {
        /**
         * The argument classes without the sender in the first slot; onCommand converts one typed
         * word for each.
         */
        val parameters: List<Class<*>> = method.parameterTypes.drop(1)
        val usage = "/" + (listOf(root) + path).joinToString(" ") + method.parameterAnnotations.drop(1)
            .joinToString("") { annotations -> " <" + (annotations.filterIsInstance<Param>().firstOrNull()?.name ?: "value") + ">" }
    }

    private val commands = mutableListOf<RegisteredCommand>()

    /**
     * Converters by argument class; every argument class of a registered method is looked up here
     * with getValue.
     */
    private val parameterTypes = mapOf<Class<*>, ParameterType<*>>(
        MenuTemplate::class.java to MenuTemplate.TemplateParameterType(),
        Duration::class.java to Duration.DurationParameterType()
    )

    @JvmStatic
    fun load() {
        // Clearing first lets load run again without registering each method twice.
        commands.clear()
        for (type in ClassUtils.getClassesInPackage(API.instance, "net.veldetia.api")) {
            for (method in type.declaredMethods) {
                val command = method.getAnnotation(Command::class.java) ?: continue
                for (name in command.names) {
                    val words = name.lowercase().split(" ")
                    commands += RegisteredCommand(words[0], words.drop(1), method, command)
                }
            }
        }
        // Only roots are bound to the server; sub-commands are matched later inside onCommand.
        for (root in commands.map { it.root }.distinct()) {
            val pluginCommand = API.instance.getCommand(root)
            // A root missing from plugin.yml is skipped with a warning; its methods stay
            // registered but no typed command reaches them.
            if (pluginCommand == null) {
                API.instance.logger.warning("The command /$root is not declared in plugin.yml.")
                continue
            }
            pluginCommand.setExecutor(this)
            pluginCommand.setTabCompleter(this)
        }
    }

    private fun canUse(sender: CommandSender, command: Command): Boolean {
        return when (command.permission) {
            "" -> true
            "op" -> sender.isOp
            else -> sender.hasPermission(command.permission)
        }
    }

    override fun onCommand(sender: CommandSender, command: org.bukkit.command.Command, label: String, args: Array<String>): Boolean {
        // The sub-command with the longest path that the arguments begin with.
        val found = commands.filter { registered ->
            registered.root == command.name.lowercase() && args.size >= registered.path.size &&
                    registered.path.indices.all { args[it].equals(registered.path[it], true) }
        }.maxByOrNull { it.path.size }

        // No path matched: list the usage and description of each registration under this root
        // that the sender may use.
        if (found == null) {
            commands.filter { it.root == command.name.lowercase() && canUse(sender, it.command) }.forEach {
                sender.sendMessage("${ChatColor.RED}${it.usage}${ChatColor.GRAY} - ${it.command.description}")
            }
            return true
        }
        if (!canUse(sender, found.command)) {
            sender.sendMessage("${ChatColor.RED}You do not have permission to use this command.")
            return true
        }
        // The method's first parameter type decides which senders are accepted; a console sender
        // fails this when that type is Player.
        if (!found.method.parameterTypes[0].isInstance(sender)) {
            sender.sendMessage("${ChatColor.RED}Only players can use this command.")
            return true
        }
        // The words after the sub-command path: with path size 2, "/cubed menu-template editor
        // main" leaves ["main"]. Words beyond the parameter count are ignored.
        val given = args.drop(found.path.size)
        if (given.size < found.parameters.size) {
            sender.sendMessage("${ChatColor.RED}Usage: ${found.usage}")
            return true
        }
        val values = mutableListOf<Any>(sender)
        for ((index, type) in found.parameters.withIndex()) {
            // A null from transform ends the command without invoking the method; the parameter
            // type tells the sender why.
            values += parameterTypes.getValue(type).transform(sender, given[index]) ?: return true
        }
        // Null receiver, because the annotated methods are static.
        found.method.invoke(null, *values.toTypedArray())
        return true
    }

    override fun onTabComplete(sender: CommandSender, command: org.bukkit.command.Command, alias: String, args: Array<String>): List<String> {
        if (args.isEmpty()) return listOf()
        // Every word but the last, which is still being typed and is matched by prefix.
        val typed = args.dropLast(1)
        val options = sortedSetOf<String>()
        for (registered in commands) {
            // A registration counts when the typed words agree with its path as far as the path
            // goes; words past the path are arguments and are not compared.
            if (registered.root != command.name.lowercase() || !canUse(sender, registered.command) ||
                !typed.indices.all { it >= registered.path.size || typed[it].equals(registered.path[it], true) }) continue
            // Still inside the path: offer the next path word when it starts with the partial
            // input, ignoring case. Example: typed ["menu-template"] and partial "ed" offers
            // "editor".
            if (typed.size < registered.path.size) {
                if (registered.path[typed.size].startsWith(args.last(), true)) options += registered.path[typed.size]
            } else if (typed.size - registered.path.size < registered.parameters.size && sender is Player) {
                val type = parameterTypes.getValue(registered.parameters[typed.size - registered.path.size])
                options += type.tabComplete(sender, mutableSetOf(), args.last())
            }
        }
        // The sorted set merges words offered by several registrations and returns them
        // alphabetically.
        return options.toList()
    }
}
