/*
 * Header view that wraps a BannerLayout. It sizes the banner to LIVE_LIST_BANNER_WIDTH by
 * LIVE_LIST_BANNER_HEIGHT with 5dp top and bottom margins, and sets autoplay to an interval of
 * 3000 with a 1500 start delay. showBanners hands the list to the banner and reports it, or hides
 * the header when the list is empty. The other methods pass playback, release and listener calls
 * straight to the BannerLayout.
 */
package com.live.honey.module.hot.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.ui.binding.BannerLayoutBinding
import com.live.honey.bean.BannerBean
import com.live.honey.live.LiveReport
import com.live.honey.live.component.LIVE_LIST_BANNER_HEIGHT
import com.live.honey.live.component.LIVE_LIST_BANNER_WIDTH
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.view.banner.BannerLayout

class RoomListBannerHeaderView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = BannerLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The size and margins change only when the banner's params cast to
        // LinearLayout.LayoutParams.
        val lp = binding.bannerLayout.layoutParams as? LinearLayout.LayoutParams
        lp?.width = LIVE_LIST_BANNER_WIDTH
        lp?.height = LIVE_LIST_BANNER_HEIGHT
        lp?.bottomMargin = AndroidUtils.dpToPx(5)
        lp?.topMargin = AndroidUtils.dpToPx(5)
        binding.bannerLayout.layoutParams = lp

        binding.bannerLayout.setAutoPlayInterval(3000)
        binding.bannerLayout.setStartDelay(1500)
    }

    /**
     * Pass this on when the owner tears down, so the banner's own release logic runs.
     */
    fun release() {
        binding.bannerLayout.release()
    }

    fun showBanners(banners: List<BannerBean>?, location: String?) {
        // A null or empty list, as CollectionUtils.isListEmpty judges it, sends control to the
        // GONE branch.
        if (!CollectionUtils.isListEmpty(banners)) {
            this.setVisibility(VISIBLE)
            binding.bannerLayout.setData(banners)
            // Only the first banner's id is reported, with "" when that id is null.
            var id = banners?.get(0)?.id ?: ""

            // A null location is reported as "".
            LiveReport.reportShowRoomBanner(id, location ?: "")
        } else {
            this.setVisibility(GONE)
        }
    }

    fun startAutoPlay() {
        binding.bannerLayout.startAutoPlay()
    }

    /**
     * Forwards the loop flag to the banner's two-argument startAutoPlay.
     */
    fun startAutoPlayLoop(loop: Boolean) {
        binding.bannerLayout.startAutoPlay(loop)
    }

    fun stopAutoPlay() {
        binding.bannerLayout.stopAutoPlay()
    }

    /**
     * Exposes the inner BannerLayout for calls this wrapper does not cover.
     */
    fun getBanner(): BannerLayout {
        return binding.bannerLayout
    }

    fun setOnBannerPageClickListener(listener: BannerLayout.OnBannerPageClickListener) {
        binding.bannerLayout.setOnBannerPageClickListener(listener)
    }

    fun setSimpleOnPageChangeListener(listener: ViewPager.SimpleOnPageChangeListener) {
        binding.bannerLayout.setSimpleOnPageChangeListener(listener)
    }

}
