package unnamed

import android.widget.EditText

/**
 * Cursor shortcuts for input fields.
 */
object EditTextUtils {
    /** Puts the cursor after the last character. */
    fun moveCursorToEnd(editText: EditText) {
        editText.setSelection(editText.text.length)
    }
}
