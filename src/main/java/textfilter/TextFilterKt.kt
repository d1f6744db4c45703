package textfilter

import app.text.filter.TextUtils2

/** [TextUtils2.normalizeWhitespace] as an extension. */
fun String.normalizeWhitespace(): String = TextUtils2.normalizeWhitespace(this).orEmpty()

/** [TextUtils2.stripHtmlTags] as an extension. */
fun String.stripHtmlTags(): String = TextUtils2.stripHtmlTags(this).orEmpty()
