package formatter

import androidx.core.text.BidiFormatter

/**
 * Makes a user-given text (nickname, group name, id) safe to put into a sentence or a view: it
 * is wrapped as one isolated run, so a right-to-left name inside a left-to-right text (or the
 * reverse) keeps its order and does not pull the text around it. Null stays null.
 */
object NameFormatter {

    @JvmStatic
    fun format(name: String?): String? {
        if (name == null) {
            return null
        }
        return BidiFormatter.getInstance().unicodeWrap(name)
    }

    @JvmStatic
    fun formatName(name: String?): String? = format(name)

    @JvmStatic
    fun formatterName(name: String?): String? = format(name)

    @JvmStatic
    fun resolveName(name: String?): String? = format(name)
}
