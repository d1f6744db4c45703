/*
 * A RelativeLayout that inflates WheelQuestionBinding into itself and acts as a dismissable
 * question panel. Tapping the back view hides the panel first and then notifies the optional
 * listener. setWheelView restyles it for the wheel game by swapping the background and pushing the
 * back view 10dp down.
 */
package com.live.honey.live.component.game.wheel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.WheelQuestionBinding
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import androidx.core.content.ContextCompat

class WheelQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val viewBinding = WheelQuestionBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The panel goes GONE before the callback runs, so the listener always sees it hidden;
        // with no listener set, the click only hides it.
        viewBinding.questionBackView.setOnClickListener {
            visibility = GONE
            onBackViewListener?.onBackClick()
        }
    }

    fun setWheelView() {
        viewBinding.backgroundView.background =
            ContextCompat.getDrawable(context, R.drawable.bg_wheel_game)
        val layoutParams: RelativeLayout.LayoutParams =
            viewBinding.questionBackView.layoutParams as RelativeLayout.LayoutParams
        // The params are cast to RelativeLayout.LayoutParams because the back view's parent is
        // this layout. Reassigning them is what makes the new margin take effect.
        layoutParams.topMargin = AndroidUtils.dpToPx(10)
        viewBinding.questionBackView.layoutParams = layoutParams
    }

    var onBackViewListener: OnBackViewListener? = null

    interface OnBackViewListener {
        fun onBackClick()
    }

}
