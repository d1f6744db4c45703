/*
 * Demo screen that drives the heart progress view from a SeekBar and shows the same value as a
 * percent label.
 */
package com.live.honey.module.debug

import android.os.Bundle
import android.widget.SeekBar

import com.live.honey.base.ktx.KtxToolbarActivity

import app.ui.binding.HeartProgressDemoBinding

class HeartProgressDemoActivity : KtxToolbarActivity<HeartProgressDemoBinding>() {
    override fun getViewBinding(): HeartProgressDemoBinding =
        HeartProgressDemoBinding.inflate(layoutInflater)

    override fun initOnCreate(savedInstanceState: Bundle?) {
        super.initOnCreate(savedInstanceState)
        setToolbarTitle("Heart Progress")
        // The seekbar's starting value is shown without animation so the view opens already at
        // that value; later changes animate.
        updateHeartProgress(mBinding!!.progressSeekBar.getProgress(), true)
        mBinding!!.progressSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Runs on every change, whether it comes from the user or from code.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateHeartProgress(progress, false)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    fun updateHeartProgress(progress: Int, disableAnim: Boolean) {
        // Dividing by 100f turns a percent into a fraction: 45 becomes 0.45 and the label reads
        // "45%", while plain Int division would give 0.
        mBinding!!.heartProgressView.setProgress(
            progress / 100f,
            disableAnim
        )
        mBinding!!.progressText.setText("$progress%")
    }
}
