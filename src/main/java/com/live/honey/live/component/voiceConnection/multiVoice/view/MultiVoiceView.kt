/*
 * Renders the seat area of a multi-voice live room and keeps it in step with seat data, room mode,
 * PK state and chat or volume events. Incoming seat lists are first cached in `updateLinkCache`
 * (seat, id and volume maps plus `latestLinkData`); then `ensureSeatLayout` picks or builds a
 * per-mode `IVoiceSeatLayout`, attaches it into a container that is inflated once, and feeds it
 * the cached data. `applyLayoutSpec` sizes that container from the layout's spec, recomputes child
 * clipping once layout is settled, and posts a sticky `TableChangeEvent` for other components.
 * Most seat-level callbacks (emoji, gifts, star light, mute, chat) are forwarded to whichever
 * layout is current. `release` drops all caches and views, so the next data call rebuilds
 * everything from scratch.
 */
package com.live.honey.live.component.voiceConnection.multiVoice.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.elmelin.hiui.textview.TypeCompatTextView
import com.live.honey.live.LiveReport
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.component.OrderIView
import com.live.honey.live.bean.EmoticonBean
import com.live.honey.live.bean.LinkDataBean
import com.live.honey.live.bean.LiveChatBean
import com.live.honey.live.bean.RoomProfileFullBean
import com.live.honey.live.bean.RoomShowMode
import com.live.honey.live.component.BOTTOM_BAR_BOTTOM_MARGIN
import com.live.honey.live.component.BOTTOM_BAR_VIEW_HEIGHT
import com.live.honey.live.component.ROOM_CHAT_BOTTOM_MARGIN
import com.live.honey.live.component.ROOM_MODE_GAME
import com.live.honey.live.component.ROOM_MODE_NORMAL
import com.live.honey.live.component.ROOM_MODE_THEME
import com.live.honey.live.component.ROOM_MODE_VIDEO
import com.live.honey.live.component.STATUS_BAR_HEIGHT
import com.live.honey.live.component.chat.LiveChatHandler
import com.live.honey.live.component.chat.RoomChatDataListener
import com.live.honey.live.component.pk.PKSeatView
import com.live.honey.live.component.voiceConnection.SeatManager
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.live.component.voiceConnection.multiVoice.IMultiVoiceListener
import com.live.honey.live.component.voiceConnection.multiVoice.IMultiVoiceView
import com.live.honey.live.component.voiceConnection.multiVoice.view.mode.GameModeSeatLayout
import com.live.honey.live.component.voiceConnection.multiVoice.view.mode.IVoiceSeatLayout
import com.live.honey.live.component.voiceConnection.multiVoice.view.mode.NormalModeSeatLayout
import com.live.honey.live.component.voiceConnection.multiVoice.view.mode.ThemeModeSeatLayout
import com.live.honey.live.component.voiceConnection.multiVoice.view.mode.VideoModeSeatLayout
import com.live.honey.live.component.voiceConnection.multiVoice.view.mode.VoiceSeatLayoutSpec
import com.live.honey.live.event.BottomGameChangeEvent
import com.live.honey.live.event.MemberStatusEvent
import com.live.honey.live.event.RouletteStopGameEvent
import com.live.honey.live.event.TableChangeEvent
import com.live.honey.live.proto.PbMicStarLight
import com.live.honey.live.repository.RoomModeRepository
import com.live.honey.live.request.ApplyBigSeatRequest
import com.live.honey.live.request.MemberAcceptRequest
import com.live.honey.bean.EmptyResult
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PlatformIdConfig
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import account.AccountManager2
import app.audio2.AudioVolumeWeight
import app.coroutines.CoroutineErrorHandler
import app.gate.SwitchLevelGate
import eventbus.EventBusHelper as EventDispatcher
import app.log.LoganLogger
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultiVoiceView(layout: FrameLayout?, type: Int) :
    OrderIView<OrderIComponent<*>?>(
        layout,
        type
    ), IMultiVoiceView, RoulettePlayerListener,
    RoomChatDataListener {

    /**
     * Returns without doing anything, not even posting the event, until `ensureTableContainer` has
     * inflated the container. The current layout params are reused when they are FrameLayout
     * params; otherwise new ones are built. Size, gravity and top margin then come from the spec.
     */
    private fun applyLayoutSpec(
        spec: VoiceSeatLayoutSpec?,
        isInit: Boolean,
        source: String?
    ) {
        if (spec == null || mTableParentView == null) return
        LoganLogger.info(
            TAG, "applyLayoutSpec, spec = $spec, isInit = $isInit, source = $source"
        )
        val params: FrameLayout.LayoutParams =
            mTableParentView!!.getLayoutParams() as? FrameLayout.LayoutParams
                ?: FrameLayout.LayoutParams(spec.width, spec.height)
        params.width = spec.width
        params.height = spec.height
        params.gravity = spec.gravity
        params.topMargin = spec.topMargin
        mTableParentView!!.setLayoutParams(params)

        val v = mTableParentView
        if (v != null) {
            // `updateTableClip` asks whether the container can scroll, which needs a finished
            // layout. So it runs now only when layout is settled; otherwise a one-shot listener
            // runs it after the next pass. Each pending call adds its own listener, and each one
            // removes itself.
            if (v.isLaidOut() && !v.isLayoutRequested()) {
                updateTableClip()
            } else {
                v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        updateTableClip()
                    }
                })
            }
        }
        // The event is posted straight away, even when the clip update is still waiting for
        // layout.
        dispatchTableChange(spec.tableContentHeight, spec.topMargin, isInit)
    }

    private fun createSeatLayout(mode: Int): IVoiceSeatLayout? {
        val parent = mParentLayout ?: return null
        // A missing parent or context yields null, which makes `ensureSeatLayout` return without
        // attaching anything.
        val context = parent.context ?: return null
        // room show modes: 2 game, 3 video, 4 theme, anything else normal
        return when (mode) {
            ROOM_MODE_GAME -> GameModeSeatLayout(context)
            ROOM_MODE_VIDEO -> VideoModeSeatLayout(context)
            ROOM_MODE_THEME -> ThemeModeSeatLayout(context)
            else -> NormalModeSeatLayout(context)
        }
    }

    private fun dispatchTableChange(tableHeight: Int, topMargin: Int, isInit: Boolean) {
        // With a table height of 600 and a top margin of 100, the content height is 700 minus
        // `STATUS_BAR_HEIGHT`. The bottom offset is the fixed sum of the bottom bar margin, the
        // bottom bar height and the chat margin.
        val contentHeight = tableHeight + topMargin - STATUS_BAR_HEIGHT
        val bottomOffset =
            BOTTOM_BAR_BOTTOM_MARGIN + BOTTOM_BAR_VIEW_HEIGHT + ROOM_CHAT_BOTTOM_MARGIN
        val event: TableChangeEvent = TableChangeEvent(contentHeight, bottomOffset)
        event.setFirstInitView(isInit)
        // Posted sticky, so subscribers that register later still receive the most recent table
        // change.
        EventDispatcher.postSticky(event)
    }

    /**
     * Layouts are built once per mode and kept in `seatLayoutMap`, so switching modes back and
     * forth reuses instances. When the layout for this mode is not the current one, the old layout
     * is detached and the new one is attached. Callers must refresh the caches first, because this
     * method reads `latestLinkData`.
     */
    private fun ensureSeatLayout(
        mode: Int,
        isRoomModeChanged: Boolean,
        isInit: Boolean,
        source: String?
    ) {
        if (!ActivityUtils.isAlive(activity)) {
            return
        }
        // The mode container must exist before any layout can attach. If there is no parent
        // layout, it stays null and the method stops.
        ensureTableContainer()
        if (mModeContainer == null) {
            return
        }
        var layout: IVoiceSeatLayout? =
            seatLayoutMap.get(mode)
        if (layout == null) {
            layout = createSeatLayout(mode)
            if (layout != null) {
                // The listener is handed over only when the layout is created and cached.
                layout.setMultiVoiceListener(multiVoiceListener)
                seatLayoutMap[mode] = layout
            }
        }
        if (layout == null) {
            return
        }

        if (currentSeatLayout != layout) {
            val container = mModeContainer ?: return
            currentSeatLayout?.detach(container)
            currentSeatLayout = layout
            currentSeatLayout?.attach(container)
            // Layouts created after the last `setMicRole` call never received the role, so it is
            // pushed here whenever a layout becomes current.
            currentSeatLayout?.setMicRole(mMicRole)
        }

        currentSeatLayout?.let { layout ->
            layout.bindRoomMode(isRoomModeChanged)
            // The full path (initLinkData plus spec reapply) runs from `setLinkData` (init), from
            // `changeRoomMode`, and from `updateLinkData` when the seat count changed in normal
            // mode. All other updates use the incremental `updateLinkUser`.
            if (isRoomModeChanged || isInit) {
                layout.initLinkData(latestLinkData)
                applyLayoutSpec(layout.getLayoutSpec(), isInit, "ensureSeatLayout: $source")
            } else {
                layout.updateLinkUser(latestLinkData)
            }
        }

        // Clipping is re-evaluated on every call, because seat data changes can change the content
        // height and so whether the container scrolls.
        val v = mTableParentView
        v?.let { view ->
            if (view.isLaidOut() && !view.isLayoutRequested()) {
                updateTableClip()
                return
            }
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    updateTableClip()
                }
            })
        }
    }

    /**
     * Inflates the container only once; later calls return at the first check. It is inflated
     * without a root and added only when it has no parent. When the root is a NestedScrollView,
     * clipping is recomputed on every scroll.
     */
    private fun ensureTableContainer() {
        if (mTableParentView != null) {
            return
        }
        val parent: FrameLayout = mParentLayout ?: return
        val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
        mTableParentView = inflater.inflate(R.layout.layout_room_multivoice_view, null)
        if (mTableParentView!!.getParent() == null) {
            addChildView(mTableParentView)
        }
        mModeContainer =
            mTableParentView!!.findViewById<FrameLayout?>(R.id.voice_parent_view)
        val scrollView: NestedScrollView? = mTableParentView as? NestedScrollView
        scrollView?.setOnScrollChangeListener { _, _, _, _, _ ->
            updateTableClip()
        }
    }

    private fun handlePkStatus(isOpen: Boolean, state: Int) {
        if (state == 2) {
            return  // 状态为2时不操作麦位
        }
        // `SeatManager` is updated first, then the current layout's spec is reapplied with isInit
        // false, so the posted event is not marked as the first init.
        SeatManager.handlePkStatus(isOpen)
        currentSeatLayout?.let { layout ->
            val spec: VoiceSeatLayoutSpec? = layout.getLayoutSpec()
            if (spec != null) {
                LoganLogger.e(
                    TAG,
                    "handlePkStatus, isOpen = " + isOpen + ", state = " + state + ", spec = " + spec
                )
                applyLayoutSpec(spec, false, "handlePkStatus")
            }
        }
    }

    /**
     * Builds the disconnection tip once and places it full-width at the top of the parent, with
     * the status bar height. It starts hidden and is shown only by `imConnectError`, which needs
     * it to have a parent. It is built only from `init`, and `release` leaves it in place.
     */
    private fun initImTipView() {
        val parent: FrameLayout = this.mParentLayout ?: return
        if (imTipTv == null) {
            val context: Context = parent.getContext()
            val tv: TypeCompatTextView = TypeCompatTextView(context)
            tv.setBackgroundColor(Color.parseColor("#80ff3b2f"))
            tv.setTextColor(Color.parseColor("#161822"))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            tv.setGravity(Gravity.CENTER)
            tv.setPadding(0, 0, 0, 0)
            tv.switchTypeface(parent.getContext(), 2)
            imTipTv = tv
        }
        val height: Int = STATUS_BAR_HEIGHT
        val params: FrameLayout.LayoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        params.gravity = Gravity.TOP
        if (imTipTv!!.getParent() == null) {
            ViewVisibilityUtils.addViewWithParams(parent, imTipTv, -1, params)
        }
        imTipTv!!.setVisibility(View.GONE)
    }

    /**
     * Clears every cache, releases each cached layout and removes the container. Nulling the view
     * fields makes the next `ensureTableContainer`/`ensureSeatLayout`/`handlePk` call re-inflate
     * and recreate them. The invite dialog is dismissed and cleared only while the activity is
     * alive.
     */
    private fun release() {
        linkDataMap.clear()
        encryptIdMap.clear()
        volumeMap.clear()

        latestLinkData.clear()

        for (layout in seatLayoutMap.values) {
            layout?.release()
        }
        seatLayoutMap.clear()
        currentSeatLayout = null

        mModeContainer?.removeAllViews()

        removeChildView(mTableParentView)
        mTableParentView = null
        mModeContainer = null
        mPkView = null

        if (ActivityUtils.isAlive(activity)) {
            if (inviteMemberDialog != null) {
                inviteMemberDialog!!.dismiss()
                inviteMemberDialog = null
            }
        }
    }

    /**
     * Started from the big-seat confirm dialog. Errors get only the default callback handling, and
     * success has no handler here.
     */
    private fun requestBigSeat() {
        ApplyBigSeatRequest()
            .holdBy(getLifeHoldable())
            .execute(object : ApiCallback<BaseApiBean?>() {
                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                }
            })
    }

    /**
     * A null or empty room id returns with no request and no report. The id is used only in the
     * `MemberStatusEvent` posted on success. Errors report 0 and success reports 1.
     */
    private fun requestMemberAccept(roomId: String?) {
        if (roomId == null || roomId.isEmpty()) {
            return
        }
        MemberAcceptRequest()
            .holdBy(getLifeHoldable())
            .execute(object : ApiCallback<EmptyResult?>() {
                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    LiveReport.reportMemberInvitationAgree(0)
                }

                override fun onSuccess(code: Int, result: EmptyResult?) {
                    super.onSuccess(code, result)
                    Toaster.show(R.string.tips_msg_member_accepted)
                    EventDispatcher.post(
                        MemberStatusEvent(
                            true,
                            roomId,
                            null
                        )
                    )
                    LiveReport.reportMemberInvitationAgree(1)
                }
            })
    }

    /**
     * Precedence: the explicit mode, then the repository's mode, then `ROOM_MODE_NORMAL`. For
     * example, a null argument with an empty repository gives normal mode.
     */
    private fun resolveRoomMode(mode: RoomShowMode?): Int {
        if (mode != null) {
            return mode.mode
        }
        val repoMode: RoomShowMode? = RoomModeRepository.roomMode
        return repoMode?.mode ?: ROOM_MODE_NORMAL
    }

    /**
     * Maps a seat's encrypted id to its user uid, or to an empty string when the uid is null.
     * `audioVolumeChange` uses this map to turn volume reports into uid-keyed volumes.
     */
    private fun saveEncryptId(bean: LinkDataBean) {
        if (!TextUtils.isEmpty(bean.encryptId) && bean.user != null) {
            val id = bean.encryptId
            val strUid = bean.user?.uid ?: ""
            encryptIdMap[id!!] = strUid
        }
    }

    /**
     * A null or empty list leaves every cache as it was. Otherwise the list is copied and both
     * maps are rebuilt; when two entries share a seat number, the later one wins. The entry for
     * the current user also pushes its mute state to the listener.
     */
    private fun updateLinkCache(list: List<LinkDataBean>?) {
        if (list == null || list.isEmpty()) {
            return
        }
        latestLinkData = ArrayList(list)
        LoganLogger.e(TAG, "updateLinkCache: updateLinkData: " + latestLinkData)
        linkDataMap.clear()
        encryptIdMap.clear()
        for (bean in list) {
            linkDataMap[bean.seatNo] = bean
            saveEncryptId(bean)
            if (bean.isSelf()) {
                multiVoiceListener?.muteState(bean.isSelfMute())
            }
        }
    }

    /**
     * Clipping is turned off only in normal or theme mode while the container cannot scroll either
     * way. For example, theme mode with content that fits gives false, and game mode always gives
     * true. The property is written only when it differs.
     */
    private fun updateTableClip() {
        val group: ViewGroup? = mTableParentView as? ViewGroup
        if (group == null) return

        val roomMode = resolveRoomMode(RoomModeRepository.roomMode)
        val isNormalOrTheme =
            roomMode == ROOM_MODE_NORMAL || roomMode == ROOM_MODE_THEME
        val canScroll = group.canScrollVertically(-1) || group.canScrollVertically(1)

        val shouldClip = !(isNormalOrTheme && !canScroll)
        if (group.clipChildren != shouldClip) {
            group.clipChildren = shouldClip
        }
    }

    /**
     * Stores the new game height in `SeatManager`, then re-sizes the container from the current
     * layout's spec.
     */
    private fun updateTableParams(height: Int) {
        SeatManager.updateGameHeight(height)
        currentSeatLayout?.let { view ->
            val spec: VoiceSeatLayoutSpec? = view.getLayoutSpec()
            if (spec != null) {
                LoganLogger.e(TAG, "updateTableParams, spec = " + spec + ", height = " + height)
                applyLayoutSpec(spec, false, "updateTableParams")
            }
        }
    }

    /**
     * Replaces the cached entry only when its seat is already known, so an unknown seat is not
     * added here. The current layout is notified in both cases.
     */
    override fun applySuccess(linkDataBean: LinkDataBean) {
        if (linkDataMap[linkDataBean.seatNo] != null) {
            linkDataMap[linkDataBean.seatNo] = linkDataBean
            saveEncryptId(linkDataBean)
        }
        currentSeatLayout?.applySuccess(linkDataBean)
    }

    /**
     * The volume map is rebuilt from each batch, so speakers missing from a batch drop out.
     * Example: encryptIdMap {"5001"→"u7"} and a weight with uid 5001 and volume 0.4 give
     * {"u7"→0.4}; weights whose uid is not a known encrypted id are skipped.
     */
    override fun audioVolumeChange(volumes: Array<AudioVolumeWeight>?) {
        if (volumes == null) return
        volumeMap.clear()
        for (weight in volumes) {
            val id = encryptIdMap[weight.uid.toString()]
            if (id != null) {
                volumeMap[id] = weight.volume
            }
        }
        currentSeatLayout?.setVoiceVolume(volumeMap)
    }

    override fun bottomRoomGameChangeEvent(event: BottomGameChangeEvent?) {
        if (event == null) {
            return
        }
        updateTableParams(event.gameHeight)
    }

    /**
     * Caches the mode's own seat list first, then forces the mode-changed path so the layout
     * re-initialises and is re-sized.
     */
    override fun changeRoomMode(isChanged: Boolean, mode: RoomShowMode?) {
        updateLinkCache(mode?.linkDatas)
        ensureSeatLayout(resolveRoomMode(mode), true, false, "changeRoomMode")
    }

    override fun clearData() {
    }

    /**
     * Returns null when no layout has been attached yet.
     */
    override fun getPosition(uid: String?): Map<String, Int>? {
        currentSeatLayout?.let {
            return currentSeatLayout!!.getPosition(uid)
        }
        return null
    }

    /**
     * The PK view is created lazily and inserted at index 0 of the mode container, so the
     * FrameLayout draws it behind the seats. Its visibility follows isOpen; `startPK` receives
     * whether the state is 2.
     */
    override fun handlePk(isOpen: Boolean, state: Int) {
        if (mPkView == null) {
            val parent: FrameLayout = mParentLayout ?: return
            mPkView = PKSeatView(parent.getContext())
            if (mPkView!!.getParent() == null) {
                ViewVisibilityUtils.addView(mModeContainer, mPkView, 0)
            }
        }
        mPkView!!.setVisibility(if (isOpen) android.view.View.VISIBLE else android.view.View.GONE)
        mPkView!!.startPK(state == 2)
        handlePkStatus(isOpen, state)
    }

    /**
     * Shows "disconnected" followed by the code in brackets, but only once the tip view has been
     * added to a parent.
     */
    override fun imConnectError(code: Int, msg: String?) {
        if (imTipTv != null && imTipTv!!.getParent() != null) {
            imTipTv!!.setVisibility(View.VISIBLE)
            imTipTv!!.setText(AndroidUtils.getString2(R.string.text_disconnected) + " (" + code + ")")
        }
    }

    /**
     * Hides the tip about one second later. The coroutine runs on the activity's lifecycle scope,
     * so it is cancelled when that lifecycle is destroyed. After the IO-dispatched delay it
     * resumes on the scope's main dispatcher before touching the view.
     */
    override fun imConnectSuccess() {
        val activity: FragmentActivity? = this.activity
        activity?.lifecycleScope?.launch(CoroutineErrorHandler(-1, "")) {
            val delayTime = 1000
            if (delayTime > 0) {
                withContext(Dispatchers.IO) {
                    delay(delayTime.toLong())
                }
            }
            if (imTipTv != null) {
                imTipTv!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * The current layout gets the first chance and consumes the emoji by returning true. Otherwise
     * the protobuf message is posted on the event bus, or failing that the chat message is sent
     * through `LiveChatHandler`.
     */
    override fun micEmoji(bean: EmoticonBean?) {
        if (bean == null) {
            return
        }
        if (currentSeatLayout != null) {
            if (currentSeatLayout!!.micEmoji(bean)) {
                return
            }
        }
        if (bean.pbChatMsg != null) {
            EventDispatcher.post(bean.pbChatMsg)
        } else if (bean.chatMsg != null) {
            LiveChatHandler.sendChatPB(bean.chatMsg)
        }
    }

    override fun micGiftGif(gifUrl: String?, gifName: String?) {
        // When the seat interaction level is disabled, gift animations are dropped entirely.
        if (!SwitchLevelGate.isSeatInteractLevelEnabled()) return
        currentSeatLayout?.micGiftGif(gifUrl, gifName)
    }

    override fun micStarLight(light: PbMicStarLight?) {
        currentSeatLayout?.micStarLight(light)
    }

    override fun muteSelf(status: Int, selfUid: Boolean) {
        currentSeatLayout?.muteSelf(status, selfUid)
    }

    /**
     * Unlike `reset`, detaching also drops the listener.
     */
    override fun onDetach() {
        release()
        multiVoiceListener = null
    }

    /**
     * Posts a stop event at most once, and only when the current account occupies one of the
     * cached seats. Seats without a user or uid are skipped.
     */
    override fun onPreStop(targetUid: String?) {
        if (TextUtils.isEmpty(targetUid)) return
        for (linkDataBean in linkDataMap.values) {
            val user = linkDataBean.user ?: continue
            val rouletteId: String? = user.uid
            if (rouletteId == null) continue
            if (TextUtils.equals(rouletteId, AccountManager2.getUid2())) {
                EventDispatcher.post(RouletteStopGameEvent(targetUid!!))
                return
            }
        }
    }

    override fun refreshBosomAnim() {
        currentSeatLayout?.refreshBosomAnim()
    }

    override fun reset() {
        release()
    }

    /**
     * The init path: caches the profile's seats and builds the layout with isInit true. Star
     * visibility is applied afterwards, because `setStarVisibility` only reaches an existing
     * layout. Registering this view with the chat handler is what routes `showContent` calls to
     * the layout.
     */
    override fun setLinkData(bean: RoomProfileFullBean?) {
        updateLinkCache(bean?.linkData)
        ensureSeatLayout(
            resolveRoomMode(RoomModeRepository.roomMode),
            false,
            true,
            "setLinkData"
        )
        setStarVisibility(if (bean?.isShowMicThumb == true) View.VISIBLE else View.GONE)

        val manager: ConnectManager? = ConnectManager.getConnectManager()
        if (manager != null) {
            val presenter: LiveChatHandler? = manager.getChatPresent()
            presenter?.setChatViewImpl(this)
        }
    }

    override fun setMasterId(uid: String?) {
        masterId = uid
    }

    /**
     * The role is stored for layouts created later and pushed to every cached layout now.
     */
    override fun setMicRole(role: Int) {
        mMicRole = role
        for (layout in seatLayoutMap.values) {
            layout.setMicRole(role)
        }
    }

    override fun setSeatConfig(lock: Boolean, seats: List<String>?) {
        currentSeatLayout?.updateSeatConfig(lock, seats)
    }

    override fun setStarVisibility(visibility: Int) {
        currentSeatLayout?.setStarVisibility(visibility)
    }

    /**
     * Reports the alert being shown; confirming sends the big-seat request and reports the click.
     */
    override fun showBigSeatAlert() {
        LiveReport.send("show_bigmic_switch")
        val dialog: MaterialDialog? = MaterialDialogFactory.createConfirmDialogWithCallback(
            activity,
            { _: MaterialDialog ->
                requestBigSeat()
                LiveReport.send("click_bigmic_switch")
            })
        if (dialog != null) {
            dialog.message(R.string.text_room_big_seat_alert_content)
            dialog.show()
        }
    }

    override fun showContent(data: List<LiveChatBean>) {
    }

    override fun showContent(data: LiveChatBean) {
        currentSeatLayout?.showContent(data)
    }

    /**
     * A dialog that is already showing blocks a second one; a dismissed dialog is replaced.
     */
    override fun showInviteMemberDialog(roomId: String?) {
        if (inviteMemberDialog != null && inviteMemberDialog!!.isShowing) {
            return
        }
        inviteMemberDialog = MaterialDialogFactory.createConfirmCancelDialog(activity)
        if (inviteMemberDialog != null) {
            inviteMemberDialog!!.message(R.string.dialog_content_invite_member)
            inviteMemberDialog!!.positiveButton(R.string.text_accept, null, { _: MaterialDialog ->
                requestMemberAccept(roomId)
            })
            inviteMemberDialog!!.negativeButton(
                R.string.btn_cancel,
                null,
                { _: MaterialDialog -> LiveReport.send("click_member_invitation_refuse") })
            inviteMemberDialog!!.show()
        }
    }

    override fun updateContent(list: List<LiveChatBean>) {
        super<RoomChatDataListener>.updateContent(list)
    }

    /**
     * The seat count is compared before `updateLinkCache` overwrites `latestLinkData`. Example: in
     * normal mode, 5 cached entries and 6 new ones count as a position change and take the full
     * re-init path. Equal counts, or any other mode, take the incremental update.
     */
    override fun updateLinkData(items: List<LinkDataBean>?) {
        if (items == null || items.isEmpty()) {
            return
        }
        val isUserPositionChange =
            RoomModeRepository.isNormalRoomMode() && items.size != latestLinkData.size
        updateLinkCache(items)
        ensureSeatLayout(
            resolveRoomMode(RoomModeRepository.roomMode),
            isUserPositionChange,
            false,
            "updateLinkData"
        )
    }

    companion object {
        private const val TAG = "MultiVoiceView"
    }

    /**
     * Copied into each seat layout when that layout is first created.
     */
    var multiVoiceListener: IMultiVoiceListener? = null

    private var mMicRole = 0
    private var masterId: String? = null

    private var mTableParentView: View? = null
    private var mModeContainer: FrameLayout? = null
    private var inviteMemberDialog: MaterialDialog? = null
    private var imTipTv: TypeCompatTextView? = null
    private var mPkView: PKSeatView? = null

    /**
     * Keyed by seat number and rebuilt by `updateLinkCache`; only `applySuccess` patches entries
     * in place.
     */
    private val linkDataMap: ConcurrentHashMap<Int, LinkDataBean> = ConcurrentHashMap()
    /**
     * Maps encrypted id to user uid, for translating volume reports.
     */
    private val encryptIdMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    /**
     * Maps user uid to the latest volume and is replaced on every volume callback.
     */
    private val volumeMap: ConcurrentHashMap<String, Float> = ConcurrentHashMap()

    /**
     * Holds one layout per room mode, kept until `release`.
     */
    private val seatLayoutMap: ConcurrentHashMap<Int, IVoiceSeatLayout> = ConcurrentHashMap()
    /**
     * Holds the last non-empty seat list; its size drives the position-change check in
     * `updateLinkData`.
     */
    private var latestLinkData: MutableList<LinkDataBean> = mutableListOf()

    private var currentSeatLayout: IVoiceSeatLayout? = null

    /**
     * The disconnection tip exists only when the platform flag is enabled; otherwise
     * `imConnectError` shows nothing.
     */
    init {
        if (PlatformIdConfig.isEnabled) {
            initImTipView()
        }
    }
}
