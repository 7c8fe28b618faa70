package net.veldetia.api.util.time

object DateUtil {

    /**
     * A number and one unit letter, in any case, so 1H is an hour.
     */
    private val PART = Regex("(\\d+)([ywdhms])", RegexOption.IGNORE_CASE)

    /**
     * y is 365 days. There are no months, so m is minutes.
     */
    private val UNIT_MILLIS = mapOf(
        'y' to 31_536_000_000L, 'w' to 604_800_000L, 'd' to 86_400_000L,
        'h' to 3_600_000L, 'm' to 60_000L, 's' to 1_000L
    )

    /**
     * Milliseconds in input such as 1d2h30m or 45s (units y, w, d, h, m and s); input made of
     * anything else throws IllegalArgumentException.
     */
    @JvmStatic
    fun parseDuration(input: String): Long {
        // Removing every part must leave nothing, so spaces or a bare number are refused. A number
        // too long for a Long throws NumberFormatException, which is itself an
        // IllegalArgumentException.
        require(input.isNotEmpty() && PART.replace(input, "").isEmpty()) { "Invalid duration: $input" }
        // Parts add up, even when repeated. For example, 1d2h30m gives 86,400,000 + 7,200,000 +
        // 1,800,000 = 95,400,000.
        return PART.findAll(input).sumOf { it.groupValues[1].toLong() * UNIT_MILLIS.getValue(it.groupValues[2].lowercase()[0]) }
    }
}
