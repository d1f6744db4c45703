/*
 * Input filter that turns each newline in incoming text into a space; a null source gives null.
 */
package app.text.filter

import android.text.InputFilter
import android.text.Spanned

class NewlineFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? = source
        ?.toString()
        ?.replace(Regex("\\n"), " ")
}
