/*
 * Wraps a duration value with special cases, and adapts parsing to a command parameter type.
 */
package net.veldetia.api.util.time

import kotlin.jvm.JvmStatic
import net.veldetia.api.command.data.parameter.ParameterType
import org.bukkit.ChatColor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class Duration(private var time: Long) {

    fun get(): Long {
        return time
    }

    /**
     * Long.MAX_VALUE marks a permanent duration, as produced by "perm" or "permanent".
     */
    val isPermanent
        get() = this.time == Long.MAX_VALUE

    companion object {
        @JvmStatic
        val NOT_PROVIDED = Duration(-1L)

        @JvmStatic
        fun parse(input: String): Duration {
            // The exact string "NOT_PROVIDED" maps to the shared sentinel holding -1, before any
            // other parsing.
            if (input == "NOT_PROVIDED")
                return NOT_PROVIDED

            // "perm" and "permanent" match in any case; other input goes to
            // DateUtil.parseDuration.
            return if (input.equals("perm", ignoreCase = true) || input.equals("permanent", ignoreCase = true))
                Duration(Long.MAX_VALUE)
            else
                Duration(DateUtil.parseDuration(input))
        }
    }

    class DurationParameterType : ParameterType<Duration> {
        /**
         * Any exception while parsing is reported to the sender, and null is returned instead of a
         * Duration.
         */
        override fun transform(sender: CommandSender, source: String): Duration? {
            return try {
                parse(source)
            } catch (e: Exception) {
                sender.sendMessage(ChatColor.RED.toString() + "Invalid duration.")
                null
            }
        }

        override fun tabComplete(player: Player, flags: Set<String>, source: String): List<String> {
            return emptyList()
        }
    }
}
