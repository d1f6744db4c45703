/*
 * Shows a room's web game inside the parent layout. init inflates the game container once and,
 * when the room is in web game mode and domains are configured, creates an XWebView whose session,
 * user agent and bridges are set in a posted callback that then loads the mode's URL. Every load
 * goes through loadGame, which shows a retry EmptyView when offline and keeps the URL in mGameUrl
 * so retry reloads it. changeRoomMode chooses between rebuilding, reloading and tearing down.
 * release destroys the web view and empty view but keeps the inflated container, so a later init
 * builds only those two again.
 */
package com.live.honey.live.component.game.gamemode

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import app.log.LoganLogger
import account.AccountManager2
import config.ConfigManager
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.component.OrderIView
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.component.ROOM_GAME_MODE_GAME_VIEW_TOP_MARGIN
import com.live.honey.live.component.ROOM_GAME_MODE_ONLINE_HEIGHT
import com.live.honey.live.component.ROOM_GAME_MODE_ONLINE_TOP_MARGIN
import com.live.honey.live.component.ROOM_ONLINE_START_MARGIN
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.module.webview.HoneyAppBridge
import com.live.honey.module.webview.SceneUiBridge
import com.live.honey.module.webview.UserAgentHelper
import com.live.honey.util.AndroidUtils
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.PerfTrace
import com.welvavik.core.xwebview.XWebView

class GameModeGameView(layout: FrameLayout?, index: Int) :
    OrderIView<OrderIComponent<*>>(layout, index), IGameModeGameView {


    private var mRoomId: String? = null

    private var mWebView: XWebView? = null

    private var mEmptyView: EmptyView? = null

    private var mGameModeGameView: View? = null

    private var mGameModeGameViewContainer: FrameLayout? = null

    private var mGameUrl: String? = null

    private var mProfileBean: RoomProfileFullBean? = null

    /**
     * Profile and room id are overwritten on every call. If a web view already exists, the call
     * only reloads the current mode's URL and does no new setup.
     */
    override fun init(profileBean: RoomProfileFullBean?) {
        if (!RoomModeRepository.isSupportGameModeType()) {
            return
        }
        mProfileBean = profileBean
        mRoomId = profileBean?.roomId
        if (mGameModeGameView == null) {
            mParentLayout?.run {
                val view = View.inflate(context, R.layout.layout_room_mode_game_view, null)
                mGameModeGameView = view
                mGameModeGameViewContainer =
                    view?.findViewById(R.id.game_view_container)
                addChildView(mGameModeGameView)
            }
        }

        if (!isGameModeWebView()) {
            return
        }
        try {
            // When domains are empty no web view is created, so the inflated container stays
            // blank.
            if (ConfigManager.checkDomainsEmpty()) {
                return
            }
            if (mWebView != null) {
                val url = RoomModeRepository.getRoomMode()?.detail?.url ?: ""
                loadGame(url)
                return
            }
            mWebView = XWebView(mParentLayout!!.context)

            if (mWebView!!.parent == null) {
                mGameModeGameViewContainer?.addView(mWebView)
            }
            mWebView?.setBackgroundColor(Color.TRANSPARENT)
            // Setup and the first load run in one posted callback, so the URL loads only after the
            // handlers are registered. If release runs before the callback, mWebView is null and
            // each safe call is skipped.
            mWebView?.post {
                mWebView?.setSession(AccountManager2.getSessionId())
                mWebView?.initWebView()
                mWebView?.setWebUserAgent(UserAgentHelper.getUserAgent())
                mWebView?.bridgeProcessor?.registerHandler(HoneyAppBridge(mWebView))
                mWebView?.bridgeProcessor?.registerHandler(SceneUiBridge(mWebView, null))
                val url = RoomModeRepository.getRoomMode()?.detail?.url ?: ""
                loadGame(url)
            }

        } catch (e: Exception) {
            LoganLogger.info(TAG, "e: ${e.message}");
            Toaster.show("No WebView installed")
        }
    }

    /**
     * Created and attached once per WebView. Later offline loads only show it again.
     */
    private fun initEmptyView() {
        val context = mParentLayout?.context
        if (context != null && mEmptyView == null) {
            mEmptyView = EmptyView(context)
            mEmptyView?.bindTargetListView(mWebView)
            mEmptyView?.setEmptyTitleColor(AndroidUtils.getColor2(R.color.white))
            mEmptyView?.setEmptyDescColor(AndroidUtils.getColor2(R.color.color_ffffff60))
            mEmptyView?.setBackgroundResource(R.color.transparent)

            mEmptyView?.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
                override fun onRetryButtonClick() {
                    loadGame(mGameUrl ?: "")
                }
            })
        }
        // This runs on every offline load, not only on creation, so an empty view is re-added only
        // when it has no parent. release removes and nulls it, so the next offline load builds a
        // new one.
        if (mEmptyView != null && mEmptyView?.parent == null) {
            mGameModeGameViewContainer?.addView(mEmptyView)
        }
        mEmptyView?.showEmptyWithOptions(
            AndroidUtils.getString2(R.string.text_no_network_title),
            AndroidUtils.getString2(R.string.text_no_network_desc),
            AndroidUtils.getString2(R.string.text_retry),
            R.drawable.ic_no_network,
            true,
            true
        )
    }

    /**
     * The game view sits below the online strip. Its top is the table's margin plus three fixed
     * offsets, adjusted for window insets, and its height comes from the mode's whRadio, which is
     * 0f when the mode or detail is missing.
     */
    override fun initLayoutParams(topMargin: Int) {
        if (!isGameModeWebView()) {
            return
        }
        val top = topMargin +
                ROOM_GAME_MODE_ONLINE_HEIGHT +
                ROOM_GAME_MODE_ONLINE_TOP_MARGIN +
                ROOM_GAME_MODE_GAME_VIEW_TOP_MARGIN

        val whRadio = RoomModeRepository.getRoomMode()?.detail?.whRadio ?: 0f
        val height = RoomModeRepository.getGameViewHeight(whRadio, top)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        params.topMargin = applyWindowInsetsTop(top)
        params.marginStart = ROOM_ONLINE_START_MARGIN
        params.marginEnd = ROOM_ONLINE_START_MARGIN
        mGameModeGameView?.layoutParams = params
    }

    /**
     * Outside web mode, false does nothing while true or null releases everything. In web mode,
     * true rebuilds via init with the stored profile, which is null after a release; false or null
     * loads the event's URL, or an empty string when it has none.
     */
    override fun changeRoomMode(isChangeUi: Boolean?, mode: RoomShowMode?) {
        LoganLogger.debug(TAG, "changeRoomMode isChangeUi:${isChangeUi}, mode:${mode}")
        if (!isGameModeWebView()) {
            if (isChangeUi == false) {
                return
            }
            release()
            return
        }
        if (isChangeUi == true) {
            init(mProfileBean)
            return
        }
        val url = mode?.detail?.url ?: ""

        loadGame(url)
    }


    private fun isGameModeWebView(): Boolean {
        return RoomModeRepository.isGameModeWebView()
    }

    /**
     * The URL is stored before the network check so the retry button reloads it later.
     */
    private fun loadGame(gameUrl: String) {
        mGameUrl = gameUrl
        if (!PerfTrace.isNetworkConnected()) {
            initEmptyView()
            return
        }
        mEmptyView?.hide()
        mWebView?.loadUrl(gameUrl)
    }

    /**
     * The page is blanked and its history cleared before the view is removed and destroyed. Both
     * references are nulled so that init creates fresh instances.
     */
    private fun release() {
        mWebView?.run {
            loadUrl("")
            clearHistory()
            mGameModeGameViewContainer?.removeView(this)
            destroyWebView()
        }
        mEmptyView?.let { mGameModeGameViewContainer?.removeView(it) }
        mEmptyView = null
        mWebView = null
        mProfileBean = null
    }

    /**
     * Detach and room reset share the same teardown.
     */
    override fun onDetach() {
        release()
    }

    override fun onReset() {
        release()
    }

    companion object {
        private const val TAG = "GameModeGameView"

    }
}
