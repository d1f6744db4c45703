package app.text.filter

import android.os.Build

fun normalizeWhitespace(text: String?): String? {
    // Only below API 33 is text trimmed and each whitespace character turned into a space; newer
    // versions get text unchanged.
    if (Build.VERSION.SDK_INT < 33) {
        return text
            ?.trim()
            ?.replace(Regex("\\s"), " ")
    }
    return text
}

fun stripHtmlTags(text: String?): String? {
    return text
        ?.trim()
        ?.replace(Regex("\\<.*?>"), " ")
}
