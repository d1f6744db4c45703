/*
 * Text view helpers: a scroll check and a deferred cursor move to the end.
 */
package unnamed

import android.widget.EditText
import android.widget.TextView

/**
 * 判断EditText是否可以滑动
 */
fun canScroll(editText: TextView): Boolean {
    val offset: Int = editText.scrollY
    //不用判断offset >= 0 , editText 原本就不会又负数值
    val range: Int = editText.layout.height - (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)
    if (range == 0) return false
    return offset > 0 || offset < range - 1
}
/**
 * 将光标移动到末尾
 */
fun EditText.moveCursorToEndLater() {
    post {
        this.moveCursorToEnd()
    }
}
/**
 * 将光标移动到末尾
 */
private fun EditText.moveCursorToEnd() {
    try {
        setSelection(text.length)
    } catch (_: Exception) {
    }
}
