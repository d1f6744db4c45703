/*
 * Null-safe helpers for whitespace and HTML-tag cleanup, each returning null for null input.
 */
package app.text.filter

import android.os.Build

object TextUtils2 {
    @JvmStatic
    fun normalizeWhitespace(text: String?): String? {
        // Only below API 33 (TIRAMISU): trim, then replace each whitespace character with one
        // space without merging runs, so " a\t\nb " becomes "a  b". On API 33 and later the text
        // is returned unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return text
                ?.trim()
                ?.replace(Regex("\\s"), " ")
        }
        return text
    }

    /**
     * Trims the text and turns each run of whitespace into one space.
     */
    @JvmStatic
    fun compressWhitespace(text: String?): String? {
        return text
            ?.trim()
            ?.replace(Regex("\\s+"), " ")
    }

    @JvmStatic
    fun stripHtmlTags(text: String?): String? {
        // Trims first, then replaces each tag with a space using a lazy match, so "<b>hi</b>"
        // becomes " hi " with spaces left at both ends.
        return text
            ?.trim()
            ?.replace(Regex("\\<.*?>"), " ")
    }
}
