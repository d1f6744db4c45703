/*
 * Passes every text assignment, including the one made by the constructor, through
 * LineHeightHelper.applyLineHeight with this view before the stroked parent stores it, and runs
 * the current text through it again as spannable after each text size change.
 */
package com.elmelin.hiui.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import text2.LineHeightHelper

@Suppress("unused")
class NotoArabicStrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TypeStrokeTextView(context, attrs, defStyleAttr) {

    init {
        includeFontPadding = false
        setSpannableText()
    }

    private fun setSpannableText() {
        setText(text, TextView.BufferType.SPANNABLE)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        val modified = LineHeightHelper.applyLineHeight(this, text)
        super.setText(modified, type)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        setSpannableText()
    }
}
