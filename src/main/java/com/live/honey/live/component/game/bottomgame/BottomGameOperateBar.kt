/*
 * Bar above the bottom game that inflates its own binding, sends clicks on close, full, mute and
 * exchange to a single listener, and shows an auto-playing banner carousel on a background colour.
 * The mute state lives in isMute and is passed along on click. Only setMuteStatus changes that
 * state and swaps the icon, so the bar does not toggle itself. setData can be called again with
 * new or null beans, showing or releasing the carousel each time. On detach the banner is released
 * and the listener is dropped.
 */
package com.live.honey.live.component.game.bottomgame

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import app.ui.binding.BottomGameBarBinding
import com.live.honey.bean.BannerBean
import com.live.honey.live.bean.RoomGameUrlBean
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import router.ActionRouter

class BottomGameOperateBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val viewBinding: BottomGameBarBinding =
        BottomGameBarBinding.inflate(LayoutInflater.from(context), this)
    var listener: BottomGameBarOperateListener? = null
    /**
     * Nullable and starts false; it is handed as-is to clickMuteGame, so the listener decides the
     * new state and reports it back through setMuteStatus.
     */
    var isMute: Boolean? = false

    init {
        viewBinding.gameCloseIv.setOnClickListener(this)
        viewBinding.gameFullIv.setOnClickListener(this)
        viewBinding.gameMuteIv.setOnClickListener(this)
        viewBinding.gameExchangeIv.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Clicks from any other view id fall through and are ignored.
        when (view?.id) {
            R.id.gameCloseIv -> {
                run { listener?.clickCloseGame() }
            }
            R.id.gameFullIv -> {
                run { listener?.clickFullGame() }
            }
            R.id.gameMuteIv -> {
                listener?.clickMuteGame(isMute)
            }
            R.id.gameExchangeIv -> {
                listener?.clickExchangeGameCoin()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewBinding.gameBannerView.release()
        // Clearing the listener means clicks arriving after detach reach nobody.
        listener = null
    }

    fun setData(bean: RoomGameUrlBean?) {
        if (bean != null) {
            // An empty list is turned into null, so a missing list and an empty one both hide the
            // carousel.
            val banners: List<BannerBean?>? =
                if (bean.banners.isNullOrEmpty()) null else bean.banners
            if (banners != null) {
                viewBinding.gameBannerView.visibility = VISIBLE
                // Pages advance every 3000 ms, and the first advance is delayed by 1500 ms.
                viewBinding.gameBannerView.setAutoPlayInterval(3000)
                viewBinding.gameBannerView.setStartDelay(1500)
                viewBinding.gameBannerView.setSimpleOnPageChangeListener(object :
                    ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageSelected(position: Int) {
                    }
                })
                viewBinding.gameBannerView.setOnBannerPageClickListener { _, data, _ ->
                    ActionRouter.route(ActivityUtils.getTopActivity(), data.action)
                }
                viewBinding.gameBannerView.setData(banners)
                viewBinding.gameBannerView.startAutoPlay(true)
            } else {
                viewBinding.gameBannerView.release()
                viewBinding.gameBannerView.visibility = GONE
            }
        } else {
            viewBinding.gameBannerView.release()
            viewBinding.gameBannerView.visibility = GONE
        }
        // A null bean or an empty colour falls back to white.
        if (!TextUtils.isEmpty(bean?.backgroundColor)) {
            this.setBackgroundColor(Color.parseColor(bean?.backgroundColor))
        } else {
            this.setBackgroundColor(Color.parseColor("#ffffff"))
        }
    }

    fun setMuteStatus(isMute: Boolean) {
        this.isMute = isMute
        // While muted the bar shows the unmute drawable, which is the action a tap would take.
        viewBinding.gameMuteIv.setImageResource(if (isMute) R.drawable.icon_32_pt_room_game_unmute else R.drawable.icon_32_pt_room_game_mute)
    }
}
