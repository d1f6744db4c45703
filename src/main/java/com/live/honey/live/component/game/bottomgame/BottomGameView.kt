/*
 * Hosts a room's bottom-docked game page in a WebView and sizes that panel from the game's aspect
 * ratio, an optional operate bar and the bottom window inset. The resulting height is published to
 * other components through a BottomGameChangeEvent. init must run first, because it inflates the
 * layout and finds the container the WebView is added to. setData then creates the WebView if
 * needed, computes the height, and either loads the URL or shows a no-network view. The shared
 * fields mIsGame, mHeight and mViewInsets drive handleLayoutParams, so updateHeight must run
 * before it. exitGame, onReset and onDetach tear the game down in different degrees.
 */
package com.live.honey.live.component.game.bottomgame

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.graphics.Insets
import com.afollestad.materialdialogs.MaterialDialog
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.component.OrderIView
import com.live.honey.live.bean.RoomGameUrlBean
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.component.ROOM_BOTTOM_GAME_BAR_HEIGHT
import com.live.honey.live.component.ROOM_BOTTOM_GAME_BAR_TOP_DIVIDER_HEIGHT
import com.live.honey.live.component.game.LiveGameReport
import com.live.honey.live.component.game.RoomBottomGameManager
import com.live.honey.live.event.BottomGameChangeEvent
import com.live.honey.live.repository.GameRepository
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.module.webview.GameJsCallback
import com.live.honey.module.webview.WebViewGameActivity
import com.live.honey.module.webview.XGameWebView
import com.live.honey.util.AndroidUtils
import com.live.honey.util.AudioHelper
import com.live.honey.util.VolumeChangeListener
import com.live.honey.view.EmptyView
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.PerfTrace
import com.welvavik.core.util.utilcode.util.ScreenUtils
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import app.log.LoganLogger
import ui.setDebouncedClickListener
import eventbus.EventBusHelper as EventBus
import org.json.JSONObject
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import task.MainThread

/**
 * The same object serves as the view, as the operate bar's click listener and as the system volume
 * listener, so bar clicks and volume changes both end in the methods below.
 */
class BottomGameView(
    layout: FrameLayout?,
    viewType: Int
) : OrderIView<OrderIComponent<*>>(layout, viewType),
    BottomGameIView, BottomGameBarOperateListener, VolumeChangeListener {

    companion object {
        private const val TAG = "BottomGameView"
        /**
         * This is the fraction of maximum volume used when sound is turned on from zero; with a
         * maximum of 15, (15 * 0.4).toInt() gives 6.
         */
        private const val DEFAULT_VOLUME = 0.4
    }

    private var mIsMute: Boolean? = false
    private var mBottomGameView: View? = null
    private var mGameOperateBarView: BottomGameOperateBar? = null
    private var mCloseIv: ImageView? = null
    private var mWebView: XGameWebView? = null
    private var mGameUrl:String? = null
    private var mRoomId:String? = null
    /**
     * This holds the game height plus the bottom inset, or 0 when there is no game, and
     * updateHeight mirrors it into RoomBottomGameManager.mGameHeight.
     */
    private var mHeight = 0;
    /**
     * This becomes true once a non-empty URL is taken by setData or refreshData, and false on
     * exit, reset and detach; it gates relayout in changeRoomMode and the full-height layout in
     * non-normal modes.
     */
    private var mIsGame = false;
    private var mRoomGameView: RelativeLayout? = null
    private var mRoomGameEmptyView: View? = null

    private var mGameViewContainer: FrameLayout? = null
    private var mCloseMaterialDialog: MaterialDialog? = null
    private var mEmptyView: EmptyView? = null
    /**
     * This is set by onReceivedError and cleared at each page start, so onPageFinished only sees
     * errors from the current load.
     */
    private var mHasError = false

    private var mViewInsets: Insets = Insets.NONE

    // Callbacks not overridden below go to a proxy that does nothing.
    private val mGameJsCallBack = object : GameJsCallback by Proxy.newProxyInstance(
        GameJsCallback::class.java.classLoader,
        arrayOf(GameJsCallback::class.java),
        InvocationHandler { _, _, _ -> null }
    ) as GameJsCallback {

        // A close request from the page opens the exit confirmation rather than exiting directly;
        // web callbacks are posted to the main thread because dialogs and views must be touched
        // there.
        override fun closeGame(response: JSONObject?) {
            MainThread.post {
                closeGame()
            }
        }

        // Once the page reports that it has initialized, the fallback close button and any pending
        // exit dialog are removed.
        override fun gameInitFinish(response: JSONObject?) {
            MainThread.post {
                hideCloseIv()
                dismissCloseMaterialDialog()
            }
        }

        override fun recharge(response: JSONObject?) {
            MainThread.post {
                clickExchangeGameCoin()
            }
        }

        // The close button is shown for every new load, so the user can still leave while the page
        // is loading.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            mHasError = false
            showCloseIv()
        }

        // After a failed load the close button is shown again, even if gameInitFinish hid it
        // earlier.
        override fun onPageFinished(view: WebView?, url: String?) {
            if (mHasError) showCloseIv()
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            mHasError = true
        }
    }

    /**
     * The previous dialog is dismissed and replaced, so this view holds at most one exit
     * confirmation, and confirming it calls exitGame.
     */
    private fun closeGame() {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        dismissCloseMaterialDialog()
        mCloseMaterialDialog = MaterialDialogFactory.createConfirmDialogWithCallback(activity) {
            exitGame()
        }?.message(R.string.text_exit_room_game)?.also {
            it.show()
        }
    }

    private fun dismissCloseMaterialDialog() {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        mCloseMaterialDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        mCloseMaterialDialog = null
    }

    /**
     * The height is mHeight, but in a non-normal room mode with an active game the panel fills its
     * parent; isInit suppresses the event during first inflation.
     */
    private fun handleLayoutParams(isInit: Boolean = false) {
        val layoutParams = (mBottomGameView?.layoutParams
            ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.height = mHeight
        if (!RoomModeRepository.isNormalRoomMode() && mIsGame) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        mBottomGameView?.layoutParams = layoutParams

        val roomGameViewParams = (mRoomGameView?.layoutParams
            ?: RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) as RelativeLayout.LayoutParams
        roomGameViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        roomGameViewParams.height = mHeight
        mRoomGameView?.layoutParams = roomGameViewParams

        // The published height is capped at the wheel game height: with mHeight 900 and
        // mWheelGameHeight 600, the event carries 600. In non-normal modes it carries 0.
        var height = mHeight.coerceAtMost(RoomBottomGameManager.mWheelGameHeight)
        if (!RoomModeRepository.isNormalRoomMode()) {
            height = 0
        }
        if (!isInit) {
            EventBus.post(
                BottomGameChangeEvent(
                    2,
                    height
                )
            )
        }
        // Insets are re-applied after the layout params change, so the bottom padding matches the
        // mViewInsets just computed by updateHeight.
        applyWindowInsetsView()
    }

    private fun hideCloseIv() {
        if (mCloseIv != null) {
            mCloseIv?.visibility = View.GONE
        }
    }

    /**
     * The button is created once: 32dp square, placed at the top end with a 15dp margin, and
     * hidden. It is attached and given its click handler only while it has no parent, so repeated
     * calls do not add it twice.
     */
    private fun initCloseIv() {
        val context = mParentLayout?.context
        if (mCloseIv == null && context != null) {
            mCloseIv = ImageView(context).apply {
                setImageResource(R.drawable.icon_32_pt_room_game_close)
                val mIconCloseSizePixels = AndroidUtils.dpFloatToPx(32f)
                val mIconCloseMarginPixels = AndroidUtils.dpFloatToPx(15f)
                layoutParams =
                    FrameLayout.LayoutParams(
                        mIconCloseSizePixels,
                        mIconCloseSizePixels
                    ).apply {
                        marginEnd = mIconCloseMarginPixels
                        gravity = Gravity.TOP or Gravity.END
                        topMargin = mIconCloseMarginPixels
                    }
                visibility = View.GONE
            }
        }
        mCloseIv?.let {
            if (it.parent == null) {
                mCloseIv?.let { mGameViewContainer?.addView(it) }
                it.setDebouncedClickListener {
                    closeGame()
                }
            }
        }
    }

    /**
     * The empty view is built lazily and bound to the WebView. Retry reloads only when the network
     * is available, and every call shows the no-network state again.
     */
    private fun initEmptyView() {
        val context: Context? = mParentLayout?.context
        if (context != null) {
            if (mEmptyView == null) {
                mEmptyView = context?.let {
                    EmptyView(it).apply {
                        bindTargetListView(mWebView)
                        setEmptyTitleColor(AndroidUtils.getColor2(R.color.black))
                        setBackgroundResource(R.color.white)
                        setOnRetryButtonClickListener(object : EmptyView.RetryListener {
                            override fun onRetryButtonClick() {
                                // 重试
                                if (PerfTrace.isNetworkAvailable()) {
                                    refreshData()
                                }
                            }
                        })
                    }
                }
            }
        }
        mEmptyView?.let {
            if (it.parent == null) {
                mGameViewContainer?.addView(it)
            }
        }
        mEmptyView?.showEmptyWithOptions(
            AndroidUtils.getString2(R.string.text_no_network_title),
            null,
            AndroidUtils.getString2(R.string.text_retry),
            R.drawable.ic_no_network,
            true,
            true
        )
    }

    /**
     * This returns false when constructing the WebView throws, for example with no WebView
     * provider or a null parent layout; the user is then told and the game is exited, and setData
     * stops. The JS callback is attached only to a newly created WebView.
     */
    private fun initWebView(): Boolean {
        if (mWebView == null) {
            mWebView = try {
                val context = mParentLayout!!.context
                XGameWebView(context)
            } catch (e: Exception) {
                LoganLogger.info(TAG, "e: ${e.message}")
                Toaster.show("No WebView installed")
                exitGame()
                return false
            }
            mWebView?.setGameJsCallBack(mGameJsCallBack)
        }
        mWebView?.let {
            if (it.parent == null) {
                mGameViewContainer?.addView(it)
            }
        }
        initCloseIv()
        return true
    }

    /**
     * The page is blanked and its history cleared before the WebView is detached and destroyed.
     * Both the WebView and the close button are nulled, so the next setData builds fresh ones; the
     * empty view is kept.
     */
    private fun release() {
        mWebView?.let {
            it.loadUrl("")
            it.clearHistory()
            mGameViewContainer?.removeView(it)
            it.destroyWebView()
        }
        mWebView = null

        mCloseIv?.let {
            mGameViewContainer?.removeView(it)
        }
        mCloseIv = null

        dismissCloseMaterialDialog()
    }

    private fun showCloseIv() {
        mCloseIv?.visibility = View.VISIBLE
    }

    private fun startFullGame() {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        WebViewGameActivity.start(
            activity,
            mGameUrl,
            1,
            0.0
        )
    }

    /**
     * For a game height of 800 and a bottom inset of 48, mHeight becomes 848. For 0, the bottom
     * inset is zeroed, so mHeight and the padding both become 0.
     */
    private fun updateHeight(height: Int){
        val windowInsets = windowInsets
        // Without a game height, the bottom inset is not added
        mViewInsets = if (height > 0) {
            Insets.of(windowInsets.left, windowInsets.top, windowInsets.right, windowInsets.bottom)
        } else {
            Insets.of(windowInsets.left, windowInsets.top, windowInsets.right, 0)
        }
        mHeight = height + mViewInsets.bottom
        RoomBottomGameManager.mGameHeight = mHeight
    }

    /**
     * The bottom padding equals the stored inset, so the panel extends under the navigation area
     * while its content stays above it.
     */
    override fun applyWindowInsetsView() {
        super.applyWindowInsetsView()
        mBottomGameView?.findViewById<View>(R.id.room_bottom_game_view)?.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, mViewInsets.bottom)
        }
    }


    /**
     * The body runs when isInit is true or null and is skipped only for false. The placeholder
     * view is visible in every non-normal mode, and the panel is re-laid out only while a game is
     * active.
     */
    override fun changeRoomMode(
        isInit: Boolean?,
        mode: RoomShowMode?
    ) {
        if (isInit != false) {
            RoomModeRepository.run {
                ViewVisibilityUtils.setVisible(!isNormalRoomMode(), mRoomGameEmptyView)
            }
            if (mIsGame) {
                handleLayoutParams()
            }
        }
    }

    override fun clickCloseGame() {
        closeGame()
    }

    override fun clickExchangeGameCoin() {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        LiveGameReport.send("click_roomgame_exchange")
        WalletActivity.open(activity, 0)
    }

    /**
     * The fullscreen click is reported at once, and the popup confirmation is reported only if the
     * user confirms.
     */
    override fun clickFullGame() {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        MaterialDialogFactory.createConfirmDialogWithCallback(activity) {
            startFullGame()
            LiveGameReport.send("click_game_fullscreen_popup")
        }?.message(text = AndroidUtils.getString2(R.string.text_full_room_game))?.also {
            it.show()
        }
        LiveGameReport.send("click_game_fullscreen")
    }

    /**
     * A true value turns sound on, restoring the current volume if it is above 0 or otherwise
     * setting the default fraction of the maximum; false sets volume 0. The report sends 2 for on
     * and 1 for off, and null is ignored.
     */
    override fun clickMuteGame(shouldOpenMute: Boolean?) {
        if (shouldOpenMute != null) {
            mGameOperateBarView?.setMuteStatus(!shouldOpenMute)
            if (shouldOpenMute) {
                val currentVolume = AudioHelper.instance.getCurrentVolume() ?: 0
                AudioHelper.instance.setVolume(
                    if (currentVolume > 0) currentVolume else (AudioHelper.instance.getMaxVolume() * DEFAULT_VOLUME).toInt()
                )
            } else {
                AudioHelper.instance.setVolume(0)
            }
            LiveGameReport.reportClickGameMute(
                if (shouldOpenMute) 2 else 1
            )
        }
    }

    /**
     * updateHeight(0) runs before handleLayoutParams so the posted event carries height 0. The
     * WebView itself is kept with a blank page, unlike release.
     */
    override fun exitGame() {
        mIsGame = false;
        mWebView?.loadUrl("")
        GameRepository.clearRoomData();
        updateHeight(0)
        handleLayoutParams()
    }

    /**
     * The layout is inflated only once, while the bar listener and volume listener are set on
     * every call. handleLayoutParams(true) sizes the views without posting a change event.
     */
    override fun init(bean: RoomProfileFullBean?) {
        mRoomId = bean?.roomId;
        if (mBottomGameView == null){
            val context = mParentLayout?.context
            if (context != null){
                mBottomGameView = View.inflate(context,R.layout.layout_room_bottom_game,null);
                addChildView(mBottomGameView)
                mGameOperateBarView = mBottomGameView?.findViewById(R.id.game_operate_bar_view)
                mGameViewContainer = mBottomGameView?.findViewById(R.id.game_view_container)
                mRoomGameView = mBottomGameView?.findViewById(R.id.room_bottom_game_view)
                mRoomGameEmptyView = mBottomGameView?.findViewById(R.id.room_bottom_game_empty_view)
                handleLayoutParams(true)
            }
        }
        mGameOperateBarView?.listener = this
        //初始化监听系统音量变
        AudioHelper.instance.addVolumeChangeListener(this)
    }

    /**
     * Unlike onReset, detaching also stops volume updates and zeroes the stored height, including
     * the value held by RoomBottomGameManager.
     */
    override fun onDetach() {
        mIsGame = false
        AudioHelper.instance.removeVolumeChangeListener(this)
        updateHeight(0)
        release()
    }

    /**
     * Resetting destroys the WebView but leaves mHeight and the layout untouched until the next
     * setData or exitGame.
     */
    override fun onReset() {
        mIsGame = false
        release()
    }

    override fun onVolumeChange(mutStatus: Int) {
        // Any status of 0 or less counts as muted.
        val isMute = mutStatus <= 0
        this.mIsMute = isMute
        mGameOperateBarView?.setMuteStatus(isMute)
    }

    override fun refreshCoin() {
        mWebView?.dispatchMessage("refreshCoin")
    }

    /**
     * This reloads the last URL from setData and does nothing when that URL is null or empty.
     */
    override fun refreshData() {
        mGameUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            mEmptyView?.hide()
            mWebView?.loadUrl(url)
            mIsGame = true
        }
    }

    /**
     * For a screen width of 1080 and hwRatio 0.75 the game takes 810px, plus the bar height when
     * showBar is set or the divider height otherwise. An empty URL collapses the panel to 0.
     */
    override fun setData(bean: RoomGameUrlBean?) {
        if (bean == null || !initWebView()) {
            return
        }
        val layoutHeight =
            if (bean.showBar) ROOM_BOTTOM_GAME_BAR_HEIGHT else ROOM_BOTTOM_GAME_BAR_TOP_DIVIDER_HEIGHT
        val gameHeight = (ScreenUtils.getScreenWidth() * bean.hwRatio).toInt()
        val totalHeight = layoutHeight + gameHeight

        mGameOperateBarView?.visibility = if (bean.showBar) View.VISIBLE else View.GONE
        mGameOperateBarView?.setData(bean)
        // The mute state is taken from the current system volume, so a device volume of 0 shows
        // the bar as muted.
        mIsMute = (AudioHelper.instance.getCurrentVolume() ?: 0) <= 0
        mGameOperateBarView?.setMuteStatus(mIsMute == true)
        mGameUrl = bean.gameUrl
        LoganLogger.debug(TAG,"mGameUrl：$mGameUrl")
        mGameUrl?.takeIf { it.isNotEmpty() }?.let {
            mIsGame = true
            updateHeight(totalHeight)
            handleLayoutParams()
            // While offline the panel still reserves its height and mIsGame is already true, and
            // the empty view's retry calls refreshData to load the URL.
            if (!PerfTrace.isNetworkAvailable()) {
                initEmptyView()
            } else {
                mEmptyView?.hide()
                showCloseIv()
                mWebView?.loadUrl(it)
            }
        } ?: let {
            updateHeight(0)
            handleLayoutParams()
        }
    }

}
