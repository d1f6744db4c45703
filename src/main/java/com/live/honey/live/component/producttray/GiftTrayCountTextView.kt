package com.live.honey.live.component.producttray

import android.content.Context
import android.util.AttributeSet
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

/**
 * The combo count of a gift tray ("x12"). GiftTrayViewMix sets the colour and runs the scale
 * animation; this view only formats the number.
 */
class GiftTrayCountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TypeCompatTextView(context, attrs, defStyleAttr) {

    /** The last count shown, or 0 before the first call. */
    var count: Int = 0
        private set

    /**
     * Shows count with the tray combo template. type is the tray effect type of the gift
     * (GiftInfoBean.TYPE_*); every type uses the same template, it is kept for callers that pass it.
     */
    fun setCount(count: Int, type: Int) {
        this.count = count
        text = String.format(AndroidUtils.getString2(R.string.text_gift_tray_combo), count.toString())
    }
}
