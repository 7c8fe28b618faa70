package net.veldetia.api.util.text

/**
 * Pixel widths of the characters of the client's default chat font; a character not listed is 5
 * pixels wide. Bold text is a pixel wider, but for the space.
 */
enum class DefaultFontInfo(val character: Char, val length: Int) {
    UPPER_I('I', 3), LOWER_F('f', 4), LOWER_I('i', 1), LOWER_K('k', 4), LOWER_L('l', 2), LOWER_T('t', 4),
    EXCLAMATION_POINT('!', 1), AT_SIGN('@', 6), LEFT_PARENTHESIS('(', 4), RIGHT_PARENTHESIS(')', 4),
    LEFT_BRACE('{', 4), RIGHT_BRACE('}', 4), LEFT_BRACKET('[', 3), RIGHT_BRACKET(']', 3),
    COLON(':', 1), SEMICOLON(';', 1), DOUBLE_QUOTE('"', 3), SINGLE_QUOTE('\'', 1),
    LESS_THAN('<', 4), GREATER_THAN('>', 4), VERTICAL_BAR('|', 1), BACKTICK('`', 2),
    /**
     * Looking up 'a' also lands on DEFAULT, with the same width of 5.
     */
    PERIOD('.', 1), COMMA(',', 1), SPACE(' ', 3), DEFAULT('a', 5);

    /**
     * For example, bold 'I' is 4 pixels, while bold space stays 3.
     */
    val boldLength: Int
        get() = if (this == SPACE) length else length + 1

    companion object {
        @JvmStatic
        fun getDefaultFontInfo(c: Char): DefaultFontInfo = entries.firstOrNull { it.character == c } ?: DEFAULT
    }
}
