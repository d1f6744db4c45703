/*
 * Lays out voice-chat seats for the theme room mode as absolutely positioned SeatView children of
 * one FrameLayout, and keeps seat data, views and seat-highlight animations in sync. bindRoomMode
 * should run before initLinkData, because it loads the theme detail and the scale factor that turn
 * theme coordinates into screen pixels. initLinkData rebuilds every seat view, while
 * updateLinkUser and applySuccess only push changed data into existing views, both keyed by seat
 * number. Per-user events such as emoji, gif, star light, chat and volume reach a seat by matching
 * its user id. After data changes, seat snapshots and anchors are handed to SeatBosomAnimHelper.
 */
package com.live.honey.live.component.voiceConnection.multiVoice.view.mode

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.live.honey.live.bean.EmoticonBean
import com.live.honey.live.bean.LinkDataBean
import com.live.honey.live.bean.LiveChatBean
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.bean.ThemeDetail
import com.live.honey.live.component.SCREEN_WIDTH
import com.live.honey.live.component.SEAT_AVATAR_WIDTH
import com.live.honey.live.component.SEAT_HEIGHT
import com.live.honey.live.component.SEAT_WIDTH
import com.live.honey.live.component.THEME_MODE_TABLE_MARGIN_TOP
import com.live.honey.live.component.voiceConnection.SeatManager
import com.live.honey.live.component.voiceConnection.baseView.SeatView
import com.live.honey.live.component.voiceConnection.multiVoice.IMultiVoiceListener
import com.live.honey.live.event.ShowUserCardEvent
import com.live.honey.live.proto.PbMicStarLight
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.util.AndroidUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils
import com.welvavik.core.util.utilcode.util.addViewOnNext
import eventbus.EventBusHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * 主题模式连麦布局（主题模式）。
 *
 * 座位从主题/房间模式坐标映射到屏幕，并针对每个座位代码进行缓存。
 */
class ThemeModeSeatLayout(private val context: Context) : IVoiceSeatLayout {

    /**
     * Turning off clipChildren lets seat children draw outside their own bounds; the height comes
     * from SeatManager.mSeatRealHeight rather than from the seat content.
     */
    private val rootView: FrameLayout = FrameLayout(context).apply {
        clipChildren = false
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            SeatManager.mSeatRealHeight
        )
    }

    /**
     * Seat views keyed by seat number; filled by adjustSeatViews and emptied on initLinkData and
     * release.
     */
    private val seatViewMap = ConcurrentHashMap<Int, SeatView>()
    /**
     * Last data applied per seat number; updateLinkUser compares against it to skip unchanged
     * seats, and getPosition searches it by uid.
     */
    private val linkDataMap = ConcurrentHashMap<Int, LinkDataBean>()
    private var multiVoiceListener: IMultiVoiceListener? = null
    private var mRoomMode: RoomShowMode? = null
    private var mThemeDetail: ThemeDetail? = null
    /**
     * Kept so that seat views created later by adjustSeatViews start with the current role.
     */
    private var micRole = 1
    /**
     * Screen pixels per theme background pixel; it stays 1.0 until bindRoomMode runs.
     */
    private var mScale = 1.0
    private val bosomAnimHelper = SeatBosomAnimHelper(context)
    /**
     * Latest full seat list, preferred over linkDataMap when building animation snapshots.
     */
    private var latestLinkData: List<LinkDataBean> = emptyList()

    override fun applySuccess(linkDataBean: LinkDataBean?) {
        linkDataBean ?: return
        linkDataMap[linkDataBean.seatNo] = linkDataBean
        // Only replaces an existing entry with the same seat number, so a seat missing from the
        // list is recorded in linkDataMap but not added here.
        latestLinkData = latestLinkData.map {
            if (it.seatNo == linkDataBean.seatNo) linkDataBean else it
        }
        seatViewMap[linkDataBean.seatNo]?.setSeatMessage(linkDataBean)
        refreshBosomAnim()
    }

    override fun attach(container: FrameLayout) {
        if (rootView.parent == null) {
            container.addViewOnNext(rootView)
        }
        rootView.visibility = View.VISIBLE
    }

    override fun bindRoomMode(roomShowMode: Boolean) {
        mRoomMode = RoomModeRepository.getRoomMode()
        mThemeDetail = mRoomMode?.getThemeDetail()
        // Example: if SCREEN_WIDTH is 1080 and dpToPx turns a 375 dp background width into 1125,
        // the scale is 1080 / 1125 = 0.96.
        mScale = SCREEN_WIDTH.toDouble() / AndroidUtils.dpToPx(
            mThemeDetail?.imgBgWidth ?: BASE_WIDTH
        )
    }

    override fun detach(container: FrameLayout) {
        bosomAnimHelper.release(rootView)
        if (rootView.parent == container) {
            container.removeView(rootView)
        }
    }

    override fun getLayoutSpec(): VoiceSeatLayoutSpec {
        val tableTop = THEME_MODE_TABLE_MARGIN_TOP
        val tableHeight = (AndroidUtils.dpToPx(
            mThemeDetail?.seatParentHeight ?: THEME_MODE_SEAT_PARENT_HEIGHT
        ) * mScale).toInt()
        // The scaled table height is used only to derive the seat height; the root itself is
        // always forced to mSeatRealHeight below.
        val seatHeight = SeatManager.getThemeSeatsHeight(tableHeight)
        // 实际根布局的高度
        val params = (rootView.layoutParams as? FrameLayout.LayoutParams)
            ?: FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                SeatManager.mSeatRealHeight
            )
        params.height = SeatManager.mSeatRealHeight
        params.width = FrameLayout.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.START
        rootView.layoutParams = params

        return VoiceSeatLayoutSpec(
            contentWidth = FrameLayout.LayoutParams.MATCH_PARENT,
            contentHeight = seatHeight,
            contentGravity = Gravity.START,
            seatHeight = seatHeight,
            topMargin = tableTop
        )
    }

    override fun getPosition(uid: String?): Map<String, Int>? {
        if (uid.isNullOrEmpty()) return null

        // The first seat whose user matches decides the result; if that seat has no fly view, the
        // search stops with null instead of trying other seats.
        for ((key, value) in linkDataMap) {
            val user = value.user ?: continue
            if (!TextUtils.equals(user.uid, uid)) continue
            val seatView = seatViewMap[key] ?: continue
            val flyView = seatView.flyAnimView ?: return null
            val location = IntArray(2)
            flyView.getLocationOnScreen(location)
            // Screen coordinates of the fly view, plus the seat's expand value, under fixed string
            // keys.
            return mapOf(
                "positionX" to location[0],
                "positionY" to location[1],
                "expand" to seatView.seatExpand,
            )
        }
        return null
    }

    override fun getView(): View {
        return rootView
    }

    override fun initLinkData(linkData: List<LinkDataBean>?) {
        // An empty list clears the animations and latestLinkData but leaves the existing seat
        // views and maps untouched.
        if (linkData.isNullOrEmpty()) {
            latestLinkData = emptyList()
            bosomAnimHelper.refresh(rootView, emptyList())
            return
        }
        // Clearing linkDataMap first makes updateLinkUser treat every seat as changed, so each new
        // view receives its data.
        linkDataMap.clear()
        seatViewMap.clear()
        latestLinkData = linkData
        // Views must be created and placed before updateLinkUser, which only writes to views
        // already in seatViewMap.
        initSeat(linkData)
        updateLinkUser(linkData)
        updateTableHeight()
    }

    override fun micEmoji(msg: EmoticonBean): Boolean {
        for (seatView in seatViewMap.values) {
            // Only the first matching seat shows the emoji; the return value tells the caller
            // whether any seat matched.
            if (!TextUtils.isEmpty(seatView.seatUserId) && seatView.seatUserId == msg.uid) {
                seatView.showEmoji(msg)
                return true
            }
        }
        return false
    }

    override fun micGiftGif(userId: String?, url: String?) {
        if (userId.isNullOrEmpty() || url.isNullOrEmpty()) return
        val seatView = seatViewMap.values.firstOrNull {
            TextUtils.equals(it.seatUserId, userId)
        } ?: return
        seatView.showGif(url)
    }

    override fun micStarLight(pbWrapperPro: PbMicStarLight?) {
        if (pbWrapperPro == null) return
        val msg = pbWrapperPro.getMsg() ?: return
        for (seatView in seatViewMap.values) {
            // Unlike micEmoji, every seat with a matching user is updated.
            if (!TextUtils.isEmpty(seatView.seatUserId) && seatView.seatUserId == msg.uid) {
                seatView.setStarLight(msg.micStarlight)
            }
        }
    }

    override fun muteSelf(seatNo: Int, mute: Boolean) {
        seatViewMap[seatNo]?.muteSeat(mute)
    }

    override fun refreshBosomAnim() {
        bosomAnimHelper.refresh(rootView, collectBosomSnapshots(), ::measureBosomSeat)
    }

    override fun release() {
        bosomAnimHelper.release(rootView)
        latestLinkData = emptyList()
        linkDataMap.clear()
        for (seatView in seatViewMap.values) {
            seatView.reset()
        }
        seatViewMap.clear()
        rootView.removeAllViews()
        multiVoiceListener = null
    }

    override fun setMicRole(micRole: Int) {
        this.micRole = micRole
        for (seatView in seatViewMap.values) {
            seatView.setMicRole(micRole)
        }
    }

    override fun setMultiVoiceListener(listener: IMultiVoiceListener?) {
        multiVoiceListener = listener
    }

    override fun setStarVisibility(visibility: Int) {
        for (seatView in seatViewMap.values) {
            seatView.setStarVisibility(visibility)
        }
    }

    override fun setVoiceVolume(roomVoiceMap: Map<String, Float>) {
        for (seatView in seatViewMap.values) {
            val volume = if (!seatView.seatUserId.isNullOrEmpty()) {
                roomVoiceMap[seatView.seatUserId.toString()] ?: 0f
            } else 0f

            // Only positive volumes are forwarded, so a seat whose user is missing from the map
            // keeps its previous state instead of receiving 0.
            if (volume > 0f) {
                seatView.setVoiceVolume(volume)
            }
        }
    }

    override fun showContent(contentMsg: LiveChatBean?) {
        contentMsg ?: return
        val seatView = seatViewMap.values.firstOrNull {
            TextUtils.equals(it.seatUserId, contentMsg.uid)
        } ?: return
        seatView.showChatPanel(contentMsg)
    }


    override fun updateSeatConfig(needInvite: Boolean, type: List<String>?) {
    }

    override fun updateLinkUser(linkData: List<LinkDataBean>?) {
        if (linkData.isNullOrEmpty()) {
            latestLinkData = emptyList()
            bosomAnimHelper.refresh(rootView, emptyList())
            return
        }
        latestLinkData = linkData
        for (newData in linkData) {
            val oldData = linkDataMap[newData.seatNo]
            // A seat is skipped only when old data exists and isContentSame reports it equal; a
            // seat without a view still gets its data stored.
            if (oldData?.isContentSame(newData) == true) continue
            linkDataMap[newData.seatNo] = newData
            seatViewMap[newData.seatNo]?.setSeatMessage(newData)
        }
        refreshBosomAnim()
    }

    private fun collectBosomSnapshots(): List<SeatBosomAnimHelper.SeatSnapshot> {
        // Both sources end sorted by seat number, and a snapshot's position in that sorted list
        // picks its theme seat entry.
        val ordered = latestLinkData.ifEmpty {
            linkDataMap.values.sortedBy { it.seatNo }
        }.sortedBy { it.seatNo }
        val seats = mThemeDetail?.seats
        return ordered.mapIndexed { index, data ->
            val seatView = seatViewMap[data.seatNo]
            val seatInfo = seats?.getOrNull(index)
            SeatBosomAnimHelper.SeatSnapshot(
                seatNo = data.seatNo,
                uid = data.user?.uid,
                rowKey = seatInfo?.seatY?.let { (it.toFloat() * 100).toInt() } ?: index / SEATS_PER_ROW,
                visible = seatView?.parent != null && seatView.visibility == View.VISIBLE,
                expanded = data.seatNewExpand > 0,
            )
        }
    }

    private fun measureBosomSeat(seatNo: Int): SeatBosomAnimHelper.SeatAnchor? {
        val seatView = seatViewMap[seatNo] ?: return null
        val lp = seatView.layoutParams as? FrameLayout.LayoutParams ?: return null
        // The anchor comes from layout params and not from a measured position, so seats with no
        // positive width or height are left out.
        if (lp.width <= 0 || lp.height <= 0) return null
        return SeatBosomAnimHelper.SeatAnchor(
            x = lp.marginStart,
            y = lp.topMargin,
            width = lp.width,
            height = lp.height,
        )
    }

    private fun initSeat(linkData: List<LinkDataBean>) {
        adjustSeatViews(linkData)
        initSeatView(linkData)
    }

    /*** 根据座位文件，调整座位个数 ***/
    private fun adjustSeatViews(linkData: List<LinkDataBean>) {
        // 清理上一轮的动画与子 View。
        bosomAnimHelper.onParentCleared()
        // Drops all old seat views before new ones are created, one per link entry, in list order.
        rootView.removeAllViews()
        val seats = mThemeDetail?.seats
        linkData.forEachIndexed { index, data ->
            val seatInfo = seats?.getOrNull(index)
            val seatNo: Int = data.seatNo
            // The theme seat at the same list index picks the size type, falling back to the
            // standard size.
            val seatView = SeatView(context, seatInfo?.sizeType ?: SEAT_SIZE_STANDARD)
            seatView.setIndex(index)
            seatView.setSeatMemberUrl(mRoomMode?.seatMemberUrl)
            seatView.setDefaultUrl(mThemeDetail?.seatDefaultUrl)
            seatView.setMicRole(micRole)
            // Tapping an empty seat reports the seat number to the listener; otherwise a user card
            // event is posted with the seat's user id as read at click time.
            seatView.setOnClickListener {
                if (seatView.isEmptySeat) {
                    multiVoiceListener?.clickEmptySeat(seatNo, 0)
                } else {
                    EventBusHelper.post(ShowUserCardEvent(seatView.seatUserId))
                }
            }
            seatViewMap[data.seatNo] = seatView
        }
    }

    /*** 座位位置计算 ***/
    private fun initSeatView(linkData: List<LinkDataBean>) {
        // 根据主题模式约定列计算座位间距。
        val columnCount = SEATS_PER_ROW
        // This divides the screen into columns + 1 equal gaps around four avatars; for example, a
        // 1080 px screen with 180 px avatars gives (1080 - 720) / 5 = 72.
        val defaultMargin = (ScreenUtils.getScreenWidth() - SEAT_AVATAR_WIDTH * columnCount) / (columnCount + 1)
        // Shifts the seat left by half the difference between seat and avatar width, so the
        // avatar, not the seat box, starts at the first gap.
        val defaultStartLeft = defaultMargin - (SEAT_WIDTH - SEAT_AVATAR_WIDTH) / 2
        val seats = mThemeDetail?.seats
        linkData.forEachIndexed { index, data ->
            val seatNo: Int = data.seatNo
            val seatView = seatViewMap[seatNo] ?: return@forEachIndexed
            // Views that are already attached keep their current position.
            if (seatView.parent != null) return@forEachIndexed

            val seatInfo = seats?.getOrNull(index)
            val seatSize = SeatManager.getSeatTypeWh(seatInfo?.sizeType ?: SEAT_SIZE_STANDARD)
            val layoutParams = FrameLayout.LayoutParams(seatSize.first, seatSize.second)
            val left: Int
            val top: Int
            if (seatInfo != null) {
                val centerX = seatSize.first / 2
                val centerY = seatSize.second / 2
                // Theme coordinates mark the seat centre in dp. For example, seatX 100 becomes 300
                // px at density 3, then 288 after scaling by 0.96, and a 200 px wide seat then
                // starts at 188.
                left = (AndroidUtils.dpFloatToPx(seatInfo.seatX) * mScale).toInt() - centerX
                top = (AndroidUtils.dpFloatToPx(seatInfo.seatY) * mScale).toInt() - centerY
            } else {
                // This is the fallback grid when there is no theme seat entry; index 5 lands in
                // column 1 of row 1, one SEAT_HEIGHT down.
                left = defaultStartLeft + (index % SEATS_PER_ROW) * (SEAT_AVATAR_WIDTH + defaultMargin)
                top = (index / SEATS_PER_ROW) * SEAT_HEIGHT
            }
            layoutParams.marginStart = left
            layoutParams.topMargin = top
            layoutParams.gravity = Gravity.START
            seatView.layoutParams = layoutParams
            rootView.addViewOnNext(seatView)
        }
    }

    /**
     * Resets only the root height to mSeatRealHeight and keeps any other existing layout params.
     */
    private fun updateTableHeight() {
        val layoutParams = rootView.layoutParams as? FrameLayout.LayoutParams
            ?: FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                SeatManager.mSeatRealHeight
            )
        layoutParams.height = SeatManager.mSeatRealHeight
        rootView.layoutParams = layoutParams
    }

    companion object {
        /**
         * SEATS_PER_ROW is used for both the fallback grid and the fallback row keys; BASE_WIDTH
         * and THEME_MODE_SEAT_PARENT_HEIGHT are dp fallbacks for when the theme gives no size.
         */
        private const val SEATS_PER_ROW = 4
        private const val BASE_WIDTH = 375
        private const val THEME_MODE_SEAT_PARENT_HEIGHT = 316
        private const val SEAT_SIZE_STANDARD = 2
    }
}
