/*
 * Wraps chat text into prefixed lines of a target width, measuring words without § color codes
 * through stripColor. split walks the space-separated words once, keeping the current line in a
 * StringBuilder and flushing it when the next word would reach the width.
 */
package net.veldetia.api.util.text

import java.util.regex.Pattern
import org.bukkit.ChatColor

object TextSplitter {
    private val STRIP_COLOR_PATTERN: Pattern = Pattern.compile("(?i)§[0-9A-FK-OR]")

    @JvmStatic
    fun stripColor(input: String): String {
        return STRIP_COLOR_PATTERN.matcher(input).replaceAll("")
    }

    @JvmStatic
    fun split(length: Int = 32, firstLineLength: Int = length, text: String, linePrefix: String = ChatColor.GRAY.toString(), wordSuffix: String = " "): List<String> {
        // Text that fits is returned as one prefixed line without splitting.
        if (text.length <= length) {
            return arrayListOf(linePrefix + text)
        }
        val lines: MutableList<String> = ArrayList()
        // Runs of spaces give empty words inside the array, and each still gets a wordSuffix.
        val words: Array<String> = text.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var builder = StringBuilder(linePrefix)
        for (i in words.indices) {
            // firstLineLength applies only to the first word by index, not to every word on the
            // first line.
            val lineLength: Int = if ((i == 0)) firstLineLength else length

            var sequence: String = words[i]
            val sequenceLength: Int = stripColor(sequence).length
            if (sequenceLength > lineLength) {
                // The words before it close their line first, so the lines keep the text's order.
                if (builder.length > linePrefix.length) {
                    lines.add(builder.toString())
                    builder = StringBuilder(linePrefix)
                }
                // A word longer than the line is cut into prefixed chunks of lineLength; the next
                // chunk starts right after the last one.
                while (stripColor(sequence).length >= lineLength) {
                    val sub: String = sequence.substring(0, lineLength)
                    sequence = sequence.substring(lineLength, sequence.length)
                    lines.add(linePrefix + sub)
                }
                if (sequence.isNotEmpty()) {
                    builder.append(sequence).append(wordSuffix)
                }
            } else {
                // builder.length counts the prefix, suffixes and color codes: with length 10 and
                // prefix "§7", "§7abc " (6) plus "defg" (4) reaches 10 and starts a new line.
                if ((builder.length + sequenceLength) >= lineLength) {
                    lines.add(builder.toString())
                    builder = StringBuilder(linePrefix)
                }
                builder.append(sequence).append(wordSuffix)
                if (i == (words.size - 1)) {
                    // Drops the suffix after the last word.
                    builder.replace(builder.length - wordSuffix.length, builder.length, "")
                }
            }
        }
        // The builder starts with linePrefix, so with a non-empty prefix this always adds a final
        // line.
        if (builder.isNotEmpty()) {
            lines.add(builder.toString())
        }
        return lines
    }
}
