/*
 * Shows the configured opening ad as a full-screen dialog, with a skip label that counts down.
 * loadData reads the splash ad from AppConfigManager and, if it has a positive countdown and a
 * cover, starts the timer and looks up the cover on disk through OpeningAdManager.getAdFile on the
 * IO dispatcher. Back on the main thread it loads the file with Glide, or closes if the file is
 * missing. Tapping the ad or the skip label, the timer dropping under one second, onStop and a
 * cleared Glide target all end in dismissIfShowing. onDestroyView stops and drops the timer.
 */
package com.live.honey.module.ad

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base2.SystemUiConfiguration
import app.config3.AppConfigManager
import app.coroutines.CoroutineErrorHandler
import app.monitor.TraceReporter
import app.ui.binding.OpeningAdBinding as FragmentOpeningAdBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.live.honey.bean.SplashScreenAd
import com.live.honey.live.component.SCREEN_HEIGHT
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.timer.CountDownTimer2
import com.live.honey.view.ClickListener
import com.live.honey.view.ViewBindingFragment
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import config.LoginReporter
import device.util.FileCopier
import router.ActionRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class OpeningAdFragment : ViewBindingFragment<FragmentOpeningAdBinding>(
    FragmentOpeningAdBinding::inflate
) {

    companion object {
        fun newInstance() = OpeningAdFragment()
    }

    private var countDownTimer: CountDownTimer2? = null
    private var splashAd: SplashScreenAd? = null

    override fun getCancelable(): Boolean {
        return false
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            applyWindowInsets = false
        }
    }

    override fun getType(): Int {
        return 0x63
    }

    /**
     * Width matches the parent and height uses SCREEN_HEIGHT, so the ad covers the screen.
     */
    override fun getWidthAndHeight(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, SCREEN_HEIGHT)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_opening_ad
    }

    override fun loadData() {
        // The trace records whether a splash ad was configured when loading began; splashAd reads
        // the config again on the next line.
        TraceReporter.putTraceAttribute(
            "t_app_start_UiMain",
            "withSplashUi", (AppConfigManager.getSplashScreenAd() != null).toString()
        )
        splashAd = AppConfigManager.getSplashScreenAd()
        // Elvis binds tighter than >, so this reads (countdown ?: 0) > 0. For example, countdown 5
        // with a non-empty cover shows the ad, while countdown 0 or an empty cover closes the
        // fragment at once.
        if (splashAd != null && splashAd?.countdown ?: 0 > 0 && !TextUtils.isEmpty(
                splashAd?.cover
            )
        ) {
            initAdData()
        } else {
            dismissIfShowing()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled only while it is still running, then released and set to null, so
        // a later startCountdown builds a new one.
        if (countDownTimer != null && !countDownTimer!!.isCancelled) {
            countDownTimer!!.cancel()
        }
        if (countDownTimer != null) {
            countDownTimer!!.release()
        }
        countDownTimer = null
    }

    override fun onStop() {
        super.onStop()
        // Leaving the foreground ends the ad for good, because nothing reopens it when the
        // fragment starts again.
        dismissIfShowing()
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)

        mViewBinding.adImage.setOnClickListener(object : ClickListener() {
            override fun OnClick(v: View?) {
                // Routes to the ad's action and reports the click with the ad id before closing.
                ActionRouter.navigate(context, splashAd?.action)
                LoginReporter.reportAction("click_splashads", splashAd?.adId)
                dismissIfShowing()
            }

        })

        mViewBinding.adTimeText.setOnClickListener(object : ClickListener() {
            override fun OnClick(v: View?) {
                // The countdown label also works as the skip button.
                dismissIfShowing()
            }
        })
    }

    private fun startCountdown() {
        if (countDownTimer == null) {
            // The timer is created lazily, once per view lifetime, and ticks only update the label
            // while the activity is alive.
            countDownTimer = object : CountDownTimer2() {
                override fun onTick(elapsed: Long, remaining: Long) {
                    if (ActivityUtils.isActivityAlive(context)) {
                        updateSkipText(remaining)
                        if (remaining < 1000) {
                            // Closing once less than one second is left means the label never
                            // shows 0.
                            dismissIfShowing()
                        }
                    }
                }
            }
        }
        countDownTimer?.let {
            // The timer is restarted only when it reports itself cancelled, so a running countdown
            // is not reset. The length is countdown seconds times 1000, e.g. 5 gives 5000 ms
            // ticking every 1000 ms.
            if (it.isCancelled) {
                it.countDownInterval = 1000
                it.countDownTime = if (splashAd != null) splashAd!!.countdown * 1000L else 0
                it.start()
            }
        }
    }

    private fun initAdData() {
        // The countdown starts before the file check, so the ad's time limit runs even while the
        // image is still loading.
        startCountdown()
        lifecycleScope.launch(
            Dispatchers.IO + CoroutineErrorHandler(
                -1,
                ""
            )
        ) {
            // This is the same path preLoadData downloads to, so only a cover fetched earlier can
            // be shown. A missing file closes the ad instead of downloading now.
            val adFile = OpeningAdManager.getAdFile(splashAd?.adId, splashAd?.cover)
            val exists = FileCopier.exists(adFile)
            val adFilePair = Pair(exists, adFile)
            withContext(Dispatchers.Main) {
                if (!adFilePair.first) {
                    dismissIfShowing()
                } else {
                    ImgLoadUtil.loadIntoViewFromFile(
                        this,
                        adFilePair.second,
                        object : CustomTarget<Drawable?>() {
                            override fun onResourceReady(
                                resource: Drawable,
                                transition: Transition<in Drawable?>?
                            ) {
                                // The skip label stays hidden until the image is ready.
                                mViewBinding.adTimeText.visibility = View.VISIBLE
                                mViewBinding.adImage.setImageDrawable(resource)
                                LoginReporter.reportAction("show_splashads", splashAd?.adId)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                // If Glide clears the target, the ad closes rather than leaving a
                                // blank screen.
                                dismissIfShowing()
                            }
                        })
                }
            }
        }
    }

    private fun dismissIfShowing() {
        // This guard lets the many exit paths call in more than once, since dismiss runs only
        // while the dialog is shown and attached.
        if (isShowing && isAdded) {
            dismiss()
        }
    }

    private fun updateSkipText(remainingTimeMs: Long) {
        if (isAdded && isShowing) {
            // Seconds are truncated and raised to at least 1: 2500 ms shows 2, and 800 ms shows 1.
            var seconds = (remainingTimeMs / 1000).toInt()
            if (seconds == 0) {
                seconds = 1
            }
            val format = String.format(
                Locale.ENGLISH,
                AndroidUtils.getString(R.string.text_skip_time),
                seconds
            )
            mViewBinding.adTimeText.text = format
        }
    }

}
