/*
 * Renders a chat progress bar of steps cells, with completedColor cells for the finished share and
 * uncompletedColor cells for the rest. Companion helpers turn a value and a goal into a percentage
 * and pick a ChatColor for it.
 */
package net.veldetia.api.util.text

import java.util.Arrays

import org.apache.commons.lang.StringUtils
import org.bukkit.ChatColor

class ProgressBarBuilder(
    private val steps: Int = 10,
    private val fillChar: Char = '⬛',
    private val completedColor: String = "§a",
    private val uncompletedColor: String = "§c",
) {

    fun build(percentage: Double): String {
        var currentPercent = percentage
        val elements = arrayOfNulls<String>(steps)
        Arrays.fill(elements, uncompletedColor + fillChar)

        if (currentPercent > 100) {
            currentPercent = 100.0
        }

        val percentagePerStep = 100.0 / steps

        var step = 0

        // Fills each cell whose start lies below the percentage, but the last cell needs 100. With
        // 10 steps, 45 fills 5 cells and 95 fills 9.
        while (step * percentagePerStep < currentPercent && step <= elements.size - 1
            && (step != elements.size - 1 || currentPercent >= 100)
        ) {
            if (step > 0) {
                // A cell that follows one starting with completedColor omits the code, so the code
                // appears on every other filled cell.
                if (elements[step - 1]!!.startsWith(completedColor)) {
                    elements[step++] = "" + fillChar
                } else {
                    elements[step++] = completedColor + fillChar
                }
            } else {
                elements[step++] = completedColor + fillChar
            }
        }
        return StringUtils.join(elements)
    }

    companion object {

        val DEFAULT: ProgressBarBuilder = ProgressBarBuilder()

        @JvmStatic
        fun percentage(value: Int, goal: Int): Double {
            // A goal of 0 with a value of 0 gives NaN, which colorPercentage maps to RED.
            return if (value > goal) {
                100.0
            } else value.toDouble() / goal * 100.0
        }

        @JvmStatic
        fun colorPercentage(percentage: Double): ChatColor {
            return if (percentage >= 100) {
                ChatColor.GREEN
            } else if (percentage >= 30) {
                ChatColor.YELLOW
            } else {
                ChatColor.RED
            }
        }
    }

}
