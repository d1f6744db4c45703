/*
 * Hosts the contribution strip inside the room's parent layout and picks one of three layouts by
 * the current room mode: game, video or normal. Inflated layouts are cached in RoomViewCacheUtils
 * under one key per mode and reused on the next build. The latest list and action URL are stored,
 * so changeRoomMode can rebuild the strip for the new mode and reapply the data. A click on the
 * strip opens the action URL in a web dialog. onReset drops the views and data, and onDetach also
 * empties the cache.
 */
package com.live.honey.live.component.contribution

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.live.honey.bean.User
import com.live.honey.live.LiveReport
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.component.OrderIView
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.component.ROOM_MODE_GAME
import com.live.honey.live.component.ROOM_MODE_VIDEO
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.utils.RoomViewCacheUtils
import com.live.honey.module.webview.WebViewDialog
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

class ContributionView(parentLayout: FrameLayout?, layoutOrder: Int) : OrderIView<OrderIComponent<*>?>(parentLayout, layoutOrder), ContributionIView {

    private var mContributionView: View? = null
    private var mRoomContributionView: ContributionBaseView? = null
    /**
     * The last list and action passed to updateContributionRankData, kept so that a rebuilt strip
     * can be repainted.
     */
    private var mList: ArrayList<User>? = null
    private var mAction: String? = null

    override fun init(bean: RoomProfileFullBean?) {
        // Builds only once. changeRoomMode and release null mContributionView to force a rebuild.
        if (mContributionView == null && mParentLayout != null) {
            // 优先复用缓存的View，没有则创建并放入缓存
            mContributionView = when {
                RoomModeRepository.isCurrentRoomMode(ROOM_MODE_GAME) -> {
                    RoomViewCacheUtils.getView(KEY_CONTRIBUTION_VIEW_MODE_2)
                        ?: View.inflate(mParentLayout.context, R.layout.layout_game_mode_contribution_user, null)
                            .also { RoomViewCacheUtils.putView(KEY_CONTRIBUTION_VIEW_MODE_2, it) }
                }
                RoomModeRepository.isCurrentRoomMode(ROOM_MODE_VIDEO) -> {
                    RoomViewCacheUtils.getView(KEY_CONTRIBUTION_VIEW_MODE_3)
                        ?: View.inflate(mParentLayout.context, R.layout.layout_video_mode_contribution_user, null)
                            .also { RoomViewCacheUtils.putView(KEY_CONTRIBUTION_VIEW_MODE_3, it) }
                }
                else -> {
                    RoomViewCacheUtils.getView(KEY_CONTRIBUTION_VIEW_NORMAL)
                        ?: View.inflate(mParentLayout.context, R.layout.layout_contribution_user, null)
                            .also { RoomViewCacheUtils.putView(KEY_CONTRIBUTION_VIEW_NORMAL, it) }
                }
            }
            addChildView(mContributionView)

            // Each of the three layouts needs a view with this id. Without it, clicks and data
            // never reach the strip.
            mRoomContributionView = mContributionView?.findViewById(R.id.room_contribution_view)
            mRoomContributionView?.setOnClickListener {
                // The URL comes from the latest rank data; until one arrives, clicks do nothing.
                if (TextUtils.isEmpty(mAction)) {
                    return@setOnClickListener
                }

                LiveReport.send("click_contributorsrank")
                val radius: Int = AndroidUtils.dpToPx(15)
                val dialog = WebViewDialog.create()
                dialog.setCornerRadii(radius, radius, 0, 0)
                dialog.setSize(1.0f, 0.7f)
                dialog.setCentered(false)
                dialog.setUrl(mAction)
                // If the parent's context is not a FragmentActivity, the safe cast passes null to
                // show.
                dialog.show(mParentLayout.context as? FragmentActivity)
            }
        }
    }

    /** 更改麦上人数列表高度控制贡献榜位置事件 */
    override fun initLayoutParams(topMargin: Int) {
        // Placement is delegated to the current mode's strategy. Before init has built the strip,
        // this does nothing.
        mContributionView?.let { RoomModeRepository.getRoomModeStrategy()?.handleRoomContributionViewLayoutParams(it, topMargin) }
    }

    /**
     * clear() empties the same list object the caller passed in. Nulling mContributionView lets
     * the next init build again, and the cached view stays in RoomViewCacheUtils, so a rebuild in
     * the same mode reuses it.
     */
    private fun release() {
        mList?.clear()
        mList = null
        mRoomContributionView?.release()
        mRoomContributionView = null
        removeChildView(mContributionView)
        mContributionView = null
    }

    override fun onReset() {
        release()
    }

    override fun onDetach() {
        release()
        // The cache entries are removed only here, so cached views survive onReset and mode
        // changes but not detach.
        RoomViewCacheUtils.removeView(KEY_CONTRIBUTION_VIEW_NORMAL)
        RoomViewCacheUtils.removeView(KEY_CONTRIBUTION_VIEW_MODE_2)
        RoomViewCacheUtils.removeView(KEY_CONTRIBUTION_VIEW_MODE_3)
    }

    override fun updateContributionRankData(list: ArrayList<User>?, action: String?) {
        mAction = action
        // The list is kept by reference, not copied.
        mList = list
        mRoomContributionView?.setData(list)
    }

    /**
     * Only an explicit false skips; a null flag still rebuilds. Example: on a switch into game
     * mode, the current strip is removed, init reuses or inflates the game-mode layout, and the
     * saved list and action repaint it.
     */
    override fun changeRoomMode(isChangeUi: Boolean?, type: RoomShowMode?) {
        if (isChangeUi == false) {
            return
        }

        // 移除View
        removeChildView(mContributionView)
        // 释放资源
        mContributionView = null
        // 重新创建新Item
        init(null)
        // 更新数据
        updateContributionRankData(mList, mAction)
    }

    companion object {
        /**
         * One key per layout, so each mode's inflated view is cached and reused separately.
         */
        private const val KEY_CONTRIBUTION_VIEW_NORMAL: String = "ContributionView1"
        private const val KEY_CONTRIBUTION_VIEW_MODE_2: String = "ContributionView2"
        private const val KEY_CONTRIBUTION_VIEW_MODE_3: String = "ContributionView3"
        private const val TAG = "ContributionView"
    }
}
