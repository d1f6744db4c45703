/*
 * Shows the room's online member count in a view added to the parent layout. init builds that view
 * and attaches it, reusing a cached view chosen by room mode. It gives the view a gradient border
 * built off the main thread and makes a tap open the online user list. setMemberData stores the
 * count and visibility, posts a RoomMemberEvent, updates the text and reapplies layout through the
 * current room mode strategy. changeRoomMode rebuilds the view from the stored profile and replays
 * the last count. onReset drops the view, and onDetach clears both cache entries.
 */
package com.live.honey.live.component.member

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.coroutines.CoroutineErrorHandler
import com.live.honey.live.LiveReport
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.component.OrderIView
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.component.ROOM_MODE_GAME
import com.live.honey.live.component.ROOM_MODE_VIDEO
import com.live.honey.live.component.onlineuser.dialog.OnlineUserListDialogFragment
import com.live.honey.live.event.RoomMemberEvent
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.utils.RoomViewCacheUtils
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ActivityUtils
import eventbus.EventBusHelper as EventBusUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import ui.RoundedDrawableFactory

class RoomMemberView : OrderIView<OrderIComponent<*>>, RoomMemberIView {

    /**
     * 房间成员数量
     */
    var mRoomMemberCountView: View? = null
    private var mRoomMemberCountTv: TextView? = null

    /**
     * The last count and visibility are kept so that changeRoomMode can replay them onto a rebuilt
     * view.
     */
    private var mMemberCnt: Int? = 0
    private var isShowMemberCnt: Boolean? = false


    constructor(mParentLayout: FrameLayout?, index: Int) : super(mParentLayout, index)

    /**
     * 显示在线人数
     */
    override fun setMemberData(mMemberCnt: Int?, isShowMemberCnt: Boolean?) {
        this.mMemberCnt = mMemberCnt
        this.isShowMemberCnt = isShowMemberCnt

        // The event goes out even when isShowMemberCnt is null, so subscribers must handle null.
        EventBusUtils.post(RoomMemberEvent(isShowMemberCnt))

        // Locale.ENGLISH keeps ASCII digits whatever the device locale. With a null count, "%d"
        // prints the text "null".
        mRoomMemberCountTv?.text = String.format(Locale.ENGLISH, "%d", mMemberCnt)
        handleLayoutParams()

        // Only an explicit true sends the show report. Null and false both count as not shown.
        if (true == isShowMemberCnt) {
            LiveReport.send("show_roompage_member")
        }
    }

    /**
     * ProfileBean
     */
    private var mProfileBean: RoomProfileFullBean? = null

    override fun changeRoomMode(isChangeUi: Boolean?, roomShowMode: RoomShowMode?) {
        // Only an explicit false skips the rebuild; null still rebuilds.
        if (false == isChangeUi) {
            return
        }
        removeChildView(mRoomMemberCountView)
        // The view must be nulled first, because init only builds a view while
        // mRoomMemberCountView is null.
        mRoomMemberCountView = null
        this.init(mProfileBean)
        this.setMemberData(mMemberCnt, isShowMemberCnt)
    }

    /**
     * 初始化信息
     */
    override fun init(bean: RoomProfileFullBean?) {
        mProfileBean = bean
        var newView: View? = null
        // A later init call with a view already present only updates mProfileBean. The click
        // listener keeps the bean from the call that built the view.
        if (null == this.mRoomMemberCountView && null != mParentLayout) {
            if (RoomModeRepository.isCurrentRoomMode(ROOM_MODE_GAME) || RoomModeRepository.isCurrentRoomMode(ROOM_MODE_VIDEO)) {
                // Game and video modes share the cache key TAG+"2", and other modes use TAG+"1".
                // onDetach removes both keys.
                newView = RoomViewCacheUtils.getView(TAG + "2")
                if (newView == null) {
                    newView = View.inflate(mParentLayout?.context, R.layout.layout_room_game_mode_member_count_view, null)
                    RoomViewCacheUtils.putView(TAG + "2", newView)
                }
            } else {
                newView = RoomViewCacheUtils.getView(TAG + "1")
                if (newView == null) {
                    newView = View.inflate(mParentLayout?.context, R.layout.layout_room_member_count_view, null)
                    RoomViewCacheUtils.putView(TAG + "1", newView)
                }
            }
            mRoomMemberCountView = newView

            addChildView(mRoomMemberCountView)

            //渐变色的边框
            activity?.lifecycleScope?.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
                val colors =
                    IntArray(
                        3
                    )
                colors[0] = AndroidUtils.getColor2(R.color.color_32c5ff)
                colors[1] = AndroidUtils.getColor2(R.color.color_dc00e8)
                colors[2] = AndroidUtils.getColor2(R.color.color_ffb400)
                var backgroundColor = AndroidUtils.getColor2(R.color.transparent)
                // Video mode swaps the transparent fill for the color_ffffff20 resource. The
                // border stays the same three colors with a 40dp radius and a 1dp stroke.
                if (RoomModeRepository.isCurrentRoomMode(ROOM_MODE_VIDEO)) {
                    backgroundColor = AndroidUtils.getColor2(R.color.color_ffffff20)
                }
                //获取一个渐变边框的带3色的资源文件
                val drawable =
                    RoundedDrawableFactory.createRoundedDrawable(
                        colors,
                        AndroidUtils.dpToPx(40).toFloat(),
                        AndroidUtils.dpToPx(1).toFloat(),
                        backgroundColor
                    )
                withContext(Dispatchers.Main){
                    mRoomMemberCountView?.background = drawable
                }

            }

            mRoomMemberCountTv = mRoomMemberCountView?.findViewById(R.id.room_member_count_tv)



            /**
             * 在线人數
             */
            mRoomMemberCountView?.setOnClickListener(View.OnClickListener {
                // Taps are ignored once the activity is no longer alive.
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return@OnClickListener
                }
                OnlineUserListDialogFragment.showMember(activity, bean?.roomId, bean?.isMaster ?: false, bean?.roomInfo)
                LiveReport.send("click_roompage_member")
            })
        }
    }

    /**
     * 麦位布局改变
     */
    override fun initLayoutParams(mTopMargin: Int) {
        // A margin arriving before any view exists is not stored. A later init then lays the view
        // out with the previous mTopMargin.
        if (null == mRoomMemberCountView) {
            return
        }
        this.mTopMargin = mTopMargin
        handleLayoutParams()
    }

    private var mTopMargin: Int = 0

    /**
     * Positioning is left to the room mode strategy, using the stored margin and visibility. If no
     * strategy is returned, nothing changes.
     */
    private fun handleLayoutParams() {
        mRoomMemberCountView?.let {
            RoomModeRepository.getRoomModeStrategy()
                ?.handleRoomMemberViewLayoutParams(it, mTopMargin, isShowMemberCnt)
        }

    }

    /**
     * 清除相关数据
     */
    override fun onDetach() {
        // Only the cache entries are removed here; the child view stays in the parent.
        RoomViewCacheUtils.removeView(TAG + "1")
        RoomViewCacheUtils.removeView(TAG + "2")
    }

    override fun onReset() {
        // After a reset, the next init builds or fetches the view again.
        removeChildView(mRoomMemberCountView)
        mRoomMemberCountView = null
    }

    companion object {
        private const val TAG = "RoomMemberView"
    }
}
