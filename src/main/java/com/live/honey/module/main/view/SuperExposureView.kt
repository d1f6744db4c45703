/*
 * Shows a super-exposure card in one of three states and passes its confirm and close taps to an
 * ExposureListener. setType fills in the texts, the selected flags, the subtitle alpha and the
 * visibility of the tag and close icon for the guide, available or unavailable state. Every branch
 * sets the same nine properties, so switching states leaves nothing stale from the previous one.
 */
package com.live.honey.module.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import listener.ExposureListener
import app.ui.binding.SuperExposureBinding

class SuperExposureView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    private val binding =SuperExposureBinding.inflate(LayoutInflater.from(context),this)
    /**
     * Set by the host. While it is null, both taps are ignored.
     */
    var listener: ExposureListener? = null
    init {
       binding.superExposureBtn.setOnClickListener { onConfirmClick(this, it) }
         // Both taps go through private handlers that only forward to the listener.
         binding.closeIv.setOnClickListener { onCancelClick(this, it) }
    }

    private fun onConfirmClick(view: SuperExposureView, it: View) {
        view.listener?.onConfirm()
    }

    private fun onCancelClick(view: SuperExposureView, it: View) {
        view.listener?.onCancel()
    }

    // 0: guide, 1: available, 2: unavailable
    fun setType(type: Int) {
        // A type outside 0 to 2 matches no branch and leaves every view unchanged.
        when (type) {
            0 -> {
                // In the guide state the subtitle tag is shown and the close icon hidden, so
                // confirm is the only way out.
                binding.superExposureSubTitleTagTv.isVisible = true
                binding.closeIv.isVisible = false
                binding.superExposureIv.isSelected = true
                binding.superExposureSubTitleTv.alpha = 1f
                binding.superExposureSubTitleTv.text = AndroidUtils.getString2(R.string.text_super_exposure_available)
                binding.superExposureCenterTv.text = AndroidUtils.getString2(R.string.text_super_exposure_guide_center)
                binding.superExposureBtn.text = AndroidUtils.getString2(R.string.text_continue)
                binding.superExposureBtn.isSelected = true
                binding.superExposureDesc.text = AndroidUtils.getString2(R.string.text_super_exposure_desc)
            }

            1 -> {
                // The available state swaps the tag for a close icon and keeps the icon and button
                // selected.
                binding.superExposureSubTitleTagTv.isVisible = false
                binding.closeIv.isVisible = true
                binding.superExposureIv.isSelected = true
                binding.superExposureSubTitleTv.alpha = 1f
                binding.superExposureSubTitleTv.text = AndroidUtils.getString2(R.string.text_super_exposure_available)
                binding.superExposureCenterTv.text = AndroidUtils.getString2(R.string.text_super_exposure_available_center)
                binding.superExposureBtn.text = AndroidUtils.getString2(R.string.text_super_exposure_btn_available)
                binding.superExposureBtn.isSelected = true
                binding.superExposureDesc.text = AndroidUtils.getString2(R.string.text_super_exposure_desc)
            }

            2 -> {
                // The unavailable state clears both selected flags, fades the subtitle to 0.6
                // alpha and uses the unavailable description text.
                binding.superExposureSubTitleTagTv.isVisible = false
                binding.closeIv.isVisible = true
                binding.superExposureIv.isSelected = false
                binding.superExposureSubTitleTv.alpha = 0.6f
                binding.superExposureSubTitleTv.text = AndroidUtils.getString2(R.string.text_super_exposure_unavailable)
                binding.superExposureCenterTv.text = AndroidUtils.getString2(R.string.text_super_exposure_unavailable_center)
                binding.superExposureBtn.text = AndroidUtils.getString2(R.string.text_super_exposure_btn_unavailable)
                binding.superExposureBtn.isSelected = false
                binding.superExposureDesc.text = AndroidUtils.getString2(R.string.text_super_exposure_unavailable_desc)

            }
        }
    }
}
