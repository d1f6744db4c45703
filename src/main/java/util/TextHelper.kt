package util

/**
 * Text measured in display-width units: a character below U+0100 counts 1, any wider character
 * (CJK, Arabic, emoji and the like) counts 2.
 */
object TextHelper {

    private fun width(ch: Char): Int = if (ch.code < 0x100) 1 else if (ch.isLowSurrogate()) 0 else 2

    @JvmStatic
    fun displayWidth(text: String?): Int = text?.sumOf { width(it) } ?: 0

    /** The longest start of the text whose display width is at most [maxWidth]. */
    @JvmStatic
    fun truncate(text: String?, maxWidth: Int): String {
        if (text == null) return ""
        var used = 0
        var end = 0
        while (end < text.length && used + width(text[end]) <= maxWidth) {
            used += width(text[end])
            end++
        }
        return text.substring(0, end)
    }
}
