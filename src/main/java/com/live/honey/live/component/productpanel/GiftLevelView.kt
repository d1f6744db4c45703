/*
 * Shows the user's wealth level in the gift panel as a level icon, a three-layer progress bar, an
 * upgrade badge and a description line. setData or updateWealthLevelData stores the level and
 * draws the actual progress as the share of the current level's span already earned.
 * setGiftPreviewWealthExp then lays over it the share that sending the chosen gift would add. The
 * last preview amounts are kept so a level refresh can redraw the preview. Clicking the whole view
 * opens the level link, and the speed-up control opens the level's gotoStr, reports the click and
 * notifies listener.
 */
package com.live.honey.live.component.productpanel

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.RoomWealthLevel
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honeylite.R
import callback.ConfirmCallback
import router.ActionRouter
import java.util.Locale
import app.ui.binding.GiftLevelViewBinding

class GiftLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewBinding: GiftLevelViewBinding
    /**
     * The last preview amounts passed in, replayed by updateWealthLevelData; they start at 0 and
     * 0.0 until a preview is set.
     */
    private var mWealthExp = 0
    private var mWealthSpecialExp = 0.0
    private var mWealthLevel: RoomWealthLevel? = null
    /**
     * Copied only in setData; updateWealthLevelData replaces mWealthLevel but leaves this link as
     * it was.
     */
    private var levelGotoStr: String? = null
    var listener: ConfirmCallback? = null

    init {
        viewBinding =
            GiftLevelViewBinding.inflate(LayoutInflater.from(context), this)
        viewBinding.levelProgressBar.setBaseProgressDrawable(R.drawable.bg_white_radius5, 0.1f)
        viewBinding.levelProgressBar.setPreviewProgressDrawable(R.drawable.bg_ff3700_to_ffe300_radius6, 0.4f)
        viewBinding.levelProgressBar.setActualProgressDrawable(R.drawable.bg_ff3700_to_ffe300_radius6)
        viewBinding.levelSpeedUpView.setOnClickListener {
            // Nothing happens, and listener is not told, when the level or its gotoStr is missing
            // or empty.
            if (!TextUtils.isEmpty(mWealthLevel?.gotoStr)) {
                ActionRouter.route(context, mWealthLevel?.gotoStr)
                LiveReport.send("click_giftpanel_speedup")
                listener?.onConfirm()
            }
        }
        setOnClickListener {
            if (!TextUtils.isEmpty(levelGotoStr)) {
                ActionRouter.route(context,levelGotoStr)
            }
        }
    }

    private fun setGiftActualWealthExp() {
        mWealthLevel?.let {
            // Example: levelExp 1000, nextExp 2000, currentExp 1500 gives (500 * 100.0) / 1000 =
            // 50.0 percent of the current level.
            val actualProgress = ((it.currentExp - it.levelExp) * 100.0) / (it.nextExp - it.levelExp)
            ImgLoadUtil.loadIntoView(context, this@GiftLevelView.viewBinding.levelIv, it.levelImg)
            // The preview layer is reset to the actual value, so with no gift preview it sits
            // exactly under the actual layer.
            updatePreviewProgress(actualProgress)
            updateActualProgress(actualProgress)
        }
    }

    private fun updateActualProgress(actualProgress: Double) {
        viewBinding.levelProgressBar.setPercentActualProgress(actualProgress)
    }

    private fun updatePreviewProgress(actualProgress: Double) {
        viewBinding.levelProgressBar.setPercentPreviewProgress(actualProgress)
    }

    fun setData(wealthLevel: RoomWealthLevel?) {
        mWealthLevel = wealthLevel
        levelGotoStr = wealthLevel?.levelGotoStr
        setGiftActualWealthExp()
    }

    fun setGiftPreviewWealthExp(exp: Int, wealthSpecialExp: Double) {
        mWealthExp = exp
        mWealthSpecialExp = wealthSpecialExp
        mWealthLevel?.let {
            val levelExp = it.currentExp - it.levelExp
            // Example: span 1000, 500 already earned, exp 300, bonus 0 gives 80.0; with exp 600 it
            // gives 110.0, which shows the upgrade badge and fills the preview to 100.
            val previewProgress = ((levelExp + exp + wealthSpecialExp) * 100.0) / (it.nextExp - it.levelExp)
            // Preview is capped at 100% once the next level would be reached
            var finalProgress = 100.0
            if (previewProgress > 100) {
                viewBinding.levelUpgradeIv.visibility = View.VISIBLE
            } else {
                viewBinding.levelUpgradeIv.visibility = View.GONE
                finalProgress = previewProgress
            }
            // With no bonus only exp fills the text; otherwise the bonus amount and the level's
            // vip value are also formatted in.
            if (wealthSpecialExp == 0.0) {
                viewBinding.levelDescTv.text = String.format(
                    Locale.ENGLISH, AndroidUtils.getString(R.string.text_send_gift), exp)
            } else {
                viewBinding.levelDescTv.text = String.format(
                    Locale.ENGLISH, AndroidUtils.getString(R.string.text_send_gift_and_bouns), exp, wealthSpecialExp, it.vip)
            }
            updatePreviewProgress(finalProgress)
        }
    }

    /**
     * Actual progress is drawn first because it resets the preview layer; the stored preview
     * amounts are then applied again on top of the new level.
     */
    fun updateWealthLevelData(data: RoomWealthLevel?) {
        mWealthLevel = data
        setGiftActualWealthExp()
        setGiftPreviewWealthExp(mWealthExp, mWealthSpecialExp)
    }
}
