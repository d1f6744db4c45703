/*
 * Shows the first entry of an ad list as a tappable banner with a close button, and sends show,
 * click and close tracking events. showAd stores that entry and the caller's close callback, and
 * the click handlers set up in init read them later. A tap before showAd therefore routes nothing
 * and reports a null id.
 */
package com.live.honey.module.main.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.live.honey.bean.MainAdData
import com.live.honey.module.main.MainTracker
import com.live.honey.util.CollectionUtils
import com.live.honey.util.glide.ActivityImageLoader
import router.ActionRouter
import app.ui.binding.MainAdViewBinding

class MainAdView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    private val binding: MainAdViewBinding

    private var adData: MainAdData? = null
    private var clickListener: ((adId: String?) -> Unit)? = null

    init {
        binding = MainAdViewBinding.inflate(LayoutInflater.from(context), this)
        binding.closeIv.setOnClickListener {
            clickListener?.invoke(adData?.adId)
            MainTracker.sendActionWithTab("click_evententry_firstpage_close", adData?.adId)
            // The callback and the tracking event run before the banner hides itself.
            visibility = View.GONE
        }
        setOnClickListener {
            // When the action is null or empty, the tap is only tracked and nothing is routed.
            if (!TextUtils.isEmpty(adData?.action)) {
                ActionRouter.route(context, adData?.action)
            }
            MainTracker.sendActionWithTab("click_evententry_firstpage", adData?.adId)
        }
    }

    fun showAd(adList: List<MainAdData>?, closeClick: (adId: String?) -> Unit) {
        // A null or empty list hides the banner but keeps any earlier adData and callback.
        if (CollectionUtils.isListEmpty(adList)) {
            visibility = View.GONE
            return
        }
        clickListener = closeClick
        visibility = View.VISIBLE
        // Only index 0 is used. With three ads, only the first is shown and tracked.
        adData = adList?.getOrNull(0)
        ActivityImageLoader.entrance(context, binding.adIv, adData?.icon)
        MainTracker.sendActionWithTab("show_evententry_firstpage", adData?.adId)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the callback stops the banner from holding the caller's lambda after detach. A
        // later close tap then only tracks and hides.
        clickListener = null
    }
}
