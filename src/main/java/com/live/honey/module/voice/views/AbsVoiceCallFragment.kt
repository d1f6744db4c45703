/*
 * Drives a one-to-one voice call screen as an abstract fragment that subclasses finish with their
 * own presenter, view holder and binding. onCreate reads the remote user and call params from the
 * arguments. initOnCreateView copies them into the presenter, starts it, and builds a call session
 * whose state handlers are switched by setCallState, which also rebinds the call views and
 * mic/speaker buttons. Mic and speaker flags live in the ConnectionUtil singleton and are mirrored
 * into the holder's views, while view-model observers merge IM status, link quality and
 * weak-network flags into one status notice. Teardown is split: onDestroyView drops views,
 * listeners and animations, and onDetach releases the session.
 */
package com.live.honey.module.voice.views

import account.AccountManager2
import analytics.ActivityTracker
import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.PowerManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import appcontext.AppContextHolder
import app.audio2.AudioVolumeWeight
import app.animation.AvatarSlots
import app.animation.SlotConfigs
import app.base2.BaseComponentFragment
import app.base2.SystemUiConfiguration
import app.welroro.WelroRoManager
import listeners.CallTimeListener
import listeners.VoiceCallListener
import callstate.CallModel.CallState
import app.call.CallingStateHandler
import app.call.ConnectedStateHandler
import app.call.ConnectingStateHandler
import app.call.IdleStateHandler
import app.call.IncomingCallStateHandler
import app.call.VoiceCall
import com.live.honey.bean.User
import com.live.honey.bean.call.CallInfoBean
import com.live.honey.bean.call.CrystalTaskData
import com.live.honey.bean.call.VoiceCallParams
import com.live.honey.bean.event.ForegroundChangeEvent
import com.live.honey.bean.im.IntimacyCallTip
import com.live.honey.bean.im.IntimacyData
import com.live.honey.bean.im.MessageBody
import com.live.honey.gift.giftdata.bean.ProductListItem
import com.live.honey.live.base.component.RootComponent
import com.live.honey.live.component.productpanel.ProductComponentViewModel
import com.live.honey.live.component.productpanel.ProductPanelDialog
import com.live.honey.live.component.upgrade.UpgradeTipComponent
import com.live.honey.live.component.upgrade.UpgradeTipView
import com.live.honey.live.event.ShowGiftPanelEvent
import com.live.honey.live.proto.Live
import com.live.honey.live.proto.PbGift
import com.live.honey.module.main.MainStatReporter
import com.live.honey.module.main.StarImStatusViewModel
import com.live.honey.module.me.ui.OtherPersonalActivity
import com.live.honey.module.me.ui.OtherProfileParams
import com.live.honey.module.me.ui.PersonalInfoActivity
import com.live.honey.module.message.MessageStatReporter
import com.live.honey.module.voice.CallTimer
import com.live.honey.module.voice.VoiceCallGiftAnimManager
import com.live.honey.module.voice.VoiceCallGiftConfig
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.VoiceCallMessageManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.module.voice.adapter.VoiceCallChatAdapter
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.OverlayPermissionUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.glide.UserImageLoader
import com.live.honey.view.BubblePopupWindow
import com.live.honey.view.MaterialDialogFactory
import com.live.honey.widget.imagepicker.ViewLargerImageActivity
import com.live.honeylite.R
import com.welvavik.core.common.component.dispatcher.CmpDispatcher
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.SPUtils
import com.welvavik.core.util.utilcode.util.VibrateUtils
import app.coroutines.CoroutineErrorHandler
import eventbus.EventBusHelper as EventPoster
import eventbus.EventBusHelper
import intimacy.IntimacyHeartPresenter
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import app.log.LoganLogger
import app.push2.NotificationHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionHelper
import app.scroll.PlaybackController
import ui.scrollToLastPosition
import router.ActionRouter
import rtc.RtcStatReporter
import call.link.ConnectionUtil
import app.animation2.LoopMode
import app.animation2.AnimationSlotResource
import task.TaskPriority as Priority
import task.TaskExecutor
import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity
import app.popup.GlobalTipsPopup
import roomcontrol.CallCompleteListener
import roomcontrol.RoomControlViewHolder
import roomcontrol.VoiceCallPresenter
import roomcontrol.VoiceCallView
import app.config3.AppConfigManager

/**
 * P must be a presenter for view type V, holder is the view-holder type kept in viewHolder, and
 * bindingBlock is handed to the base class to inflate B. The listener interfaces let CallTimer,
 * VoiceCallMessageManager and the call flow call back into this fragment.
 */
abstract class AbsVoiceCallFragment<P : VoiceCallPresenter<V>, V : VoiceCallView, holder : RoomControlViewHolder, B : ViewBinding>(
    bindingBlock: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BaseComponentFragment<P, V, B>(bindingBlock), CallCompleteListener, View.OnClickListener, CallTimeListener,
    VoiceCallListener {
    companion object {
        /**
         * The keys must match the ones onCreate reads. Null user or params are stored as they are,
         * and onCreate then leaves the matching fields at their defaults.
         */
        fun createArguments(user: User?, params: VoiceCallParams?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("EXTRA_KEY_USER", user)
            bundle.putParcelable("EXTRA_KEY_PARAMS", params)
            return bundle
        }

    }
    /**
     * Set by showCallInfo and onCallInfoUpdate. While it is null, refreshCrystalView returns
     * early, startFloatWindow does nothing and setFollow has no follow flag to store.
     */
    protected var callInfo: CallInfoBean? = null
    /**
     * Both flags default to false and are overwritten from the params in onCreate.
     * initOnCreateView passes calling to the presenter as isIncoming and autoAnswer as isAnswered.
     */
    protected var autoAnswer: Boolean = false
    protected var calling: Boolean = false
    /**
     * Holds FINISHED until setCallState runs with a non-null session. showEndCallDialog compares
     * it with CONNECTED to decide whether ending counts as a reject.
     */
    private var callState: CallState = CallState.FINISHED
    /**
     * Written by the networkWeak observer and shown as "1" or "0" at the front of the status
     * notice.
     */
    private var rtcOnline: Boolean = false
    var callId: String? = null
    var remoteUid: String? = null
    var user: User? = null
    var src: String? = null
    protected var desc: String? = null
    var serverTimeStamp: String? = null
    protected var followed: Boolean = false
    /**
     * Every view access goes through safe calls on this field. After onDestroyView sets it to
     * null, late callbacks that touch views do nothing.
     */
    var viewHolder: holder? = null

    private var callRootComponent: RootComponent? = null
    protected var productPanelDialog: ProductPanelDialog? = null
    protected var productLoading: Boolean = false
    protected var giftAnimator: VoiceCallGiftAnimManager? = null
    protected var networkStatusView: View? = null

    protected var callSession: VoiceCall? = null
    protected var callParams: VoiceCallParams? = null
    /**
     * Defaults to 1 and is overwritten from the params. It is only forwarded to stat reports.
     */
    protected var voiceCallType: Int = 1
    protected var intimacyView: IntimacyHeartPresenter? = null
    private var callBackground: PlaybackController? = null

    private var avatarBitmap: Bitmap? = null
    /**
     * Stamped when the state becomes CONNECTING, and subtracted from the CONNECTED stamp to report
     * how long connecting took.
     */
    private var connectingTime = 0L
    /**
     * Stays 0 until CONNECTED. Because of this, showEndCallDialog reports a duration of 0 for
     * calls that never connected.
     */
    protected var connectedTime = 0L
    /**
     * Cached halves of the status notice. Each observer rebuilds the full text using the other
     * half's last value.
     */
    protected var imUiStatus: String = ""
    private var rtcTxRxStatus: String = ""
    private var followTipPopup: GlobalTipsPopup? = null
    val mainViewModel: StarImStatusViewModel by viewModels<StarImStatusViewModel>()
    val productModel: ProductComponentViewModel by viewModels<ProductComponentViewModel>()

    private var crystalView: VoiceCallCrystalView? = null

    val chatAdapter: VoiceCallChatAdapter by lazy { VoiceCallChatAdapter() }

    /**
     * Returns the base class's presenter as P. It is open so subclasses can supply another
     * instance.
     */
    @Suppress("UNCHECKED_CAST")
    open val callPresenter: P
        get() = mPresenter

    /**
     * Enabled from the moment it is built, so back presses minimize the call instead of leaving
     * it. It is added in onViewCreated and removed in onDestroyView.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            minimizeCall()
        }
    }

    /**
     * Called from setupCallStateHandler during initOnCreateView. Returning null makes every later
     * setCallState call return early, so no state handler is ever set.
     */
    abstract fun createCallSession(): VoiceCall?

    fun showIntimacy(data: IntimacyData?) {
        // Returns when the holder has no intimacy stub. Otherwise it creates the heart presenter
        // on first use and opens it for remoteUid, falling back to the user's uid.
        val intimacyStub = viewHolder?.voiceController?.intimacyStub ?: return
        if (intimacyView == null) {
            intimacyView = IntimacyHeartPresenter(intimacyStub)
        }
        intimacyView?.setRemark(user?.avatar)
        intimacyView?.open(remoteUid ?: user?.uid, "call", data)
    }

    /**
     * Runs on each CallTimer tick. It updates the on-screen timer, then mirrors the time into a
     * notification once the remote avatar bitmap is cached.
     */
    override fun onCallTimeUpdate(time: String) {
        if (!isAlive() || user == null) {
            return
        }
        viewHolder?.voiceController?.let {
            it.timeText?.text = time
        }
        // 头像 bitmap 未加载时先异步加载，本次不刷新通知
        if (avatarBitmap == null) {
            // The avatar load runs on a low-priority background task, so the notification only
            // appears on a later tick after avatarBitmap is set.
            TaskExecutor.execute(Priority.Low) {
                avatarBitmap = UserImageLoader.avatarAsBitmap(this@AbsVoiceCallFragment, user?.avatar)
            }
            return
        }
        // Passes the remote user's name, the tick's time text and the cached avatar.
        NotificationHelper.getInstance().showSimpleNotification(
            AppContextHolder.getContext(), 2, user?.name, time, avatarBitmap
        )
    }

    /**
     * Only runs while the session is calling or connecting. A null session fails both checks and
     * returns. It copies the ConnectionUtil mute and speaker flags into the buttons.
     */
    fun refreshMicSpeakerState() {
        if (callSession?.isCalling() != true && callSession?.isConnecting() != true) {
            return
        }
        setMicState(ConnectionUtil.getInstance().audioMuted)
        setSpeakerState(ConnectionUtil.getInstance().speakerEnabled)
    }

    /**
     * Returns without call info or a crystal task. The view is built once, when a context exists.
     * Its refresh listener asks the presenter to fetch the task again, then toasts and reports the
     * click.
     */
    fun refreshCrystalView() {
        val info = this.callInfo ?: return
        val data = info.crystalTask ?: return

        val context = context
        if (context != null && crystalView == null) {
            crystalView = VoiceCallCrystalView(context).apply {
                setRefreshCrystalListener {
                    callPresenter.fetchCrystalTask()
                    Toaster.show(R.string.text_voice_call_refresh_crystal_data)
                    VoiceCallStatReporter.send("click_call_crystal_refresh")
                }
            }
        }

        crystalView?.run {
            // Adds the view only while it has no parent, so repeated refreshes do not add it
            // again; Android throws if a view that already has a parent is added. setData below
            // runs on every call.
            if (parent == null) {
                viewHolder?.voiceController?.crystalContainer?.addView(this)
                viewHolder?.voiceController?.crystalContainer?.visibility = View.VISIBLE
            }
        }
        crystalView?.setData(data)
    }

    override fun onTipReceived(data: MultiItemEntity) {
        // lifecycleScope runs on the main thread, so the adapter and list are updated there even
        // when the tip arrives from another thread. Failures go to CoroutineErrorHandler.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            chatAdapter.addData(data)
            scrollChatToBottom()
        }
    }

    /**
     * Does nothing until the holder has a voice controller. callInfo is stored even when the
     * session is null, but the user binding and the chat reload need both info and a session.
     */
    fun showCallInfo(info: CallInfoBean?) {
        if (viewHolder?.voiceController != null) {
            VoiceCallMessageManager.setListener(this)
            this.callInfo = info
            val session = callSession
            if (info != null && session != null) {
                // Copies the caller flag from the session onto the info before anything reads it.
                info.isCaller = session.isCaller
                setFollow(info.isFollow == true)
                bindUsers(info.me, info.other)
                refreshCrystalView()
                // Replaces the chat with every message VoiceCallMessageManager has buffered so
                // far, then jumps to the end.
                chatAdapter.setNewData(VoiceCallMessageManager.getMessages())
                viewHolder?.voiceController?.chatList?.scrollToLastPosition()
            }
        }
    }

    /**
     * Puts the other user on the remote slot and speaker ripple, and self on the self slot and mic
     * ripple.
     */
    fun bindUsers(self: User?, other: User?) {
        AvatarSlots.showAvatar(
            viewHolder?.voiceController?.remoteAvatarSlot,
            viewHolder?.voiceController?.remoteAvatarSlot,
            other,
            SlotConfigs.createDefaultConfig()
        )
        VoiceAvatarLoader.applyCircleColor(viewHolder?.voiceController?.speakerRipple, other)
        // Self falls back to the signed-in account's avatar, and other falls back to the avatar of
        // user.
        this.chatAdapter.setAvatarUrls((self?.avatar ?: AccountManager2.getCurrentUser()?.avatar), (other?.avatar ?: user?.avatar))
        setIntimacyUid(other?.uid ?: remoteUid)
        intimacyView?.setRemark(other?.avatar ?: user?.avatar)
        AvatarSlots.showAvatar(
            viewHolder?.voiceController?.selfAvatarSlot,
            viewHolder?.voiceController?.selfAvatarSlot,
            self, SlotConfigs.createDefaultConfig()
        )
        VoiceAvatarLoader.applyCircleColor(viewHolder?.voiceController?.micRipple, self)

    }

    /**
     * Creates the heart presenter with a listener that feeds callBackground into loadIntimacy. If
     * showIntimacy created the presenter first, this listener is never attached, because creation
     * only happens while intimacyView is null.
     */
    fun setIntimacyUid(uid: String?) {
        val intimacyStub = viewHolder?.voiceController?.intimacyStub ?: return
        if (intimacyView == null) {
            intimacyView = IntimacyHeartPresenter(intimacyStub).apply {
                setListener { data ->
                    loadIntimacy(data?.callBackground)
                }
            }
        }
        intimacyView?.load(uid, "call", null, false)
    }

    /**
     * Binds the background playback controller once, then rebinds it to the given path on every
     * call with infinite looping and starts it. It returns when the fragment is not alive or has
     * no context.
     */
    fun loadIntimacy(path: String?) {
        if (!isAlive()) return
        val context = context ?: return
        val options = AnimationSlotResource.create(path, null, null, null, LoopMode.INFINITE, "default")
        if (callBackground == null) {
            val playbackView = viewHolder?.voiceController?.backgroundSlotView
            callBackground = playbackView?.bind(SlotConfigs.createProvider(), SlotConfigs.createDefaultConfig())
        }
        callBackground?.let {
            it.bind(
                context,
                this,
                options
            )
        }
        callBackground?.start()
    }

    /**
     * Avoids long smooth scrolls. With 20 items and last visible position 5, 20 - 5 = 15 is more
     * than 6, so the list jumps to 14 and then smooth-scrolls. With 10 items and position 8 it
     * smooth-scrolls only. A null layout manager counts as position 0.
     */
    fun scrollChatToBottom() {
        val layoutManager = viewHolder?.voiceController?.layoutManager
        val lastVisible = layoutManager?.findLastVisibleItemPosition() ?: 0
        if (chatAdapter.itemCount - lastVisible > 6) {
            val target = chatAdapter.itemCount - 6
            viewHolder?.voiceController?.chatList?.scrollToPosition(target)
        }
        viewHolder?.voiceController?.chatList?.smoothScrollToPosition(chatAdapter.itemCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bluetooth connect is requested only on Android 14 and later, and a denial only shows a
        // toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PermissionHelper.with(this).permissions(Manifest.permission.BLUETOOTH_CONNECT)
                .request { allGranted, _, _ ->
                    if (!allGranted) {
                        Toaster.show(R.string.permission_request_denied)
                    }
                }
        }
        val componentActivity = activity as? ComponentActivity
        componentActivity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
        // All observers are tied to the view lifecycle. imStatus and networkWeak are
        // force-unwrapped, so they must not post null.
        mainViewModel.imStatus.observe(viewLifecycleOwner) { status -> onImStatusCode(status!!) }
        mainViewModel.quality.observe(viewLifecycleOwner) { status -> setRtcTxRxStatus(status.first, status.second) }
        mainViewModel.networkWeak.observe(viewLifecycleOwner) { o -> setRtcOnline(o!!) }

        productModel.productList.observe(viewLifecycleOwner) { productListItem ->
            onProductListLoaded(productListItem)
        }
    }

    /**
     * The loading dialog is hidden on every product-list update. The panel opens only if
     * openGiftPanel asked for it and the list is non-null. A null list just clears the pending
     * flag.
     */
    private fun onProductListLoaded(productListItem: ProductListItem?) {
        hideDialogLoading()
        if (productLoading) {
            productLoading = false
            if (productListItem != null) {
                showGiftPanel()
            }
        }
    }

    /**
     * Reads the same keys that createArguments writes. Null isAutoAnswer and isCalling become
     * false. When params are missing, every call field keeps its default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = arguments
        bundle?.let {
            callParams = it.getParcelable<Parcelable>("EXTRA_KEY_PARAMS") as? VoiceCallParams
            user = it.getSerializable("EXTRA_KEY_USER") as? User
        }
        val params = callParams
        if (params != null) {
            src = params.src
            callId = params.callId
            remoteUid = params.remoteId
            serverTimeStamp = params.serverTimeStamp
            autoAnswer = params.isAutoAnswer ?: false
            calling = params.isCalling ?: false
            voiceCallType = params.voiceCallType
            desc = params.desc
        }
        LoganLogger.debug(TAG, "mParams = " + callParams)
    }

    override fun onDestroy() {
        super.onDestroy()
        // callId is set to an empty string, not null, once the fragment is destroyed.
        callId = ""
    }

    /**
     * The left avatar opens the remote user's profile for remoteUid, and the right avatar opens
     * the user's own profile page.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.call_follow_btn -> callPresenter.toggleFollow(followed)
            R.id.finish_btn -> showEndCallDialog()
            R.id.im_status_network_view -> {
                MainStatReporter.send("click_call_weaksignal")
                // Non-anchors get a toast, and anchors get a dialog with a separate explanation.
                if (!AccountManager2.isAnchor()) {
                    Toaster.show(R.string.text_link_status_tip_normal_user)
                } else {
                    MaterialDialogFactory.createPositiveDialog(activity, R.string.button_ok)?.run {
                        message(R.string.text_link_status_tip_broadcaster)
                        show()
                    }
                }
            }

            R.id.left_avatar -> OtherPersonalActivity.start(
                context, remoteUid,
                OtherProfileParams().setFollowButtonVisible(false).setMenuButtonVisible(false)
                    .setProfileSrc("voiceCall")
            )

            R.id.mute_btn -> toggleMic()
            R.id.right_avatar -> PersonalInfoActivity.start(
                context,
                OtherProfileParams().setEditButtonVisible(false).setProfileSrc("voiceCall")
            )

            R.id.speaker_btn -> toggleSpeaker()
            R.id.voice_call_mim_iv -> {
                VoiceCallStatReporter.clickCallKeep("incall")
                minimizeCall()
            }

            R.id.voice_call_send_gift_iv -> openGiftPanel()
        }
    }

    /**
     * Listeners, ripples and animations are released before viewHolder is set to null, because
     * each of them is reached through it. super is called last.
     */
    override fun onDestroyView() {
        VoiceCallMessageManager.removeListener(this)
        releaseAnimations()
        intimacyView?.release()
        intimacyView = null
        viewHolder?.voiceController?.micRipple?.stopLoop()
        viewHolder?.voiceController?.speakerRipple?.stopLoop()
        EventBusHelper.unregister(this)
        CallTimer.removeListener(this)
        // The shared connection is released only while WelroRoManager does not report itself
        // attached, so in that case it outlives the view.
        if (!WelroRoManager.getInstance()
                .isAttached()
        ) {
            ConnectionUtil.getInstance().release()
        }
        backPressedCallback.remove()
        dismissFollowTip()
        productPanelDialog = null
        productLoading = false
        giftAnimator?.release()
        giftAnimator = null
        productModel.destroy()
        viewHolder = null
        super.onDestroyView()
    }

    /**
     * The session outlives the view and is released only here or in finishCall.
     */
    override fun onDetach() {
        super.onDetach()
        callSession?.release()
        callSession = null
        callId = ""
    }

    /**
     * Returns while the panel is already added. A cached product list opens the panel at once.
     * While a load is pending it returns. Otherwise it marks the load, shows a spinner and starts
     * fetching; onProductListLoaded finishes the job.
     */
    fun openGiftPanel() {
        productPanelDialog?.run { if (isAdded) return }
        if (productModel.productList.value != null) {
            showGiftPanel()
            return
        }
        if (productLoading) {
            return
        }
        productLoading = true
        showDialogLoading()
        productModel.initForNonRoom(remoteUid, AccountManager2.getCurrentUser())
    }

    fun releaseAnimations() {
        // The self-border slot is cleared only when the holder is a VoiceCallViews.
        AvatarSlots.clear(viewHolder?.animationSlot)
        val callViewHolder = viewHolder as? VoiceCallViews
        callViewHolder?.let { AvatarSlots.clear(it.selfAvatarBorder) }
        AvatarSlots.clear(viewHolder?.voiceController?.remoteAvatarSlot)
        AvatarSlots.clear(viewHolder?.voiceController?.selfAvatarSlot)
    }

    /**
     * Presenter fields must be set before start. Calling maps to isIncoming and autoAnswer to
     * isAnswered. The session and its first state are set up only after the presenter has started.
     */
    override fun initOnCreateView() {
        super.initOnCreateView()
        // This registration is paired with the unregister in onDestroyView.
        EventBusHelper.register(this)
        callPresenter.userId = remoteUid
        callPresenter.callId = callId
        callPresenter.otherUser = user
        callPresenter.isIncoming = calling
        callPresenter.isAnswered = autoAnswer
        callPresenter.start()
        VoiceCallManager.updateCallId(callId)
        setupCallStateHandler()
        productModel.initSrc("Call")
        productModel.initialize()
        viewHolder?.finishButton?.setOnClickListener(this)
        viewHolder?.muteButton?.setOnClickListener(this)
        viewHolder?.speakerButton?.setOnClickListener(this)
        CallTimer.addListener(this)
        // Cached here for getSystemUiConfiguration and the status notice. Both skip it while it is
        // null.
        networkStatusView = mBinding.root.findViewById(R.id.im_status_network_view)
        networkStatusView?.setOnClickListener(this)
        VoiceCallMessageManager.register()
    }

    /**
     * A caller session starts in CALLING. Anything else, including a null session, picks INCOMING,
     * but a null session makes setCallState return without changes.
     */
    fun setupCallStateHandler() {
        val session = createCallSession()
        callSession = session
        if (session != null && session.isCaller) {
            setCallState(CallState.CALLING)
        } else {
            setCallState(CallState.INCOMING)
        }
    }

    /**
     * The activity is finished first, and then the session is released and cleared.
     */
    fun finishCall() {
        activity?.finish()
        callSession?.release()
        callSession = null
    }

    /**
     * Ignored without a session. Each state installs its handler, then the session is notified,
     * the views are rebuilt (initCallViews returns unless connected), the mic and speaker buttons
     * are synced, and the status code goes to ConnectionUtil.
     */
    open fun setCallState(state: CallState) {
        if (callSession == null) {
            return
        }
        this.callState = state
        var statusCode = ""
        when (state) {
            CallState.CONNECTED -> {
                statusCode = "connected"
                connectedTime = System.currentTimeMillis()
                // Reports how long connecting took. For example, connecting at 1000 and connected
                // at 3500 gives 2500 ms.
                VoiceCallStatReporter.statCallConnectEnd(connectedTime - connectingTime, voiceCallType)
                callSession?.setState(ConnectedStateHandler())
                // The timer's active flag follows calling, which came from the params.
                CallTimer.setActive(calling)
            }

            CallState.CALLING -> {
                statusCode = "calling"
                callSession?.setState(CallingStateHandler())
            }

            CallState.CONNECTING -> {
                statusCode = "connecting"
                connectingTime = System.currentTimeMillis()
                if (!calling) {
                    // A 70 ms vibration happens only when calling is false.
                    VibrateUtils.vibrate(70L)
                }
                callSession?.setState(ConnectingStateHandler())
            }

            CallState.FINISHED -> {
                statusCode = "finished"
                callSession?.setState(IdleStateHandler())
            }

            CallState.INCOMING -> {
                callSession?.let {
                    it.setState(IncomingCallStateHandler(desc))
                }
                statusCode = "incoming"
            }
        }
        callSession?.let {
            it.notifyState()
        }
        initCallViews()
        refreshMicSpeakerState()
        ConnectionUtil.getInstance().setChannelInfo(statusCode)
    }

    /**
     * Runs only while the activity is alive. When confirmed, it clears the presenter's keepAlive
     * flag and reports a reject when the call was not connected and this side is not the caller.
     * It then reports the elapsed time, for example 60000 ms for a call connected one minute
     * earlier, and ends the call through onCallComplete.
     */
    fun showEndCallDialog() {
        if (ActivityUtils.isActivityAlive(activity)) {
            MaterialDialogFactory.createConfirmDialogWithCallback(activity) { _ ->
                callPresenter.keepAlive = false

                val isCaller = callSession?.isCaller ?: false
                if (callState != CallState.CONNECTED && !isCaller) {
                    MessageStatReporter.send("click_call_reject")
                }

                val info = callInfo
                VoiceCallStatReporter.statCallEndCallClick(
                    voiceCallType,
                    info?.priceType,
                    if (connectedTime > 0L) System.currentTimeMillis() - connectedTime else 0L
                )
                onCallComplete()
            }?.run {
                message(R.string.text_voice_call_confirm_end_dialog_tip)
                show()
            }
        }
    }

    /**
     * EventBus delivers this on the main thread while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventForegroundChange(event: ForegroundChangeEvent) {
        onForegroundChanged(event)
    }

    /**
     * Returns while a panel is already added. Otherwise it makes a new dialog tied to this
     * fragment's lifecycle and posts a ShowGiftPanelEvent with src "Call".
     */
    fun showGiftPanel() {
        productPanelDialog?.run { if (isAdded) return }
        productPanelDialog = ProductPanelDialog()
        productPanelDialog?.showInLifecycle(this)
        ShowGiftPanelEvent(user).run {
            src = "Call"
            EventPoster.post(this)
        }
    }

    fun startFloatWindow() {
        // A floating window is requested only once call info exists.
        if (callInfo != null) {
            WelroRoManager.getInstance().showFloat(2, callInfo, "")
        }
    }

    /**
     * Returns when the fragment is not alive, when the follow button is missing or GONE, or when
     * there is no activity. Any earlier popup is dismissed first, so only the newest one is
     * tracked.
     */
    fun showFollowTip(tip: String?) {
        if (!isAlive()) return
        if (viewHolder?.voiceController?.followButton == null) return
        if (viewHolder?.voiceController?.followButton?.visibility == View.GONE) return
        dismissFollowTip()
        val activity = activity ?: return
        this.followTipPopup = GlobalTipsPopup(activity)
            .anchor(viewHolder?.voiceController?.followButton)
            .backgroundColor(AndroidUtils.getColor(R.color.color_161822))
            .textSize(15.0f)
            .textColor(AndroidUtils.getColor(R.color.white))
            .maxWidth(AndroidUtils.dp2px(280f))
            .direction(BubblePopupWindow.ArrowDirection.BOTTOM).padding(
                AndroidUtils.dp2px(15f), AndroidUtils.dp2px(5f), AndroidUtils.dp2px(15f),
                AndroidUtils.dp2px(0f)
            ).text(tip)
            .build().show()
        VoiceCallStatReporter.send("show_call_follow_tips")
    }

    /**
     * Each access sets the call dispatcher as current. The root component is created once and
     * attached to that same named dispatcher.
     */
    override val rootComponent: RootComponent get() {
        CmpDispatcher.setCurrentDispatcher("NAME_DISPATCHER_CALL")
        if (callRootComponent == null) {
            callRootComponent = RootComponent(activity)
            callRootComponent!!.attachToDispatcher(CmpDispatcher.obtain("NAME_DISPATCHER_CALL"))
        }
        return callRootComponent!!
    }

    /**
     * Adds the network status view to the status-bar inset padding and bottom_layout to the
     * navigation-bar inset padding, skipping either one when it is null.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val configuration = super.getSystemUiConfiguration()
        val topViews = configuration.paddingStatusBarWindowInsetsViews
        networkStatusView?.let { topViews.add(it) }
        val bottomViews = configuration.paddingNavigationBarWindowInsetsViews
        val bottomLayout: View? = mBinding.root.findViewById(R.id.bottom_layout)
        if (bottomLayout != null) {
            bottomViews.add(bottomLayout)
        }
        return configuration
    }

    fun minimizeCall() {
        // The overlay callback holds the fragment only through a weak reference, so it does not
        // keep the fragment alive.
        val reference = WeakReference<AbsVoiceCallFragment<*, *, *, *>>(this)
        OverlayPermissionUtils.requestOverlayPermission(activity, PermissionGrantedCallback(reference))
    }

    /**
     * Flips the shared mute flag. If muted was false, the flag becomes true, the button shows
     * muted, the "off" toast appears and status 2 is sent. The reported mic state is the old
     * value, and stopRtc is called in both directions.
     */
    fun toggleMic() {
        val muted = ConnectionUtil.getInstance().audioMuted
        ConnectionUtil.getInstance().audioMuted = !muted
        callPresenter.stopRtc()
        setMicState(!muted)

        RtcStatReporter.reportMicState(muted)
        Toaster.show(if (!muted) R.string.text_microphone_off_toast else R.string.text_microphone_on_toast)
        MessageStatReporter.sendStatus("click_call_mic", if (!muted) 2 else 1)
    }

    /**
     * If value was false, the speaker becomes enabled, the route is updated, the button is
     * selected, the "on" toast appears and status 2 is sent.
     */
    fun toggleSpeaker() {
        val value = ConnectionUtil.getInstance().speakerEnabled
        ConnectionUtil.getInstance().speakerEnabled = !value
        ConnectionUtil.getInstance().updateSpeakerState()
        setSpeakerState(!value)

        Toaster.show(if (!value) R.string.text_speaker_on_toast else R.string.text_speaker_off_toast)
        MessageStatReporter.sendStatus("click_call_speaker", if (!value) 2 else 1)
    }

    /**
     * A selected button means the mic is on, so it is the inverse of muted.
     */
    fun setMicState(muted: Boolean) {
        viewHolder?.muteButton?.isSelected = !muted
        viewHolder?.muteText?.text = AndroidUtils.getString(if (!muted) R.string.text_microphone_on else R.string.text_microphone_off)
    }

    fun setSpeakerState(status: Boolean) {
        viewHolder?.speakerButton?.isSelected = status
        viewHolder?.speakerText?.text = AndroidUtils.getString(if (status) R.string.text_speaker_on else R.string.text_speaker_off)
    }

    /**
     * Ignored while stubView still has a parent. status true drives the mic ripple and false
     * drives the speaker ripple, using the reported volume.
     */
    fun onAudioVolume(status: Boolean, speakers: AudioVolumeWeight) {
        if (viewHolder?.stubView?.parent != null) {
            return
        }
        if (status) {
            viewHolder?.voiceController?.micRipple?.onFraction(speakers.volume)
        } else {
            viewHolder?.voiceController?.speakerRipple?.onFraction(speakers.volume)
        }
    }

    /**
     * Only Live.Gift payloads are queued, and only when gift animation is enabled. Before
     * initCallViews creates giftAnimator, gifts are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPbGift(gift: PbGift?) {
        if (gift == null) return
        val bean = gift.getMsg() as? Live.Gift
        if (bean == null) return

        if (VoiceCallGiftConfig.isEnabled()) {
            giftAnimator?.enqueueGift(gift)
        }
    }

    fun setRtcOnline(status: Boolean) {
        rtcOnline = status
    }

    /**
     * Worked values: (3,3) gives ",3"; (3,5) gives ",3,5"; (3,0) gives ",3,0"; (0,4) gives ",0,4";
     * and (0,0) gives "". The leading comma lets the text follow the IM status directly inside the
     * notice.
     */
    fun setRtcTxRxStatus(tx: Int, rx: Int) {
        var txrx = ""
        if (tx > 0 && rx > 0) {
            txrx = if (tx == rx) tx.toString() else "$tx,$rx"
        } else if (tx > 0) {
            txrx = "$tx,0"
        } else if (rx > 0) {
            txrx = "0,$rx"
        }
        if (!TextUtils.isEmpty(txrx)) {
            txrx = ",$txrx"
        }
        rtcTxRxStatus = txrx
        updateStatusNotice(imUiStatus, txrx)
    }

    /**
     * Code 1 maps to an empty status, codes 2, 3, 5, 6 and 10 have their own labels, and any other
     * code maps to "0". Every non-empty status except code 10 also shows a network-error toast.
     */
    fun onImStatusCode(code: Int) {
        imUiStatus = when (code) {
            1 -> ""
            2 -> "2"
            3 -> "3"
            5 -> "5"
            6 -> "4"
            10 -> "1"
            else -> "0"
        }
        updateStatusNotice(imUiStatus, rtcTxRxStatus)
        if (!TextUtils.isEmpty(imUiStatus) && code != 10) {
            Toaster.show(R.string.request_network_error)
        }
    }

    /**
     * For example, rtc online with empty IM and link parts gives "(1,-1)". The view is hidden only
     * when both parts are empty and rtc is offline. The weak-signal stat is sent only when the
     * view goes from GONE to visible.
     */
    fun updateStatusNotice(imUiStatus: String, rtcTxRxUiStatus: String) {
        val rtc = if (rtcOnline) "1" else "0"
        val imStatus = imUiStatus.ifEmpty { "-1" }
        val message = String.format("(%s,%s%s)", rtc, imStatus, rtcTxRxUiStatus)
        val isEmpty = TextUtils.isEmpty(imUiStatus) && TextUtils.isEmpty(rtcTxRxUiStatus)
        val rtcOffline = "0" == rtc
        val statusView = networkStatusView
        if (statusView != null) {
            statusView.findViewById<TextView>(R.id.im_status_notice).text = message
            val shouldHide = isEmpty && rtcOffline
            if (!shouldHide && View.GONE == statusView.visibility) {
                MainStatReporter.send("show_call_weaksignal")
            }
            statusView.visibility = if (shouldHide) View.GONE else View.VISIBLE
        }
    }

    /**
     * The follow flag is always pushed to WelroRoManager. The button and the followed field change
     * only once stubView has no parent.
     */
    fun setFollow(follow: Boolean) {
        callInfo?.isFollow = follow
        val welroRoManager = WelroRoManager.getInstance()
        welroRoManager.setCallInfo(callInfo)
        if (viewHolder?.stubView?.parent == null) {
            followed = follow
            viewHolder?.voiceController?.followButton?.visibility = View.VISIBLE
            viewHolder?.voiceController?.followButton?.setViewStatus(followed)
            viewHolder?.voiceController?.followButton?.setText(AndroidUtils.getString(if (follow) R.string.text_followed else R.string.text_follow))
        }
    }

    /**
     * Replaces callInfo on the main thread and redraws the crystal view from the new data.
     */
    override fun onCallInfoUpdate(data: CallInfoBean) {
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            callInfo = data
            refreshCrystalView()
        }
    }

    /**
     * Each call attaches a new upgrade tip component to the root component, and initCallViews
     * calls this every time it passes its guards.
     */
    fun attachUpgradeTip() {
        rootComponent.attachChild(
            UpgradeTipComponent(
                activity,
                UpgradeTipView(viewHolder?.voiceController?.upgradeContainer, 1), "Call"
            )
        )
    }

    /**
     * Has no effect while callInfo is null, because nothing is stored and the refresh then returns
     * early.
     */
    fun showCrystalTask(data: CrystalTaskData?) {
        callInfo?.crystalTask = data
        refreshCrystalView()
    }

    fun getState(): CallState? = callState

    /** Text that a call event of type 9 carries, shown as a toast. */
    fun showMessage(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            Toaster.show(message as CharSequence)
        }
    }

    /**
     * Returns while a session exists but is not connected; with no session it carries on. It also
     * needs the signed-in user, user and a voice controller. It re-applies the shared mute and
     * speaker flags, wires clicks, binds remote (left) and self (right), and replaces the gift
     * animator.
     */
    fun initCallViews() {
        val session = callSession
        if (session != null && !session.isConnected()) {
            return
        }
        if (AccountManager2.getCurrentUser() == null || user == null || viewHolder?.voiceController == null) {
            return
        }
        if (ConnectionUtil.getInstance().audioMuted) {
            callPresenter.stopRtc()
        }
        if (!ConnectionUtil.getInstance().speakerEnabled) {
            ConnectionUtil.getInstance().updateSpeakerState()
        }
        viewHolder?.voiceController?.leftAvatar?.setOnClickListener(this)
        viewHolder?.voiceController?.rightAvatar?.setOnClickListener(this)
        viewHolder?.voiceController?.minimizeButton?.setOnClickListener(this)
        viewHolder?.voiceController?.followButton?.setOnClickListener(this)
        viewHolder?.voiceController?.sendGiftButton?.setOnClickListener(this)
        VoiceAvatarLoader.loadUserAvatar(this, viewHolder?.voiceController?.leftAvatar, user)
        VoiceAvatarLoader.loadUserAvatar(this, viewHolder?.voiceController?.rightAvatar, AccountManager2.getCurrentUser())
        viewHolder?.voiceController?.leftName?.text = user?.name
        viewHolder?.voiceController?.rightName?.text = AccountManager2.getCurrentUser()?.name
        chatAdapter.setAvatarUrls(AccountManager2.getCurrentUser()?.avatar, user?.avatar)
        setIntimacyUid(remoteUid ?: user?.uid)
        viewHolder?.voiceController?.chatList?.adapter = chatAdapter
        val giftContainer = viewHolder?.voiceController?.giftContainer
        val leftAvatar = viewHolder?.voiceController?.leftAvatar
        val rightAvatar = viewHolder?.voiceController?.rightAvatar
        if (giftContainer != null && leftAvatar != null && rightAvatar != null) {
            // The old animator is released before a new one takes over the same container and
            // avatars.
            giftAnimator?.release()
            giftAnimator = VoiceCallGiftAnimManager(viewLifecycleOwner, giftContainer, leftAvatar, rightAvatar)
        }
        attachUpgradeTip()
        chatAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = chatAdapter.getItem(position)
            when (view.id) {
                R.id.button_layout -> {
                    val body = item as? MessageBody
                    if (body != null) {
                        VoiceCallStatReporter.reportMessageButtonClick(body.src)
                        // Once canClick is cleared, later taps only report the click.
                        if (body.canClick) {
                            if (!TextUtils.isEmpty(body.buttonGogo)) {
                                ActionRouter.open(context, body.buttonGogo)
                            }
                            // 按钮类型 2 只能点击一次
                            if (body.buttonType == 2) {
                                body.canClick = false
                                adapter?.notifyItemChanged(position)
                            }
                        }
                    }
                }

                R.id.image_view -> {
                    val body = item as? MessageBody
                    if (body != null && !TextUtils.isEmpty(body.largeImage)) {
                        VoiceCallStatReporter.send("click_call_pic")
                        ViewLargerImageActivity.openWithSaveButton(context, body.largeImage, true)
                    }
                }

                // The intimacy card opens the explanation page only for IntimacyCallTip items.
                R.id.intimacy_card -> openIntimacyPage(item as? IntimacyCallTip)
            }
        }
    }

    /**
     * The tip is only checked for null. The page URL is built from remoteUid, and a null or empty
     * URL is ignored.
     */
    fun openIntimacyPage(tip: IntimacyCallTip?) {
        if (tip == null) {
            return
        }
        val url = AppConfigManager.getIntimacyExplanationUrl(remoteUid, "call")
        if (url != null && url.length != 0) {
            WebViewActivity.start(context, url)
        }
    }

    /**
     * Needs a user with a non-empty avatar. It loads the same avatar into the avatar image, the
     * badge and the animation slot.
     */
    fun bindUserAvatar() {
        if (user == null || TextUtils.isEmpty(user?.avatar)) {
            return
        }
        ImgLoadUtil.loadIntoView(this, viewHolder?.avatarImage, user?.avatar, 0, true, 25.0f)
        VoiceAvatarLoader.loadUserAvatar(this, viewHolder?.badgeImage, user)
        AvatarSlots.showAvatar(viewHolder?.animationSlot, viewHolder?.animationSlot, user, SlotConfigs.createDefaultConfig())
    }

    fun bindUserName() {
        viewHolder?.titleText?.text = user?.name
    }

    /**
     * Acts only when the app goes to the background while the screen is interactive. The float
     * window opens only when the overlay check returns 1 and the stored flag, which defaults to
     * true, allows it.
     */
    fun onForegroundChanged(event: ForegroundChangeEvent) {
        val manager = AppContextHolder.get().getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!event.isAppOnForeground && manager.isInteractive) {
            val canLaunch = SPUtils.getInstance().getBoolean("KEY_HOME_LAUNCH_APP1", true)
            LoganLogger.debug(
                "LIVE_FLOAT",
                "canLaunch = " + canLaunch + ", activity = " + ActivityTracker.getInstance().getTopActivity()
            )
            if (OverlayPermissionUtils.hasOverlayPermission(ActivityTracker.getInstance().getTopActivity()) == 1 && canLaunch) {
                startFloatWindow()
            }
        }
    }

    /**
     * The reference is cleared even when the popup was already hidden.
     */
    fun dismissFollowTip() {
        val popup = followTipPopup
        if (popup != null && popup.isShowing) {
            popup.dismiss()
        }
        followTipPopup = null
    }
}
