/*
 * Lays out voice-chat seats as a grid inside one FrameLayout and keeps each seat view in step with
 * the latest seat list. bindRoomMode must run first, because it loads the size type, column count
 * and expansion offsets that the layout math reads. initLinkData creates one SeatView per seat,
 * keyed by seatNo, and places it by margins. updateLinkUser applies later lists in place, or
 * rebuilds when the seat count changes. An expanded seat is scaled and shifted toward a corner
 * while the neighbours it covers are hidden. Per-user events are routed by matching seatUserId,
 * and every data change refreshes the bosom animation helper from snapshots of rows and
 * visibility.
 */
package com.live.honey.live.component.voiceConnection.multiVoice.view.mode

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.live.honey.live.bean.EmoticonBean
import com.live.honey.live.bean.LinkDataBean
import com.live.honey.live.bean.LiveChatBean
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.component.SEAT_AVATAR_WIDTH
import com.live.honey.live.component.SEAT_HEIGHT
import com.live.honey.live.component.SEAT_WIDTH
import com.live.honey.live.component.SLAVE_V_SPACE
import com.live.honey.live.component.TABLE_MARGIN_TOP
import com.live.honey.live.component.TWO_SEAT_TYPE
import com.live.honey.live.component.voiceConnection.SeatManager
import com.live.honey.live.component.voiceConnection.baseView.SeatView
import com.live.honey.live.component.voiceConnection.multiVoice.IMultiVoiceListener
import com.live.honey.live.event.ShowUserCardEvent
import com.live.honey.live.proto.PbMicStarLight
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.util.AndroidUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import java.util.concurrent.ConcurrentHashMap
import eventbus.EventBusHelper as EventBus
import app.log.LoganLogger

class NormalModeSeatLayout(
    private val context: Context
) : IVoiceSeatLayout {

    companion object {
        private const val TAG = "NormalModeSeatLayout"
    }

    /**
     * clipChildren is off so that scaled or translated seats can draw past their own bounds. The
     * height comes from SeatManager.mSeatRealHeight here, and updateTableHeight and getLayoutSpec
     * apply it again later.
     */
    private val rootView = FrameLayout(context).apply {
        clipChildren = false
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            SeatManager.mSeatRealHeight
        )
    }

    /**
     * Keyed by seatNo, not by list position. handleSeatViewVisible finds neighbours by seatNo
     * arithmetic with SEAT_COLUMNS, so the seat above is treated as seatNo minus the column count.
     */
    private val seatViewMap = ConcurrentHashMap<Int, SeatView>()
    /**
     * Holds the last bean applied to each seat. updateLinkUser compares against it with
     * isContentSame to skip redundant setSeatMessage calls.
     */
    private val linkDataMap = ConcurrentHashMap<Int, LinkDataBean>()
    private var multiVoiceListener: IMultiVoiceListener? = null

    private var mRoomMode: RoomShowMode? = null
    /**
     * The size of the list used for the last full build. updateLinkUser rebuilds everything when a
     * new list has a different size.
     */
    private var currentSeatCount = 0
    private var micRole = 1
    /**
     * Set in bindRoomMode. X is one seat width, positive under RTL and negative otherwise, and Y
     * is the seat height plus two vertical spaces.
     */
    private var mTranslateX = 0
    private var mTranslateY = 0
    private var isChangeMode = false
    private var mSizeType = TWO_SEAT_TYPE
    private var mSeatWH = Pair(SEAT_WIDTH, SEAT_HEIGHT)
    private var mSeatAvatarW = SEAT_AVATAR_WIDTH
    /**
     * The column count from the room mode, defaulting to 4. Both the grid margins and the
     * neighbour arithmetic depend on it.
     */
    private var SEAT_COLUMNS = 4
    /**
     * Computed in initSeatView and read by setTranslationParams, so it stays 0 until the first
     * layout.
     */
    private var mSlaveHSpace = 0
    private val bosomAnimHelper = SeatBosomAnimHelper(context)
    /**
     * The most recent full seat list. Snapshots prefer it over linkDataMap, and applySuccess
     * patches single entries in it.
     */
    private var latestLinkData: List<LinkDataBean> = emptyList()

    /**
     * Clears the helper and all child views, then creates one SeatView per bean. The views are
     * only placed in seatViewMap and are added to rootView later by initSeatView. If two beans
     * share a seatNo, only the later view stays in the map. A tap on an empty seat reports its
     * seatNo to the listener; any other tap posts a user-card event for the seat's user.
     */
    private fun adjustSeatViews(list: List<LinkDataBean>) {
        bosomAnimHelper.onParentCleared()
        rootView.removeAllViews()

        list.forEachIndexed { index, linkDataBean ->
            val seatNo = linkDataBean.seatNo
            val seatView = SeatView(context, mSizeType).apply {
                setIndex(index)
                setSeatMemberUrl(mRoomMode?.seatMemberUrl)
                setMicRole(this@NormalModeSeatLayout.micRole)
                setOnClickListener {
                    if (isEmptySeat()) {
                        multiVoiceListener?.clickEmptySeat(seatNo, 0)
                    } else {
                        // 显示用户卡片
                        EventBus.post(ShowUserCardEvent(seatUserId))
                    }
                }
            }
            seatViewMap[linkDataBean.seatNo] = seatView
        }
    }

    /**
     * rowKey comes from the position after sorting by seatNo, not from seatNo itself. With 4
     * columns, the sixth seat (index 5) gets rowKey 1. coerceAtLeast keeps the division valid when
     * the column count is 0. A seat counts as visible only while attached and VISIBLE, so
     * neighbours hidden by an expansion report false.
     */
    private fun collectBosomSnapshots(): List<SeatBosomAnimHelper.SeatSnapshot> {
        val items = if (latestLinkData.isNotEmpty()) {
            latestLinkData.sortedBy { it.seatNo }
        } else {
            linkDataMap.values.sortedBy { it.seatNo }
        }
        val cols = SEAT_COLUMNS.coerceAtLeast(1)
        return items.mapIndexed { index, bean ->
            val sv = seatViewMap[bean.seatNo]
            val attached = sv?.let { it.parent != null && it.visibility == View.VISIBLE } == true
            SeatBosomAnimHelper.SeatSnapshot(
                seatNo = bean.seatNo,
                uid = bean.user?.uid,
                rowKey = index / cols,
                visible = attached,
                expanded = bean.seatNewExpand > 0
            )
        }
    }

    /**
     * Handles two transitions. Going from expanded to 0 restores scale and translation and shows
     * the neighbours for the old direction again. Going from 0 to expanded scales the seat, shifts
     * it and hides the neighbours for the new direction.
     */
    private fun handleSeatExpand(bean: LinkDataBean) {
        val seatView = seatViewMap[bean.seatNo] ?: return

        if (seatView.seatExpand != bean.seatNewExpand) {
            if (seatView.seatExpand > 0 && bean.seatNewExpand == 0) {
                seatView.setSeatScaleParams(false)
                setTranslationParams(seatView, seatView.seatExpand, false)
                handleSeatViewVisible(bean.seatNo, seatView.seatExpand, true)
            }

            if (bean.seatNewExpand > 0 && seatView.seatExpand == 0) {
                seatView.setSeatScaleParams(true)
                setTranslationParams(seatView, bean.seatNewExpand, true)
                handleSeatViewVisible(bean.seatNo, bean.seatNewExpand, false)
            }
        }

        // Stored on the view so the next call compares against it; getPosition also reports this
        // value as "expand".
        seatView.seatExpand = bean.seatNewExpand
    }

    // type: 1 左上, 2 右上, 3 右下, 4 左下（扩展方向，对应被遮住的相邻座位）
    private fun handleSeatViewVisible(seatNo: Int, type: Int, visibility: Boolean) {
        // Each direction toggles the horizontal neighbour, the vertical neighbour and the diagonal
        // one between them. With 4 columns, seat 6 with type 3 toggles seats 7, 10 and 11. Keys
        // that are not in the map yield null views.
        when (type) {
            1 -> {
                ViewVisibilityUtils.setVisible(
                    visibility,
                    seatViewMap[seatNo - 1],
                    seatViewMap[seatNo - SEAT_COLUMNS],
                    seatViewMap[seatNo - SEAT_COLUMNS - 1]
                )
            }
            2 -> {
                ViewVisibilityUtils.setVisible(
                    visibility,
                    seatViewMap[seatNo + 1],
                    seatViewMap[seatNo - SEAT_COLUMNS],
                    seatViewMap[seatNo - SEAT_COLUMNS + 1]
                )
            }
            3 -> {
                ViewVisibilityUtils.setVisible(
                    visibility,
                    seatViewMap[seatNo + 1],
                    seatViewMap[SEAT_COLUMNS + seatNo],
                    seatViewMap[seatNo + SEAT_COLUMNS + 1]
                )
            }
            4 -> {
                ViewVisibilityUtils.setVisible(
                    visibility,
                    seatViewMap[seatNo - 1],
                    seatViewMap[SEAT_COLUMNS + seatNo],
                    seatViewMap[seatNo + SEAT_COLUMNS - 1]
                )
            }
        }
    }

    private fun initSeat(list: List<LinkDataBean>) {
        adjustSeatViews(list)    // 创建 seatView 并放入 seatViewMap
        initSeatView(list)       // 布局 seatView 并加入 rootView
    }

    private fun initSeatView(list: List<LinkDataBean>) {
        val screenWidth = ScreenUtils.getScreenWidth()
        // Spreads the leftover width over columns plus one gaps. With a screen width of 1080, an
        // avatar width of 200 and 4 columns, this gives (1080 - 800) / 5 = 56.
        val insideColumnSpace = (screenWidth - mSeatAvatarW * SEAT_COLUMNS) / (SEAT_COLUMNS + 1)    // 每行上座位间隔
        // The empty margin on each side of the avatar inside a wider seat. A seat width of 260
        // with a 200 avatar gives 30.
        val blankW = (mSeatWH.first - mSeatAvatarW) / 2
        // With the numbers above this is 56 - 60 = -4, so it can be negative.
        mSlaveHSpace = insideColumnSpace - blankW * 2
        // Offsets the first column so that its avatar, not the seat edge, starts one gap in: 56 -
        // 30 = 26, and 26 + 30 = 56.
        val secondDiff = insideColumnSpace - blankW

        for (index in list.indices) {
            val seatNo = list[index].seatNo
            val seatV = seatViewMap[seatNo]
            // Only views without a parent get layout params and are added, so a repeated pass
            // never adds a view twice.
            if (seatV != null && seatV.parent == null) {
                val seatParam = FrameLayout.LayoutParams(
                    mSeatWH.first, mSeatWH.second
                ).apply {
                    gravity = Gravity.START
                    // Columns are counted from the list index. Index 1 gives 1 * (200 + 56) + 26 =
                    // 282, which is the first margin plus one avatar and one gap.
                    marginStart = index % SEAT_COLUMNS * (mSeatAvatarW + insideColumnSpace) + secondDiff
                    topMargin = index / SEAT_COLUMNS * (mSeatWH.second + SLAVE_V_SPACE)
                }

                seatV.layoutParams = seatParam
                val linkDataBean = list[index]
                // Fresh views start with seatExpand 0, so an initial expansion is applied here the
                // same way as the grow path of handleSeatExpand. The later handleSeatExpand call
                // then sees equal values and does nothing.
                if (seatV.seatExpand == 0 && seatV.seatExpand != linkDataBean.seatNewExpand) {
                    seatV.setSeatScaleParams(true)
                    setTranslationParams(seatV, linkDataBean.seatNewExpand, true)
                    handleSeatViewVisible(seatNo, linkDataBean.seatNewExpand, false)
                }
                seatV.seatExpand = linkDataBean.seatNewExpand
                ViewVisibilityUtils.addView(rootView, seatV)
            }
        }
    }

    /** Compute [SeatBosomAnimHelper.SeatAnchor] for a seat from its layout params inside [rootView]. */
    internal fun measureBosomSeat(
        seatNo: Int
    ): SeatBosomAnimHelper.SeatAnchor? {
        val seat = seatViewMap[seatNo] ?: return null
        val lp = seat.layoutParams as? FrameLayout.LayoutParams ?: return null
        // Returns null for seats that initSeatView has not sized yet. The anchor comes from
        // margins only, so an expanded seat's translation is not included.
        if (lp.width <= 0 || lp.height <= 0) return null
        return SeatBosomAnimHelper.SeatAnchor(
            x = lp.marginStart,
            y = lp.topMargin,
            width = lp.width,
            height = lp.height
        )
    }

    /**
     * Shifts an expanding seat half of the offset toward the corner named by type. Collapsing
     * resets both axes to 0 whatever the type is.
     */
    private fun setTranslationParams(seatView: SeatView, type: Int, isExpand: Boolean) {
        // Keeps the sign of mTranslateX and changes its magnitude by mSlaveHSpace. In LTR with a
        // width of 260 and mSlaveHSpace -4, this gives -264, so type 1 moves -132 on X, which is
        // toward the start side.
        val slaveTranslateX = if (mTranslateX < 0) mTranslateX + mSlaveHSpace else mTranslateX - mSlaveHSpace    // translationX
        val slaveTranslateY = mTranslateY
        when (type) {
            1 -> {
                if (isExpand) {
                    seatView.translationX = (slaveTranslateX / 2F)
                    seatView.translationY = (-slaveTranslateY / 2F)
                } else {
                    seatView.translationX = 0f
                    seatView.translationY = 0f
                }
            }
            2 -> {
                if (isExpand) {
                    seatView.translationX = (-slaveTranslateX / 2F)
                    seatView.translationY = (-slaveTranslateY / 2F)
                } else {
                    seatView.translationX = 0f
                    seatView.translationY = 0f
                }
            }
            3 -> {
                if (isExpand) {
                    seatView.translationX = (-slaveTranslateX / 2F)
                    seatView.translationY = (slaveTranslateY / 2F)
                } else {
                    seatView.translationX = 0f
                    seatView.translationY = 0f
                }
            }
            4 -> {
                if (isExpand) {
                    seatView.translationX = (slaveTranslateX / 2F)
                    seatView.translationY = (slaveTranslateY / 2F)
                } else {
                    seatView.translationX = 0f
                    seatView.translationY = 0f
                }
            }
        }
    }

    private fun updateTableHeight() {
        // Reuses the current params when there are any. Assigning them back makes the new
        // mSeatRealHeight take effect.
        val layoutParams = (rootView.layoutParams as? FrameLayout.LayoutParams) ?: FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            SeatManager.mSeatRealHeight
        )
        layoutParams.height = SeatManager.mSeatRealHeight
        rootView.layoutParams = layoutParams
    }

    /**
     * Patches a single seat in the map, the list and the view, then refreshes the animation. A
     * seatNo missing from latestLinkData is not appended, and expansion is left unchanged.
     */
    override fun applySuccess(bean: LinkDataBean?) {
        if (bean == null) return
        linkDataMap[bean.seatNo] = bean
        latestLinkData = latestLinkData.map { if (it.seatNo == bean.seatNo) bean else it }
        seatViewMap[bean.seatNo]?.setSeatMessage(bean)
        refreshBosomAnim()
    }

    override fun attach(container: FrameLayout) {
        // Adds the root only when it has no parent; it is made visible in every case.
        if (rootView.parent == null) {
            ViewVisibilityUtils.addView(container, rootView)
        }
        rootView.visibility = View.VISIBLE
    }

    override fun bindRoomMode(isChangeMode: Boolean) {
        this.isChangeMode = isChangeMode
        // Everything loaded here feeds initSeatView and setTranslationParams, so this has to run
        // before initLinkData.
        mRoomMode = RoomModeRepository.getRoomMode()
        mSizeType = mRoomMode?.chatDetail?.sizeType ?: TWO_SEAT_TYPE
        mSeatWH = SeatManager.getSeatTypeWh(mSizeType)
        mSeatAvatarW = SeatManager.getSeatAvatarW(mSizeType)
        SEAT_COLUMNS = mRoomMode?.chatDetail?.column ?: 4
        // Under RTL the offset is positive, so types 1 and 4 move toward the start side in both
        // directions.
        mTranslateX = if (AndroidUtils.isRtl(context)) {
            mSeatWH.first
        } else {
            -mSeatWH.first
        }
        mTranslateY = mSeatWH.second + SLAVE_V_SPACE * 2
    }

    override fun detach(container: FrameLayout) {
        // The helper is released before the root leaves the container, and the root is removed
        // only when it belongs to this container.
        bosomAnimHelper.release(rootView)
        if (rootView.parent == container) {
            container.removeView(rootView)
        }
    }

    override fun getLayoutSpec(): VoiceSeatLayoutSpec {
        // The spec reports the grid height for currentSeatCount (0 before any init), while the
        // root itself keeps mSeatRealHeight.
        val seatHeight = SeatManager.getNormalSeatsHeight(
            currentSeatCount,
            SEAT_COLUMNS,
            mSizeType
        )
        (rootView.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.height = SeatManager.mSeatRealHeight
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.gravity = Gravity.START
            rootView.layoutParams = it
        } ?: run {
            rootView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SeatManager.mSeatRealHeight
            ).apply {
                gravity = Gravity.START
            }
        }
        return VoiceSeatLayoutSpec(
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = seatHeight,
            gravity = Gravity.START,
            reserveHeight = seatHeight,
            contentTopMargin = TABLE_MARGIN_TOP
        )
    }

    /**
     * Returns the on-screen position of the fly-animation view of the first matching seat,
     * together with its expand direction. If that seat has no such view, the result is null rather
     * than a search of other seats.
     */
    override fun getPosition(uid: String?): Map<String, Int>? {
        val userId = uid?.takeIf { it.isNotEmpty() } ?: return null
        for ((seatNo, bean) in linkDataMap) {
            if (bean.user?.uid != userId) continue
            val seatView = seatViewMap[seatNo] ?: continue
            val lightView = seatView.getFlyAnimView() ?: return null

            val location = IntArray(2).also {
                lightView.getLocationOnScreen(it)
            }
            return mapOf(
                "positionX" to location[0],
                "positionY" to location[1],
                "expand" to seatView.seatExpand
            )
        }
        return null
    }

    override fun getView(): View = rootView

    override fun initLinkData(linkDataBeanList: List<LinkDataBean>?) {
        // An empty or null list keeps the existing views and maps and only clears the snapshot
        // list and the animation.
        if (linkDataBeanList.isNullOrEmpty()) {
            latestLinkData = emptyList()
            bosomAnimHelper.refresh(rootView, emptyList())
            return
        }
        linkDataMap.clear()
        seatViewMap.clear()
        // The count must be set before updateLinkUser runs below. Otherwise the size check there
        // would call back into initLinkData. Because linkDataMap is now empty, every bean goes
        // through setSeatMessage.
        currentSeatCount = linkDataBeanList.size
        latestLinkData = linkDataBeanList
        initSeat(linkDataBeanList)
        updateLinkUser(linkDataBeanList)
        updateTableHeight()
    }

    /**
     * Returns true after showing the emoji on the first seat held by that user, and false when no
     * seat matches.
     */
    override fun micEmoji(emoticonBean: EmoticonBean): Boolean {
        for (seatView in seatViewMap.values) {
            if (!seatView.seatUserId.isNullOrEmpty() && seatView.seatUserId == emoticonBean.uid) {
                seatView.showEmoji(emoticonBean)
                return true
            }
        }
        return false
    }

    /**
     * Blank arguments return silently; only the first matching seat shows the gif.
     */
    override fun micGiftGif(accId: String?, url: String?) {
        val userId = accId?.takeIf { it.isNotEmpty() } ?: return
        val giftUrl = url?.takeIf { it.isNotEmpty() } ?: return
        for (seatView in seatViewMap.values) {
            if (TextUtils.equals(seatView.seatUserId, userId)) {
                seatView.showGif(giftUrl)
                return
            }
        }
    }

    /**
     * Unlike emoji and gif, this updates every matching seat and does not stop at the first.
     */
    override fun micStarLight(light: PbMicStarLight?) {
        val starMsg = light?.msg ?: return
        for (seatView in seatViewMap.values) {
            if (!seatView.seatUserId.isNullOrEmpty() && seatView.seatUserId == starMsg.uid) {
                seatView.setStarLight(starMsg.micStarlight)
            }
        }
    }

    override fun muteSelf(seatNo: Int, mute: Boolean) {
        seatViewMap[seatNo]?.muteSeat(mute)
    }

    override fun refreshBosomAnim() {
        bosomAnimHelper.refresh(
            parent = rootView,
            seats = collectBosomSnapshots(),
            measure = ::measureBosomSeat
        )
    }

    /**
     * Resets each view before the map is cleared. The listener and the room-mode values are kept,
     * so a later initLinkData rebuilds with the same configuration.
     */
    override fun release() {
        bosomAnimHelper.release(rootView)
        latestLinkData = emptyList()
        linkDataMap.clear()
        currentSeatCount = 0
        seatViewMap.values.forEach { it.reset() }
        seatViewMap.clear()
        rootView.removeAllViews()
    }

    override fun setMicRole(role: Int) {
        // Stored so that views created later by adjustSeatViews get the same role.
        micRole = role
        seatViewMap.values.forEach { it.setMicRole(role) }
    }

    override fun setMultiVoiceListener(listener: IMultiVoiceListener?) {
        multiVoiceListener = listener
    }

    override fun setStarVisibility(visibility: Int) {
        for (seatView in seatViewMap.values) {
            seatView.setStarVisibility(visibility)
        }
    }

    /**
     * Seats with no entry or a volume of 0 get no call at all.
     */
    override fun setVoiceVolume(volumeMap: Map<String, Float>) {
        for (seatView in seatViewMap.values) {
            val uid = seatView.seatUserId?.takeIf { it.isNotEmpty() } ?: continue
            val volume = volumeMap[uid] ?: 0.0f
            if (volume > 0.0f) {
                seatView.setVoiceVolume(volume)
            }
        }
    }

    /**
     * Only the first seat whose user id equals the chat message uid shows the panel.
     */
    override fun showContent(chatBean: LiveChatBean?) {
        val content = chatBean ?: return
        for (seatView in seatViewMap.values) {
            if (TextUtils.equals(seatView.seatUserId, content.uid)) {
                seatView.showChatPanel(content)
                return
            }
        }
    }

    override fun updateLinkUser(linkDataBeanList: List<LinkDataBean>?) {
        if (linkDataBeanList.isNullOrEmpty()) {
            latestLinkData = emptyList()
            bosomAnimHelper.refresh(rootView, emptyList())
            return
        }
        LoganLogger.debug(TAG, "currentSeatCount = $currentSeatCount, linkDataBeanList.size = ${linkDataBeanList.size}")
        // A size change, for example 8 seats becoming 9, triggers a full rebuild. initLinkData
        // then calls back here with matching counts.
        if (currentSeatCount != linkDataBeanList.size) {
            initLinkData(linkDataBeanList)
            return
        }

        latestLinkData = linkDataBeanList
        for (bean in linkDataBeanList) {
            // Expansion is handled before the isContentSame skip, so it still applies when nothing
            // else in the bean changed.
            handleSeatExpand(bean)
            val currentLinkDataBean = linkDataMap[bean.seatNo]
            if (currentLinkDataBean != null && currentLinkDataBean.isContentSame(bean)) {
                continue
            }
            linkDataMap[bean.seatNo] = bean
            seatViewMap[bean.seatNo]?.setSeatMessage(bean)
        }
        refreshBosomAnim()
    }

    override fun updateSeatConfig(isSeatClose: Boolean, seatImageList: List<String>?) {
        // Without a list, each known seat uses its own bean's seatImg. With a list, the position
        // of each image is used as the seatNo.
        if (seatImageList.isNullOrEmpty()) {
            linkDataMap.entries.forEach {
                seatViewMap[it.key]?.updateSeatImg(isSeatClose, it.value.seatImg)
            }
        } else {
            seatImageList.forEachIndexed { index, seatImg ->
                seatViewMap[index]?.updateSeatImg(isSeatClose, seatImg)
            }
        }
    }
}
