/*
 * Helpers for Bukkit chat text: TPS and percentage formatting, grammar choices, blank checks,
 * truncation and centering. sendCenteredMessage adds up DefaultFontInfo pixel widths of the
 * visible characters and pads with spaces so the message's middle sits at CENTER_PX.
 */
package net.veldetia.api.util.text

import java.text.DecimalFormat
import java.util.Locale
import kotlin.jvm.JvmStatic
import org.bukkit.ChatColor
import org.bukkit.entity.Player

object TextUtil {
    /**
     * Pixel position the middle of a centered message is aligned to.
     */
    private const val CENTER_PX = 154
    private val VOWELS: List<Char> = listOf('a', 'o', 'u', 'i', 'e')
    /**
     * Always two decimals, so 20.0 becomes "20.00".
     */
    private val TPS_FORMAT: DecimalFormat = DecimalFormat("0.00")

    @JvmStatic
    fun formatTPS(tps: Double): String {
        return TPS_FORMAT.format(tps)
    }

    @JvmStatic
    fun colorPercentage(percentage: Double): ChatColor {
        // Lower bounds are inclusive: 80.0 is GREEN, 34.9 is DARK_RED.
        return if (percentage >= 90.0) ChatColor.DARK_GREEN
        else if (percentage >= 80.0) ChatColor.GREEN
        else if (percentage >= 60.0) ChatColor.YELLOW
        else if (percentage >= 35.0) ChatColor.RED else ChatColor.DARK_RED
    }

    @JvmStatic
    fun pluralize(num: Int, singular: String, plural: String = singular + 's'): String {
        return if (num == 1) singular else plural
    }

    @JvmStatic
    fun areOrIs(num: Int): String {
        return if (num == 1) "is" else "are"
    }

    @JvmStatic
    fun aOrAn(text: String): String {
        // Empty text gives "a " with nothing after it.
        if (text.isEmpty()) {
            return "a $text"
        }

        // Only the lowercased first character is checked, so "Apple" gives "an Apple".
        return if (VOWELS.contains(text.lowercase(Locale.getDefault()).get(0))) "an $text" else "a $text"
    }

    @JvmStatic
    fun isBlank(text: String): Boolean {
        // Besides blank strings, the words "blank" and "empty" in any case count as blank.
        return text.equals("blank", ignoreCase = true) || text.equals("empty", ignoreCase = true) || text.isEmpty() || text.isBlank()
    }

    @JvmStatic
    fun trimIfLonger(text: String, lengthThreshold: Int): String {
        // The result can be up to three characters longer than lengthThreshold because of the
        // ellipsis.
        return if (text.length > lengthThreshold) text.substring(0, lengthThreshold) + "..." else text
    }

    @JvmStatic
    fun sendCenteredMessage(player: Player, message: String) {
        if (message.isEmpty() || message.isBlank()) {
            player.sendMessage("")
        } else {
            // & codes become § first so the width loop can skip them.
            val formattedMessage: String = ChatColor.translateAlternateColorCodes('&', message)
            var messagePxSize = 0
            var previousCode = false
            var isBold = false
            for (c in formattedMessage.toCharArray()) {
                if (c == '§') {
                    previousCode = true
                } else if (previousCode) {
                    previousCode = false
                    isBold = c == 'l' || c == 'L'
                } else {
                    val fontInfo: DefaultFontInfo = DefaultFontInfo.getDefaultFontInfo(c)
                    messagePxSize += if (isBold) fontInfo.boldLength else fontInfo.length
                    // One extra pixel per character for the gap after it.
                    ++messagePxSize
                }
            }
            val halvedMessageSize = messagePxSize / 2
            // A message wider than twice CENTER_PX gives a negative value, so no padding is added.
            val toCompensate = CENTER_PX - halvedMessageSize
            val spaceLength: Int = DefaultFontInfo.SPACE.length + 1

            val sb = StringBuilder()
            var compensated = 0
            // Spaces are added until their width reaches toCompensate, so padding may overshoot by
            // up to one space.
            while (compensated < toCompensate) {
                sb.append(" ")
                compensated += spaceLength
            }

            player.sendMessage(sb.toString() + formattedMessage)
        }
    }
}
