/*
 * Picker item holding a display text and a separate value; getText turns a null text into an empty
 * string, while getRawText returns the null.
 */
package picker

import com.live.honey.view.wheelview.PickerView

class DateItem : PickerView.Item {
    var value: String? = null
    private var text: String? = null

    fun getRawText(): String? = text

    fun setText(text: String?) {
        this.text = text
    }

    override fun getText(): String = text.orEmpty()
}
