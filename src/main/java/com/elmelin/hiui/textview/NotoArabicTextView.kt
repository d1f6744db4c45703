/*
 * Routes every setText call through LineHeightHelper.applyLineHeight with this view before
 * TypeCompatTextView stores the result, and applies it again to the current text whenever the text
 * size changes.
 */
package com.elmelin.hiui.textview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import text2.LineHeightHelper

class NotoArabicTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TypeCompatTextView(context, attrs, defStyleAttr) {

    init {
        includeFontPadding = false
        // 构造后重新setText,触发行距处理
        setSpannableText()
    }

    /**
     * This is public, so code outside the view can also reassign the current text as SPANNABLE and
     * send it through the override again.
     */
    fun setSpannableText() {
        setText(text, TextView.BufferType.SPANNABLE)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        val modified = LineHeightHelper.applyLineHeight(this, text)
        super.setText(modified, type)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        // 同步刷新span
        setSpannableText()
    }
}
