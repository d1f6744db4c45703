/*
 * Runs a fixed three-step overlay guide and ends on a super-exposure card. Each step's click hides
 * its own layer and shows the next, so the order is always oneView, twoView, threeView, then
 * superExposureGuide. Confirming on the card hides this whole view, drops the card's listener and
 * stores a true flag in the settings preferences. The view inflates its binding into itself and
 * sizes a fake status bar to the device status-bar height.
 */
package com.live.honey.module.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.live.honey.util.AndroidUtils
import com.welvavik.core.util.utilcode.util.SpUtils
import app.ui.binding.FirstEnterAppGuideBinding
import listener.ExposureListener

class FirstGuideView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    private val binding =
        FirstEnterAppGuideBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Runs before any step is shown, so the first layer already sits below the real status
        // bar.
        adjustHeight()
        binding.oneView.guideLayout.setOnClickListener { onFirstStepClick(this, it) }
        binding.twoView.rootLayout.setOnClickListener { onSecondStepClick(this, it) }
        binding.threeView.rootChildView.setOnClickListener { onThirdStepClick(this, it) }
        // Type 0 is the card's guide variant. It hides the close icon and labels the button
        // "continue".
        binding.superExposureGuide.setType(0)
        binding.superExposureGuide.listener = object : ExposureListener {
            override fun onConfirm() {
                isVisible = false
                // Clearing the listener after hiding means a repeated confirm tap on the card does
                // nothing more.
                binding.superExposureGuide.listener = null
                // Remember that the guide has been completed
                SpUtils.getInstance("SP_NAME_SETTING")
                    .put(
                        "_SP_KEY_MATCH_TURN_OF_PAGE_GUIDE",
                        true,
                    )
            }

            // Left empty because type 0 hides the card's close icon, and that icon is the only
            // control that calls onCancel.
            override fun onCancel() {

            }
        }
    }

    private fun onFirstStepClick(view: FirstGuideView, it: View) {
        // stop one animation
        view.binding.oneView.guideOneSvga.stopAnimation()
        // Step two's animation starts as soon as step one's stops, before its layer becomes
        // visible.
        view.binding.twoView.guideTwoSvga.startSVGAAnim("main_click_guide.svga",0)
        view.binding.oneView.guideLayout.isVisible = false
        view.binding.twoView.rootLayout.isVisible = true
    }

    private fun onSecondStepClick(view: FirstGuideView, it: View) {
        view.binding.twoView.rootLayout.isVisible = false
        view.binding.threeView.rootChildView.isVisible = true
    }


    private fun onThirdStepClick(view: FirstGuideView, it: View) {
        view.binding.threeView.rootChildView.isVisible = false
        view.binding.superExposureGuide.isVisible = true
    }

    /**
     * The params are written back so the new height takes effect. If layoutParams is null, the
     * height is skipped.
     */
    private fun adjustHeight() {
        val params = binding.fakeStatusBar.layoutParams
        params?.height = AndroidUtils.getStatusBarHeight()
        binding.fakeStatusBar.layoutParams = params
    }
}
