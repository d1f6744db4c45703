/*
 * A compact seat view that fills in SeatView's hooks: its own layout, seat type 0, no message
 * text, a smaller ripple, and backgrounds chosen by gender.
 */
package com.live.honey.live.component.voiceConnection.baseView

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.live.honey.bean.User
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

class SmallSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SeatView(context, attrs, defStyleAttr) {

    override fun getLayoutId(viewType: Int): Int = R.layout.layout_small_seat_view

    override fun getSeatType(): Int = 0

    override fun init(context: Context?, seatType: Int) {
        super.init(context, seatType)
        rippleView.setMaxRadius(AndroidUtils.dpToPx(28))
        rippleView.setDifferenceSize(5)
    }

    override fun messageTvIsShow(): Boolean = false

    override fun setGenderRelated(user: User?) {
        // Only the exact value "M" picks the male backgrounds. A null user, a null gender or any
        // other value gets the female ones.
        if (TextUtils.equals(user?.gender, "M")) {
            strokeView.setBackgroundResource(R.drawable.bg_gender_male_s1_shape)
            slaverStarLayout.setBackgroundResource(R.drawable.bg_gender_male_star_shape)
        } else {
            strokeView.setBackgroundResource(R.drawable.bg_gender_female_s1_shape)
            slaverStarLayout.setBackgroundResource(R.drawable.bg_gender_female_star_shape)
        }
    }

    /**
     * Stops the ripple. The seat adapter calls this when the holder is recycled.
     */
    fun release() {
        rippleView.release()
    }
}
