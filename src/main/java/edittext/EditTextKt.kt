package edittext

import android.widget.EditText

/**
 * Puts the cursor after the last character once the view has handled what is queued (such as
 * setting its text).
 */
fun EditText.moveCursorToEndLater() {
    post { setSelection(text?.length ?: 0) }
}
