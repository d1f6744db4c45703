/*
 * Runs a chat screen in two layouts: a full-screen one-on-one chat when the config scene is 1, and
 * a shortened in-room panel when it is 2. initOnCreateView reads the ChatConfig from the
 * arguments, builds the header, list, input bar and panel listeners, then attaches and starts
 * ChatPresenter. From then on the presenter drives the screen through the ChatView callbacks
 * (showMessages, showContent, onChatInit, onChatLock and the call callbacks), while taps go back
 * to the presenter. Optional widgets wait in ViewStubProxy fields and are inflated on first use by
 * the obtain methods. The input bar's state lives in inputMode, isKeyboardOpen and isPanelOpen,
 * which the click, touch and panel listeners keep in step. onDestroyView undoes the listeners,
 * popups, stubs and view references set up along the way.
 */
package com.live.honey.module.message.chat

import account.AccountManager2
import analytics.ActivityTracker as ActivityStackManager
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextHolder as AppContext
import audio.AudioPlayer
import app.ui.binding.FragmentChatBinding
import callback.ConfirmCallback as OnConfirmListener
import chat.message.ChatMessageAdapter
import chat.message.LoadMoreScrollListener
import app.emotion.ChatInfo
import app.emotion.ChatSessionInfo
import chatsession.ChatSessionManager
import app.emotion.EmotionRecents
import app.im2.ChatNoticeFormatter
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.live.honey.bean.BlockResult
import com.live.honey.bean.ChatAnchorTaskBean
import com.live.honey.bean.ChatBean
import com.live.honey.bean.FollowResult
import com.live.honey.bean.Relationship
import com.live.honey.bean.User
import com.live.honey.bean.call.VoiceCallParams
import com.live.honey.bean.im.reddot.AiSuggestionTextData
import com.live.honey.bean.im.ChatAnchorTaskEntranceData
import com.live.honey.bean.im.ChatCall
import com.live.honey.bean.im.ChatInitInfoBean
import com.live.honey.bean.im.ChatLockData
import com.live.honey.bean.im.ImagePermissionData
import com.live.honey.bean.im.ReceiveGiftData
import com.live.honey.bean.im.IntimacyData
import com.live.honey.bean.im.MenuData
import com.live.honey.bean.im.alert.ButtonData
import com.live.honey.bean.im.alert.NormalDialogData
import com.live.honey.bean.im.alert.UnlockInviteCallData
import com.live.honey.live.LiveReport
import com.live.honey.live.bean.NewEmotionListBean
import com.live.honey.live.component.productpanel.ProductComponentViewModel
import com.live.honey.live.component.productpanel.ProductPanelDialog
import com.live.honey.live.component.upgrade.UpgradeTipComponent
import com.live.honey.live.component.upgrade.UpgradeTipView
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.live.event.ShowGiftPanelEvent
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.dialog.NormalDialog
import com.live.honey.module.feed.ui.MomentPreviewImagesActivity
import com.live.honey.module.message.ChatReporter
import com.live.honey.module.message.chat.view.AiGeneratesChatSuggestionView
import com.live.honey.module.message.chat.view.ChatAnchorTaskEntranceView
import com.live.honey.module.message.chat.view.ChatAnchorTaskView
import com.live.honey.module.message.chat.view.ChatFreeCountLimitView
import com.live.honey.module.message.emoji.EmojiListener
import com.live.honey.module.message.recordview.ChatAudioRecordView
import com.live.honey.module.message.view.PanelStateListener
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.module.relation.SelfRelationManager
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.module.voice.VoiceReporter
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.module.voice.views.VoiceCallingActivity
import com.live.honey.module.webview.WebViewActivity
import com.live.honey.util.CollectionUtils
import com.live.honey.util.MediaScanHelper
import com.live.honey.util.PermissionHelper
import com.live.honey.util.PreferenceKeys
import unnamed.ViewUtils
import com.live.honey.util.glide.OriginImageLoader
import com.live.honey.view.SystemUiFragmentBase
import com.live.honey.view.BubblePopupWindow.ArrowDirection
import com.live.honey.view.MaterialDialogFactory
import com.live.honey.widget.imagepicker.ViewLargerImageActivity
import com.live.honey.widget.mediapicker.MediaPickerLauncher
import com.live.honey.widget.mediapicker.MediaPickerLauncherFactory
import com.live.honey.widget.mediapicker.AppMediaPickerConfig
import com.live.honey.widget.mediapicker.MediaPickerResultHandler
import com.live.honeylite.R
import com.permissionx.guolindev.PermissionX
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.AppUtils
import com.welvavik.core.util.utilcode.util.KeyboardUtils
import com.welvavik.core.util.utilcode.util.SPUtils
import com.welvavik.core.util.utilcode.util.ScreenUtils
import com.welvavik.core.util.utilcode.util.SpanInputUtils
import app.coroutines.CoroutineErrorHandler
import eventbus.EventBusHelper as EventPoster
import formatter.NameFormatter
import intimacy.IntimacyHeartPresenter
import intimacy.IntimacyManager
import intimacy2.IntimacyDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import app.imagecrop.PickerResults
import app.popup.GlobalTipsPopup
import app.popup.SimplePopup
import app.profile.nav.PersonalNavigator
import app.profile.FollowRepository
import router.ActionRouter
import app.dialog.BottomListDialog
import keyboard.KeyboardHelper
import analytics3.ReportService
import viewstub.ViewStubProxy
import app.base2.SystemUiConfiguration
import app.base2.ImmersionSystemUiDelegate
import textfilter.normalizeWhitespace
import unnamed.EditTextUtils
import ui.isEventInside as isTouchInView
import ui.scrollToLastPosition as scrollToBottom
import ui.setDebouncedClickListener as setOnSingleClickListener
import app.config3.AppConfigManager
import com.live.honey.view.SCLinearLayoutManager
import com.live.honey.module.report.ReportDispatcher

/**
 * 聊天界面
 */
class ChatFragment : SystemUiFragmentBase<FragmentChatBinding>(FragmentChatBinding::inflate), ChatView<ChatBean>,
    EmojiListener, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The JvmName renames the property getter so it does not clash on the JVM with the
     * getChatAdapter() override near the end of the class. The adapter is built on first access
     * and lives as long as the fragment instance.
     */
    @get:JvmName("chatAdapterInstance")
    private val chatAdapter: ChatMessageAdapter by lazy { createChatAdapter() }
    /**
     * Paging listener for older history. It stays inert until showMessages receives a first page
     * of at least 20 items and wires it to the presenter.
     */
    private val scrollListener: LoadMoreScrollListener by lazy { createScrollListener() }
    /**
     * Built on first access. initPresenter attaches this fragment as its view, and onDestroyView
     * detaches it again.
     */
    val chatPresenter: ChatPresenter by lazy { createPresenter() }

    /**
     * Read from the fragment arguments. When it is null, both isGroupScene and isOneOnOneScene
     * return false, and scene-dependent setup is skipped.
     */
    private var chatConfig: ChatConfig? = null
    /**
     * The id of the conversation shown. It can change at runtime when the unread reminder switches
     * to another conversation; reloadChat then re-inits the presenter with the new id.
     */
    private var remoteUserId: String? = null
    /**
     * Filled first from the config and replaced by remoteProfile in onChatInit. The header, the
     * gift panel event and the anchor task view read it.
     */
    private var remoteUser: User? = null
    private var chatInitInfo: ChatInitInfoBean? = null
    /**
     * Mirrors dataResult.isLiving from onChatInit and toggles the live tag and the avatar border.
     */
    private var isOnOnline = false
    /**
     * True when the call price type is 1. showCallButton uses it to hide the free badge on the
     * dial button.
     */
    private var isPaidCall = false
    /**
     * Set by onChatLock. While it is true, onAiSuggestionSelected only accepts the refresh action
     * (type 0).
     */
    private var isLocked = false
    /**
     * The latest unread notice from another conversation, stored by showUnreadMessage and cleared
     * by reloadChat. A null value makes the reminder tap show a "no unread" toast.
     */
    private var mUnreadMessage: ChatInfo? = null

    /**
     * Last keyboard height measured from the window. onGlobalLayout compares against it to detect
     * the keyboard closing.
     */
    private var keyboardHeight = 0
    /**
     * Only set in the group scene, to 80% of the screen height. updateParentHeight goes back to it
     * when both the keyboard and the panel are closed.
     */
    private var panelHeight = 0
    private var isPanelOpen = false
    private var isKeyboardOpen = false
    /**
     * The bottom tool currently in use: 1 after the emoji panel opens, 2 for the voice recorder, 3
     * for the dial button, 4 for the album, and 0 after a reset. updateRecordPermissionView and
     * the bitmoji toggle read it.
     */
    private var inputMode = 0
    /**
     * The time of the last click that ran to the end of onClick. Taps within 500 ms of it are
     * ignored.
     */
    private var lastClickTime: Long = 0
    /**
     * Set while a gift tap waits for the product list. The productList observer clears it and
     * opens the panel once data arrives.
     */
    private var isGiftLoading = false
    /**
     * Taken from the call data's enable flag in updateCallButton. When it is false, a dial tap
     * shows the lock toast instead of calling.
     */
    private var isVoiceCallEnable = true
    /**
     * Defaults to true when no permission data arrives. When it is false, the album tap shows the
     * lock toast and the album icon is greyed.
     */
    private var isImageAllowed = true

    /**
     * The fragment-scoped view model that loads the gift products. Its productList LiveData
     * decides whether a gift tap opens the panel at once or loads first.
     */
    val vm: ProductComponentViewModel by viewModels()

    /**
     * Results from activities started with startActivityForResult come back here. That includes
     * any intent launched by MediaPickerResultHandler.interceptResult in onMediaPicked, and a
     * resolved path is sent as an image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MediaPickerResultHandler.handleActivityResult(requestCode, resultCode, data) { path ->
            handleMediaPath(path)
        }
    }

    /**
     * Set only through newInstance and cleared in onDetach. Every call goes through a safe call,
     * so close and finish requests are dropped when it is absent.
     */
    private var chatListener: ChatActivityListener? = null

    /**
     * The long-press message menu. showMessageMenu dismisses any earlier one first, so at most one
     * is referenced at a time.
     */
    private var listPanelPopup: SimplePopup? = null

    /**
     * The tip bubble anchored to the dial button. showTopTip replaces it, and onGlobalLayout
     * dismisses it when the keyboard closes.
     */
    private var panelPopup: GlobalTipsPopup? = null

    /**
     * Plays gift animations over the parent layout. It is fed single gifts from taps and
     * showContent, and queued gifts from showReceivedGifts.
     */
    private var effectManager: ChatGiftAnimManager? = null
    private var upgradeTipComponent: UpgradeTipComponent? = null
    private var intimacyDialog: IntimacyDialog? = null
    private var productPanel: ProductPanelDialog? = null

    /**
     * Assigned first in initOnCreateView. Calling openMediaPicker before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediaPickerLauncher: MediaPickerLauncher

    /**
     * The window's content frame. The global layout listener is registered on it, and
     * onDestroyView removes it through this reference.
     */
    private var contentFrame: FrameLayout? = null

    /**
     * Each stub proxy and view pair works the same way: the proxy is kept until the matching
     * obtain method inflates it once and caches the found view. Views that were never inflated
     * stay null.
     */
    private var chatFreeCountStub: ViewStubProxy<android.view.ViewStub>? = null
    private var chatFreeCountView: ChatFreeCountLimitView? = null

    private var aiSuggestionStub: ViewStubProxy<android.view.ViewStub>? = null
    private var aiSuggestionView: AiGeneratesChatSuggestionView? = null

    private var anchorTaskEntranceStub: ViewStubProxy<android.view.ViewStub>? = null
    private var anchorTaskEntranceView: ChatAnchorTaskEntranceView? = null

    private var anchorTaskStub: ViewStubProxy<android.view.ViewStub>? = null
    private var anchorTaskView: ChatAnchorTaskView? = null

    private var unreadRemindStub: ViewStubProxy<android.view.ViewStub>? = null
    private var unreadRemindView: View? = null

    private var relationAvatarStub: ViewStubProxy<android.view.ViewStub>? = null
    private var relationAvatarView: ChatRelationShipAvatarView? = null

    private var intimacyBubble: IntimacyHeartPresenter? = null

    /**
     * Set by onRecordFinished and sent when the recorder reports state 2. A null file means
     * nothing is sent.
     */
    private var recordedFile: File? = null
    private var audioDuration: Long = 0
    /**
     * The bottom tools whose selected state setInputMode controls. Passing an id outside this
     * list, such as 0, deselects all four.
     */
    private val toolIds = intArrayOf(
        R.id.iv_record, R.id.iv_bitmoji,
        R.id.iv_dail, R.id.gift_iv
    )
    /**
     * The delete key events are built once in initOnCreateView and reused by every onDeleteClick
     * call.
     */
    private var keyDown: KeyEvent? = null
    private var keyUp: KeyEvent? = null
    /**
     * The key events built from it delete one character before the cursor.
     */
    private val deleteKeyCode = KeyEvent.KEYCODE_DEL

    /**
     * Only afterTextChanged does anything: it enables the send button while the field holds any
     * text.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Whitespace-only text still enables the button, but the send handler trims it to
            // empty and sends nothing.
            mBinding.chatBottomBinding.ivSend.isEnabled = !s.isNullOrEmpty()
        }
    }

    override fun initOnCreateView() {
        // Created before anything else, so the later init steps and taps can launch the picker.
        // Picked results arrive in onMediaPicked.
        mediaPickerLauncher = MediaPickerLauncherFactory.createLauncher(this) {
            this.onMediaPicked(it)
        }
        // 1. 解析参数
        val config = arguments?.getSerializable(KEY_CHAT_CONFIG) as? ChatConfig
        // If the arguments are missing or hold another type, the safe cast yields null, and the
        // user id and user stay null too.
        chatConfig = config
        remoteUserId = config?.userId
        remoteUser = chatConfig?.user

        // 2. 初始化特效管理器
        effectManager = ChatGiftAnimManager(mBinding.parentLayout, mBinding.chatAvatarIv)
        // The upgrade tip is only created while an activity is attached. onDestroyView detaches
        // it.
        activity?.let {
            val tipView = UpgradeTipView(mBinding.parentLayout, 99)
            upgradeTipComponent = UpgradeTipComponent(it, tipView, "im").also { c -> c.onAttach() }
        }
        // One DEL down event and one DEL up event, later fed to the edit text to emulate a
        // backspace.
        keyDown = KeyEvent(KeyEvent.ACTION_DOWN, deleteKeyCode)
        keyUp = KeyEvent(KeyEvent.ACTION_UP, deleteKeyCode)

        // 3. 初始化视图
        initViewStubs()
        initAnchorTaskView()
        initHeaderUi()
        initRecyclerView()
        initInputBar()
        setupPanelListeners()
        initPresenter()
        initWindowListener()
        initSystemUi()

        // 4. 设置初始状态
        setNavigationVisible(true)

        // 5. 初始化商品列表并监听变化
        vm.initSrc("im")
        vm.initialize()
        vm.productList.observe(viewLifecycleOwner) { data ->
            hideDialogLoading()
            // Each emission hides the loading dialog, but the panel opens only for a pending gift
            // tap with non-null data. A null result just ends the wait, and the user must tap
            // again.
            if (isGiftLoading) {
                isGiftLoading = false
                if (data != null) {
                    showGiftPanel()
                }
            }
        }
    }

    /**
     * Each stub is wrapped only while its view is still uninflated, so a repeated call does not
     * replace live views. The unread reminder and relation avatar stubs exist only in one-on-one
     * chats; in group chats their obtain methods return null.
     */
    fun initViewStubs() {
        if (chatFreeCountView == null) chatFreeCountStub = ViewStubProxy(mBinding.chatBottomBinding.vsFreeCountLimitView)
        if (aiSuggestionView == null) aiSuggestionStub = ViewStubProxy(mBinding.aiGeneratesChatSuggestionStub)
        if (anchorTaskEntranceView == null) anchorTaskEntranceStub = ViewStubProxy(mBinding.anchorAwardTaskEntranceStub)
        if (anchorTaskView == null) anchorTaskStub = ViewStubProxy(mBinding.anchorAwardTaskStub)
        if (isOneOnOneScene() && unreadRemindView == null) unreadRemindStub = ViewStubProxy(mBinding.unreadMessageRemindStub)
        if (isOneOnOneScene() && relationAvatarView == null) {
            relationAvatarStub = ViewStubProxy(mBinding.superLikeAvatarStub)
        }
        // Also starts loading the intimacy heart, which needs the remote id already set from the
        // config.
        initIntimacyBubble()
    }

    /**
     * Skipped for system chats and when there is no remote id. The presenter is created once, then
     * the remark is refreshed and data is reloaded on each call.
     */
    fun initIntimacyBubble() {
        if (isSystemChat()) return
        if (remoteUserId.isNullOrEmpty()) return
        if (intimacyBubble == null) {
            intimacyBubble = IntimacyHeartPresenter(mBinding.intimacyEntryStub)
            intimacyBubble?.setListener { data -> createIntimacyDismiss(data) }
        }
        // On the first call chatInitInfo is still null, so the remark is null. onChatInit sets it
        // again once the profile arrives.
        intimacyBubble?.setRemark(chatInitInfo?.remoteProfile?.avatar)
        intimacyBubble?.load(remoteUserId, "im", this)
    }

    /**
     * Callback from the intimacy heart. Bubble ids are applied only when the data is shown and at
     * level 1 or higher; for example, level 0 passes (null, null) and clears the custom bubbles.
     * The background image is loaded either way and is null when the data is null.
     */
    private fun createIntimacyDismiss(data: IntimacyData?) {
        val current = if (data != null && data.isShow && data.level >= 1) data else null
        chatAdapter.setBubble(current?.bubbleId, current?.remoteBubbleId)

        OriginImageLoader.origin(this, mBinding.bgView, data?.imBackground)
    }

    private fun createChatAdapter(): ChatMessageAdapter = ChatMessageAdapter()

    private fun createPresenter(): ChatPresenter = ChatPresenter()

    private fun createScrollListener(): LoadMoreScrollListener = LoadMoreScrollListener()

    private fun initRecyclerView() {
        // With stack-from-end the list fills from the bottom, so a short conversation sits above
        // the input bar. The item animator is removed so inserts and updates redraw without
        // animation.
        val layoutManager = SCLinearLayoutManager(getContext())
        layoutManager.setStackFromEnd(true)
        mBinding.recyclerView.addItemDecoration(ChatItemDecoration());
        mBinding.recyclerView.setLayoutManager(layoutManager);
        mBinding.recyclerView.setItemAnimator(null);
        // The conversation id is set before the adapter is attached. reloadChat updates it when
        // the conversation switches.
        chatAdapter.conversationId = remoteUserId.orEmpty()
        mBinding.recyclerView.setAdapter(chatAdapter);
        mBinding.recyclerView.addOnScrollListener(scrollListener);

        // Registered once per adapter instance, since the adapter is lazy and kept across calls.
        initChildClickListeners();
    }

    /**
     * One shared handler is registered for each child id and dispatches on the clicked view's id.
     * A position that no longer maps to an item is ignored.
     */
    fun initChildClickListeners() {
        val clickIds = intArrayOf(
            R.id.iv_fail_me,
            R.id.iv_avatar_her,
            R.id.start_call_iv,
            R.id.official_me_card_view,
            R.id.official_her_card_view,
            R.id.image_me_iv,
            R.id.image_her_iv,
            R.id.me_gift_layout,
            R.id.her_gift_layout,
            R.id.notice_btn_tv,
            R.id.intimacy_card
        )
        clickIds.forEach { id ->
            chatAdapter.addOnItemChildClickListener(id) { _, v, pos ->
                val item = chatAdapter.getItemOrNull(pos) ?: return@addOnItemChildClickListener
                when (v.id) {
                    // The message is marked as sending (state 1) both on the item and through
                    // updateSendState before the presenter resends it, so the failure icon updates
                    // at once.
                    R.id.iv_fail_me -> {
                        item.sendState = 1
                        updateSendState(item.msgID, 1)
                        chatPresenter.resendMessage(item)
                    }

                    // Only image items (itemType 2) open the large viewer, and any URL containing
                    // ".gif" is skipped.
                    R.id.image_me_iv,
                    R.id.image_her_iv -> if (item.itemType == 2) {
                        val imageUrl = item.imageUrl
                        if (imageUrl != null && !imageUrl.contains(".gif")) {
                            ViewLargerImageActivity.open(activity, item.imageUrl)
                        }
                    }

                    R.id.me_gift_layout,
                    R.id.her_gift_layout -> {
                        // Replays the tapped message's gift animation, except in system chats.
                        if (!isSystemChat()) effectManager?.playGift(item.receiveGift)
                    }

                    R.id.iv_avatar_her -> {
                        if (!isSystemChat()) openUserProfile()
                    }

                    // The in-list call button starts a call with price type 2, and only in
                    // one-on-one chats.
                    R.id.start_call_iv -> if (isOneOnOneScene()) startCall(2)

                    R.id.official_me_card_view,
                    R.id.official_her_card_view -> if (item.itemType == 8) {
                        ChatReporter.reportActivityClick(item.activity?.subType, 1)
                        ActionRouter.open(activity, item.activity?.mgoto)
                    }

                    R.id.notice_btn_tv -> if (!isSystemChat()) {
                        // A missing task info gives button type 0, which startTaskAction ignores.
                        startTaskAction(item.taskInfo?.buttonType ?: 0, item.taskInfo?.giftId)
                    }

                    // The explanation page only opens when the config returns a non-empty URL.
                    R.id.intimacy_card -> {
                        val url = AppConfigManager.getIntimacyExplanationUrl(remoteUserId, "im")
                        if (!TextUtils.isEmpty(url)) {
                            WebViewActivity.start(activity, url)
                        }
                    }
                }
            }
        }
        // These long-press handlers return true to consume the press once the menu is shown. They
        // return false when the position has no item.
        val longClickIds = intArrayOf(
            R.id.image_me_iv,
            R.id.image_her_iv,
            R.id.container_chat_me,
            R.id.container_chat_her,
            R.id.message_me_layout,
            R.id.message_her_layout
        )
        longClickIds.forEach { id ->
            chatAdapter.addOnItemChildLongClickListener(id) { _, v, pos ->
                val item =
                    chatAdapter.getItemOrNull(pos) ?: return@addOnItemChildLongClickListener false
                showMessageMenu(v, item)
                true
            }
        }
    }

    /**
     * Fills the header from the user passed in the config; onChatInit later overwrites it with
     * server data. The more button uses INVISIBLE rather than GONE in system chats, so the header
     * keeps its layout.
     */
    fun initHeaderUi() {
        mBinding.toolbarTitle.setOnClickListener(this)
        mBinding.chatAvatarIv.setOnClickListener(this)
        mBinding.followTv.setOnClickListener(this)
        mBinding.btnMore.setOnClickListener(this)
        mBinding.btnBack.setOnClickListener(this)
        val user = remoteUser
        if (user != null) {
            user.name?.let { mBinding.toolbarTitle.text = NameFormatter.format(it) }
            val avatar = user.avatar
            if (avatar != null) {
                VoiceAvatarLoader.loadAvatarUrl(this, mBinding.chatAvatarIv, avatar)
            } else {
                // With a user but no avatar, the title falls back to the default string, replacing
                // the name set just above.
                mBinding.toolbarTitle.text = ViewUtils.getString(R.string.text_honey)
            }
        } else {
            mBinding.toolbarTitle.text = ViewUtils.getString(R.string.text_honey)
        }
        mBinding.btnMore.visibility = View.VISIBLE
        mBinding.btnMore.isEnabled = true
        if (isSystemChat()) {
            mBinding.btnMore.visibility = View.INVISIBLE
            mBinding.btnMore.isEnabled = false
        }
    }

    /**
     * Called after remoteUserId switches to another conversation. It clears the unread badge and
     * reference, redraws the header from remoteUser and re-inits and restarts the presenter; it
     * does not call attachView again, since the view is already attached.
     */
    fun reloadChat() {
        mUnreadMessage = null
        if (isOneOnOneScene()) {
            unreadRemindView?.findViewById<View?>(R.id.unread_message_red_tv)?.visibility = View.GONE
        }
        remoteUser?.let {
            it.name?.let { name -> mBinding.toolbarTitle.text = NameFormatter.format(name) }
            it.avatar?.let { avatar -> VoiceAvatarLoader.loadAvatarUrl(this, mBinding.chatAvatarIv, avatar) }
        }
        mBinding.btnMore.visibility = View.VISIBLE
        mBinding.btnMore.isEnabled = true
        if (isSystemChat()) {
            mBinding.btnMore.visibility = View.INVISIBLE
            mBinding.btnMore.isEnabled = false
        }
        chatAdapter.conversationId = remoteUserId.orEmpty()
        // Scene 1 (one-on-one) is the default when no config is present.
        chatPresenter.init(context, remoteUserId, chatConfig?.scene ?: 1);
        chatPresenter.start();
    }

    /**
     * Must run once, after the list and input bar exist, because start() can call back into
     * showMessages and onChatInit at once.
     */
    fun initPresenter() {
        chatPresenter.init(context, remoteUserId, chatConfig?.scene ?: 1);
        chatPresenter.attachView(this);
        chatPresenter.start();
    }

    private fun setNavigationVisible(visible: Boolean) {
        // The edge view pads the bottom bar over the system navigation area. Hiding it lets the
        // keyboard or panel sit directly under the input bar.
        mBinding.chatBottomBinding.navigationEdgeView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun initWindowListener() {
        val window = activity?.window
        if (window != null) {
            // Tests and clears the same bit, 0x200 written as hex in the test and as 512 in the
            // clear. A null attributes value falls back to 1, which never has that bit, so nothing
            // is cleared.
            if (((window.attributes?.flags ?: 1) and 0x200) != 0) {
                window.clearFlags(512);
            }
            contentFrame = window.findViewById(Window.ID_ANDROID_CONTENT)
            // The baseline height is stored before the listener is added, so the first layout pass
            // does not count as a change.
            keyboardHeight = KeyboardUtils.getKeyboardHeight(window)
            contentFrame?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }
    }

    fun initSystemUi() {
        // Applies window insets to the bottom bar's root, with the recycler view added as an extra
        // target of the same insetter.
        ImmersionSystemUiDelegate.applyInsetter(mBinding.chatBottomBinding.root, false, false, true) { dsl ->
            dsl.addTarget(mBinding.recyclerView)
        }
    }

    /**
     * One-on-one chats pad the top bar for the status bar and the navigation edge for the
     * navigation bar. Other scenes hide the status bar on the edge view instead and keep the base
     * configuration.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val systemUiConfiguration = super.getSystemUiConfiguration()
        if (isOneOnOneScene()) {
            systemUiConfiguration.applyWindowInsets = true
            systemUiConfiguration.paddingStatusBarWindowInsetsViews.add(mBinding.chatTopBar)
            systemUiConfiguration.paddingNavigationBarWindowInsetsViews.add(mBinding.chatBottomBinding.navigationEdgeView)
            return systemUiConfiguration
        }
        ImmersionSystemUiDelegate.applyStatusBarHide(mBinding.chatBottomBinding.navigationEdgeView)
        return systemUiConfiguration
    }

    /**
     * Watches for keyboard height changes on each layout. A drop to 0, for example from 820 px to
     * 0, dismisses the dial tip popup and drops its reference; a rise only records the new height.
     */
    override fun onGlobalLayout() {
        val window = activity?.window ?: return
        val currentHeight = KeyboardUtils.getKeyboardHeight(window)
        if (keyboardHeight != currentHeight) {
            if (currentHeight == 0) {
                // A fragment that is no longer alive skips the dismissal and also keeps the old
                // height, so the next pass sees the change again.
                if (!isAlive()) return
                var tips = panelPopup
                if (tips?.isShowing != true) tips = null
                tips?.dismiss()
                panelPopup = null
            }
            keyboardHeight = currentHeight
        }
    }

    /**
     * Builds the more-actions sheet from the server menu list; a list that is not a MutableList
     * becomes null. The session is read on the IO dispatcher and the sheet is shown on Main.
     * Failures go to CoroutineErrorHandler and nothing is shown.
     */
    fun onMenuSelected() {
        val reportBottomSheetHelper = ChatMoreDialog()
        @Suppress("UNCHECKED_CAST")
        reportBottomSheetHelper.setMenuData(chatInitInfo?.menuList as? MutableList<MenuData>)
        reportBottomSheetHelper.actionListener = createActionListener()

        lifecycleScope.launch(Dispatchers.IO + CoroutineErrorHandler(-1, "")) {
            val info = ChatSessionManager.getInstance().getSession(remoteUserId)
            withContext(Dispatchers.Main) {
                showReportMenu(info, reportBottomSheetHelper)
            }
        }
    }

    override fun onPause() {
        super.onPause();
        // Marks the conversation read each time the screen is paused, including before a switch in
        // the unread reminder flow.
        ChatSessionManager.markRead(remoteUserId);
    }

    override fun onResume() {
        super.onResume();
        // Reloads the emoji auth on each resume. One-on-one chats also re-check the microphone
        // permission, which may have changed while the screen was paused.
        mBinding.containerBitmoji.loadAuth()
        if (isOneOnOneScene()) {
            updateRecordPermissionView()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupPanelListeners() {
        // Keeps isPanelOpen and isKeyboardOpen in step with the panel layout. In group chats, both
        // changes feed updateParentHeight.
        mBinding.airPanelSubLayout.setOnStateChangedListener(object : PanelStateListener {
            override fun onExpandChanged(changed: Boolean) {
                Logger.debug(TAG, "AirPanelRoot: onPanelStateChanged isOpen=$changed")
                isPanelOpen = changed
                // Opening the panel scrolls to the newest message, and in group chats it loads the
                // emoji data. Closing it resets inputMode and the tool selection, and in group
                // chats brings the keyboard back.
                if (changed) {
                    scrollToLatest()
                    if (isGroupScene()) {
                        initEmojiPanel()
                    }
                } else {
                    inputMode = 0
                    setInputMode(0)
                    if (isGroupScene()) {
                        KeyboardHelper.showKeyboard(mBinding.chatBottomBinding.editText)
                    }
                }
                if (isGroupScene()) updateParentHeight()
                onPanelToggled(changed)
            }

            override fun onVisibilityChanged(changed: Boolean) {
                Logger.debug(TAG, "AirPanelRoot: onSoftKeyboardStateChanged isOpen=$changed")
                isKeyboardOpen = changed
                if (changed) scrollToLatest()
                onKeyboardToggled(changed)
            }
        })
        // The panel layout gets a callback that hides the soft keyboard.
        mBinding.airPanelSubLayout.setup {
            ViewUtils.hideSoftInput(mBinding.chatBottomBinding.editText)
        }

        // A touch-down outside a visible anchor task view hides it and consumes the event. The
        // same rule is installed on the panel layout below.
        mBinding.contentLayout.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (hideTaskViewOnTouch(event)) return@OnTouchListener true
            }
            return@OnTouchListener false
        })
        mBinding.airPanelSubLayout.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (hideTaskViewOnTouch(event)) return@OnTouchListener true
            }
            return@OnTouchListener false
        })
    }

    private fun onPanelToggled(isOpen: Boolean) {
        setNavigationVisible(!isOpen)
    }

    /**
     * While the keyboard is up, the navigation edge is hidden and the presenter is told. When it
     * closes, the edge only returns if the panel is not open, because an open panel still covers
     * that space.
     */
    private fun onKeyboardToggled(isOpen: Boolean) {
        if (isOpen) {
            setNavigationVisible(false)
            chatPresenter.onKeyboardShown()
            return
        }
        val navigationHidden = mBinding.chatBottomBinding.navigationEdgeView.visibility != View.VISIBLE
        val open = mBinding.airPanelSubLayout.isOpen
        if (navigationHidden && !open) {
            setNavigationVisible(true)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initInputBar() {
        // System chats get no gift button and no gift animation.
        mBinding.chatBottomBinding.giftIv.visibility = if (isSystemChat()) View.GONE else View.VISIBLE
        if (!isSystemChat()) {
            mBinding.chatBottomBinding.giftIv.startSVGAAnim("im_gift_btn.svga", 0)
        }
        mBinding.chatBottomBinding.ivRecord.setOnClickListener(this)
        mBinding.chatBottomBinding.ivDail.setOnClickListener(this)
        mBinding.chatBottomBinding.ivBitmoji.setOnClickListener(this)
        mBinding.chatBottomBinding.giftIv.setOnClickListener(this)
        // The album button uses a debounced listener instead of the shared onClick and its 500 ms
        // guard.
        mBinding.chatBottomBinding.ivAlbum.setOnSingleClickListener {
            onAlbumClick()
        }
        // Focusing the field clears the tool highlight and scrolls to the newest message.
        mBinding.chatBottomBinding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setInputMode(0)
                scrollToLatest()
            }
        }
        mBinding.chatBottomBinding.ivSend.setOnClickListener {
            // The text is trimmed and its whitespace normalized before checks. Trimmed content of
            // 200 characters or more is refused with a toast, and the field keeps its text.
            val content = mBinding.chatBottomBinding.editText.text.toString().trim().normalizeWhitespace()
            if (!TextUtils.isEmpty(content)) {
                if ((content?.length ?: 0) >= 200) {
                    Toaster.show(R.string.text_chat_allow_characters)
                    return@setOnClickListener
                }
                sendImText(content)
                // The field is cleared only after a send.
                mBinding.chatBottomBinding.editText.text?.clear()
            }
        }
        // Caps typed or pasted input at 200 characters.
        mBinding.chatBottomBinding.editText.filters = arrayOf(InputFilter.LengthFilter(200));
        mBinding.chatBottomBinding.editText.addTextChangedListener(textWatcher);

        // Lifting a finger on the list hides the keyboard, closes the panel and resets the tool
        // state. It returns false, so the list still scrolls.
        mBinding.recyclerView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                ViewUtils.hideSoftInput(mBinding.chatBottomBinding.editText)
                if (mBinding.airPanelSubLayout.isOpen) {
                    mBinding.airPanelSubLayout.close()
                }
                inputMode = 0
                setInputMode(0)
            }
            return@setOnTouchListener false;
        };
        if (isOneOnOneScene()) {
            // The voice recorder only exists in one-on-one chats. State 1 stops any audio playing,
            // so playback does not overlap recording. State 2 sends the file and duration stored
            // by the last onRecordFinished, and a null or empty path sends nothing.
            mBinding.audioRecordView.setAudioStateListener(object : ChatAudioRecordView.RecordListener {
                override fun onRecordTypeChanged(state: Int) {
                    if (state == 1) {
                        AudioPlayer.getInstance().stop();
                    }
                    if (state == 2 && recordedFile != null) {
                        if (!TextUtils.isEmpty(recordedFile?.path)) {
                            chatPresenter.sendAudio(recordedFile?.path, audioDuration)
                        }
                    }
                }

                override fun onRecordFinished(file: File?, duration: Long) {
                    this@ChatFragment.recordedFile = file;
                    this@ChatFragment.audioDuration = duration;
                }
            });
        }
    }

    /**
     * Every picker path ends here and is sent as one image message. The path is passed to the
     * presenter unchecked.
     */
    fun handleMediaPath(mediaPath: String?) {
        chatPresenter.sendImage(mediaPath)
    }

    /**
     * 结果处理
     */
    fun onMediaPicked(data: Intent?) {
        if (data == null || !isAdded) return
        val isSavePhoto = data.getBooleanExtra("EXTRA_SAVE", false)
        val editPath = data.getStringExtra("extra_result_edit_photo")
        val singlePath = data.getStringExtra("result_photo_path")

        if (!TextUtils.isEmpty(editPath)) {
            handleMediaPath(editPath)
            if (!isSavePhoto) savePhotoToGallery(editPath)
            return
        }
        if (!TextUtils.isEmpty(singlePath)) {
            handleMediaPath(singlePath)
            if (!isSavePhoto) savePhotoToGallery(singlePath)
            return
        }
        val paths = PickerResults.getSelectionPaths(data)
        val ctx = context
        // interceptResult gets a launcher that starts activities for result. Anything it starts
        // reports back through onActivityResult, not here.
        if (ctx != null && !MediaPickerResultHandler.interceptResult(ctx, data) { intent, requestCode ->
                startActivityForResult(intent, requestCode)
            } && !CollectionUtils.isEmpty(paths)) {
            paths?.get(0)?.let { handleMediaPath(it) }
        }
    }

    /**
     * Asks the media scanner to index the file, using the activity's application context or the
     * global context when detached. Any exception is only logged.
     */
    fun savePhotoToGallery(path: String?) {
        try {
            val file = if (path != null) File(path) else null
            if (file != null) {
                val appContext: Context = activity?.application ?: AppContext.get()
                MediaScanHelper.broadcastMediaScan(appContext, file)
            }
        } catch (e: Exception) {
            Logger.error(TAG, e.toString())
        }
    }

    /**
     * Text messages are built as type 1 and sent through the presenter. Empty text is dropped.
     */
    private fun sendImText(text: String?) {
        if (TextUtils.isEmpty(text)) return
        val tableIMData = TableIMData.TableIMDataBuilder()
            .setType(1)
            .setText(text)
            .build()
        chatPresenter.sendMessage(tableIMData)
    }

    /**
     * Emulates a hardware backspace by sending the prepared DEL down and up events, so the field
     * deletes one character, or an inserted emoji span, before the cursor. Focus is requested
     * first.
     */
    override fun onDeleteClick(text: String?) {
        val editText = mBinding.chatBottomBinding.editText
        editText.requestFocus()
        editText.onKeyDown(deleteKeyCode, this.keyDown)
        editText.onKeyUp(deleteKeyCode, this.keyUp)
    }

    override fun onCallPriceTypeChanged(state: Int) {
        // Price type 1 marks the call as paid, which hides the free badge in showCallButton.
        isPaidCall = state == 1
        showCallButton()
    }

    override fun showUnlockInviteCall(data: UnlockInviteCallData?) {
        if (!isAlive()) return
        showTopTip(data?.text)
    }

    /**
     * A big emotion is sent as a type 2 message whose image id is the emotion body, then added to
     * the recent list asynchronously.
     */
    override fun onEmotionSelected(auth: String, emotion: NewEmotionListBean.Emotion) {
        var tableIMData = TableIMData.TableIMDataBuilder()
            .setType(2)
            .setImageId(emotion.body)
            .build()
        chatPresenter.sendMessage(tableIMData)
        EmotionRecents.addImEmotionAsync(emotion)
    }

    override fun onEmojiClick(text: String?) {
        // Inserts the emoji at the current cursor through SpanInputUtils, passing the field's
        // current text.
        val cursor = mBinding.chatBottomBinding.editText.selectionStart
        SpanInputUtils.insertText(
            mBinding.chatBottomBinding.editText,
            mBinding.chatBottomBinding.editText.text.toString(),
            text,
            cursor
        )
    }

    /**
     * Handles one new message from the presenter. Gift messages (itemType 23) play their animation
     * at once. The list update is posted to lifecycleScope and skipped if the fragment is no
     * longer added.
     */
    override fun showContent(message: ChatBean?) {
        if (message == null) return

        if (message.itemType == 23) {
            val gift = message.receiveGift
            if (gift != null) {
                effectManager?.playGift(gift)
            }
        }

        var prevTaskIndex = -1
        // For a relation-type notice from the other user, the first existing item with task status
        // 1 loses its icon and status, so one item carries the active task marker. The new message
        // then takes the icon and status from the stored session.
        if (!AccountManager2.isSelf(message.from) && ChatNoticeFormatter.isRelationType(message.itemType)) {
            for (i in chatAdapter.items.indices) {
                val existing = chatAdapter.items[i]
                if (existing.taskStatus == 1) {
                    prevTaskIndex = i
                    break
                }
            }
            if (prevTaskIndex > -1) {
                chatAdapter.items[prevTaskIndex].taskIcon = ""
                chatAdapter.items[prevTaskIndex].taskStatus = 0
            }

            ChatSessionManager.getInstance().getSession(remoteUserId)?.let { info ->
                message.taskIcon = info.taskIcon
                message.taskStatus = info.taskStatus
            }
        }

        // The old item's fields were already changed synchronously, but the redraw of that row and
        // the append happen together inside the coroutine.
        lifecycleScope.launch(CoroutineErrorHandler(-1, "")) {
            if (!isAdded) return@launch
            if (prevTaskIndex > -1) {
                chatAdapter.notifyItemChanged(prevTaskIndex)
            }
            chatAdapter.add(message)
            scrollToLatest()
        }

    }

    override fun onStop() {
        super.onStop();
        stopAudioIfNeeded();
        productPanel?.dismiss()
    }

    /**
     * Stops playback only while the app is in the foreground and the top activity is not one of
     * the two image viewers. Opening a photo from the chat, or backgrounding the app, leaves audio
     * playing.
     */
    private fun stopAudioIfNeeded() {
        val top = ActivityStackManager.getInstance().getTopActivity()
        if (top !is MomentPreviewImagesActivity && top !is ViewLargerImageActivity && AppUtils.isAppForeground()) {
            AudioPlayer.getInstance().stop()
        }
    }

    /**
     * Does nothing without call info from the presenter. Otherwise it closes the panel and clears
     * the tool highlight before asking the presenter to send a call invite.
     */
    private fun requestInviteCall() {
        if (!isAlive()) return
        if (chatPresenter.getCallInfo() == null) return
        if (mBinding.airPanelSubLayout.isOpen) {
            mBinding.airPanelSubLayout.close()
        }
        setInputMode(0)
        chatPresenter.inviteCall()
    }

    /**
     * Only used in one-on-one chats. With RECORD_AUDIO granted, record mode (inputMode 2) shows
     * the recorder in the opened panel and the no-permission view is hidden. Without it, record or
     * dial mode (2 or 3) shows the no-permission view in the opened panel; other modes leave both
     * views alone.
     */
    private fun updateRecordPermissionView() {
        if (!isOneOnOneScene()) {
            return
        }
        mBinding.noPermissionView.setNoPermission(Manifest.permission.RECORD_AUDIO)
        val recordAudio = PermissionX.isGranted(
            AppContext.get(),
            Manifest.permission.RECORD_AUDIO
        )
        if (recordAudio) {
            if (inputMode == 2) {
                mBinding.audioRecordView.visibility = View.VISIBLE
                mBinding.airPanelSubLayout.open()
            }
            mBinding.noPermissionView.visibility = View.GONE
            return
        }
        if (inputMode == 2 || inputMode == 3) {
            mBinding.noPermissionView.visibility = View.VISIBLE
            mBinding.audioRecordView.visibility = View.GONE
            mBinding.airPanelSubLayout.open()
        }
    }

    /**
     * Shows a one-button dialog with the start-call title and the server error as its description.
     */
    fun showCallStartDialog(error: String?) {
        val data = NormalDialogData()
        data.title = ViewUtils.getString(R.string.text_voice_call_start)
        data.desc = error
        data.button = ButtonData()
            .apply {
                text = ViewUtils.getString(R.string.button_ok)
            }
        NormalDialog.newInstance(data).show(activity)
    }

    /**
     * A call is refused while the user is in a room (dialog) or already in a voice call (toast),
     * and silently without call info. The requested price type and the configured one are both
     * reported after the presenter starts the call.
     */
    fun startCall(priceType: Int) {
        if (!isAlive()) return
        if (ConnectManager.getConnectManager().isInRoom()) {
            showInRoomDialog()
            return
        }
        if (VoiceCallEngine.isCalling()) {
            Toaster.show(ViewUtils.getString(R.string.text_in_call_start_voice_call))
            return
        }
        if (chatPresenter.getCallInfo() == null) {
            return
        }
        if (mBinding.airPanelSubLayout.isOpen) {
            mBinding.airPanelSubLayout.close()
        }
        setInputMode(0)
        chatPresenter.startCall(priceType, childFragmentManager, isPaidCall)
        ChatReporter.reportCallClick(
            chatInitInfo?.remoteProfile?.identify,
            chatInitInfo?.remoteProfile?.userIdentity,
            priceType,
            chatInitInfo?.call?.priceType
        )
    }

    /**
     * Opens the calling screen as the caller, not auto-answering, with voice call type 3. Type 1
     * is reported as 6 and any other type as 7.
     */
    override fun onVoiceCallCreated(callId: String?, serverTimeStamp: String?, type: Int) {
        if (!isAlive()) return
        val params = VoiceCallParams()
        params.src = "answerApi"
        params.callId = callId
        params.remoteId = remoteUserId
        params.caller = true
        params.serverTimeStamp = serverTimeStamp
        params.autoAnswer = false
        params.calling = false
        params.voiceCallType = 3
        VoiceCallingActivity.start(activity, chatInitInfo?.remoteProfile, params)
        VoiceReporter.reportStartCall(chatInitInfo?.call?.priceType, if (type == 1) 6 else 7)
    }

    /**
     * Error 20005 gets the start-call dialog and is reported as result 1. Other codes are reported
     * as they are and shown as a toast.
     */
    override fun onCallError(code: Int, msg: String?) {
        if (!isAlive()) return
        if (code == 20005) {
            ChatReporter.reportCallResult(1)
            showCallStartDialog(msg)
            return
        }
        ChatReporter.reportCallResult(code)
        Toaster.show(msg);
    }

    /**
     * Skips the update when the activity is already destroyed. It still runs with no activity
     * attached.
     */
    override fun updateSession(session: ChatSessionInfo?) {
        val act = activity
        if (act != null && act.isDestroyed) return
        chatAdapter.updateTaskStatus(session)
    }

    /**
     * A null payload counts as unlocked. Unlocking re-enables input and hides the free-count view
     * without inflating it. Locking inflates the view, binds it, clears the draft, hides the
     * keyboard, closes the panel and reports the view.
     */
    override fun onChatLock(data: ChatLockData?) {
        val show = data?.isShow ?: false
        isLocked = show
        setInputLocked(show)
        if (!isLocked) {
            chatFreeCountView?.visibility = View.GONE
            return
        }
        val view = obtainChatFreeCountView()
        if (isLocked) {
            view?.visibility = View.VISIBLE
            view?.bind(remoteUserId, data)
            mBinding.chatBottomBinding.editText.text?.clear()
            KeyboardHelper.hideKeyboard(mBinding.chatBottomBinding.editText)
            if (mBinding.airPanelSubLayout.isOpen) {
                mBinding.airPanelSubLayout.close()
            }
            ChatReporter.reportWithInfo("im_gift_btn_view", chatInitInfo)
            return
        }
        view?.visibility = View.GONE
    }

    /**
     * Applies the server's chat setup. It stores the info and profile, refreshes the avatar, call
     * button, image permission and anchor task entrance, and sets relation and follow state, live
     * state and title before handing the info to the adapter. A null result changes nothing.
     */
    override fun onChatInit(dataResult: ChatInitInfoBean?) {
        if (dataResult == null) return
        chatInitInfo = dataResult
        remoteUser = dataResult.remoteProfile
        if (intimacyBubble != null) {
            intimacyBubble?.setRemark(dataResult.remoteProfile?.avatar)
        }
        VoiceAvatarLoader.loadAvatarUrl(this, mBinding.chatAvatarIv, dataResult.remoteProfile?.avatar)

        showVoiceCallByCondition()
        updateImagePermission(chatInitInfo?.imagePermission)
        showAnchorTaskEntrance(chatInitInfo?.chatAnchorTask)
        if (isOneOnOneScene()) {
            // The relation avatar is bound in one-on-one chats, and the unread reminder is shown
            // there for signed-in users, not visitors.
            obtainRelationAvatarView()?.setData(dataResult)
            if (!AccountManager2.isVisitor()) {
                obtainUnreadRemindView()?.visibility = View.VISIBLE
            }
        }
        // A missing relation counts as 0 when deriving both flags. System chats hide the follow
        // button and friend icon whatever the flags say.
        val isFollowed = Relationship.isFollowed(dataResult.relation?.relationShip ?: 0)
        val isFriend = Relationship.isFriend(dataResult.relation?.relationShip ?: 0)
        if (!isSystemChat()) {
            mBinding.followTv.visibility = if (isFollowed) View.GONE else View.VISIBLE
            mBinding.chatTitleFriendIv.visibility = if (isFriend) View.VISIBLE else View.GONE
        } else {
            mBinding.followTv.visibility = View.GONE
            mBinding.chatTitleFriendIv.visibility = View.GONE
        }
        updateRelationIcon()
        //直播状态
        isOnOnline = dataResult.isLiving ?: false
        if (isOnOnline) {
            mBinding.roomTagTv.visibility = View.VISIBLE
            mBinding.avatarFrame.setBackgroundResource(R.drawable.bg_border_avatar_selected)
        } else {
            mBinding.roomTagTv.visibility = View.GONE
            mBinding.avatarFrame.background = null
        }
        mBinding.toolbarTitle.text = NameFormatter.format(dataResult.remoteProfile?.name)
        mBinding.toolbarTitle.requestLayout();

        // With AI suggestions enabled, the view is bound, a first batch is requested and the list
        // gets 75 dp of bottom padding. Since this runs after showAnchorTaskEntrance, 75 dp
        // replaces its 40 dp when both are shown.
        chatInitInfo?.aiSuggestion?.let {
            if (it.enable) {
                obtainAiSuggestionView()?.bind(it) { type, text -> onAiSuggestionSelected(type, text) }
                chatPresenter.requestAiSuggestion(0)
                mBinding.recyclerView.setPadding(0, 0, 0, ViewUtils.dp2px(75))
            }
        }
        // The adapter gets the new info before refreshRemoteInfo, so redrawn rows see the new
        // profile.
        chatAdapter.chatInitInfo = chatInitInfo
        chatAdapter.refreshRemoteInfo()
    }

    /**
     * Anchors get the enabled or locked dial styling from updateCallButton. Everyone else gets the
     * free badge chosen by price type 1.
     */
    fun showVoiceCallByCondition() {
        if (AccountManager2.isAnchor()) {
            updateCallButton(chatInitInfo?.call)
            return
        }
        isPaidCall = chatInitInfo?.call?.priceType == 1
        showCallButton()
    }

    /**
     * Shows the small relation icon from the locally known relation type. A resource id of 0, a
     * system chat or an empty id clears and hides it.
     */
    fun updateRelationIcon() {
        val levelImage = mBinding.chatTitleRelationIv
        if (!isSystemChat() && !remoteUserId.isNullOrEmpty()) {
            val resId = RelationViewHelper.getRelationSmallIconRes(SelfRelationManager.getRelationType(remoteUserId))
            if (resId != 0) {
                levelImage.setImageResource(resId)
                levelImage.visibility = View.VISIBLE
            } else {
                levelImage.setImageDrawable(null)
                levelImage.visibility = View.GONE
            }
            return
        } else {
            levelImage.setImageDrawable(null)
            levelImage.visibility = View.GONE
        }
        return
    }

    /**
     * One-on-one only. It shows the red dot on the reminder, inflating it if needed, and keeps the
     * notice for the tap handler.
     */
    override fun showUnreadMessage(info: ChatInfo?) {
        if (isOneOnOneScene() && info != null) {
            obtainUnreadRemindView()?.findViewById<View?>(R.id.unread_message_red_tv)?.visibility = View.VISIBLE
            mUnreadMessage = info
        }
    }

    /**
     * Visibility comes from chatInitInfo's call.visible, not from the data argument. The enabled
     * look comes from data.enable, defaulting to true: a green background and white icon with a
     * crystal tag, or a grey background and grey icon with a lock tag.
     */
    fun updateCallButton(data: ChatCall?) {
        val ctx = context ?: return
        if ((chatInitInfo?.call?.visible ?: 0) > 0) {
            isVoiceCallEnable = data?.enable ?: true
            mBinding.chatBottomBinding.ivDail.visibility = View.VISIBLE
            mBinding.chatBottomBinding.ivDailTag.visibility = View.VISIBLE
            if (isVoiceCallEnable) {
                val icon = ContextCompat.getDrawable(ctx, R.drawable.bg_24ea74_to_1cbc0b_radius32)
                mBinding.chatBottomBinding.ivDail.background = icon
                mBinding.chatBottomBinding.ivDail.setColorFilter(ViewUtils.getColor(R.color.white), PorterDuff.Mode.SRC_IN)
                mBinding.chatBottomBinding.ivDailTag.setImageResource(R.drawable.icon_crystal_small)
                mBinding.chatBottomBinding.ivDailTag.clearColorFilter()
            } else {
                val icon = ContextCompat.getDrawable(ctx, R.drawable.bg_circle_f8f8f8)
                mBinding.chatBottomBinding.ivDail.background = icon
                mBinding.chatBottomBinding.ivDail.setColorFilter(
                    ViewUtils.getColor(R.color.color_33161822),
                    PorterDuff.Mode.SRC_IN
                )
                mBinding.chatBottomBinding.ivDailTag.setImageResource(R.drawable.icon_seat_lock)
                mBinding.chatBottomBinding.ivDailTag.setColorFilter(
                    ViewUtils.getColor(R.color.color_33161822),
                    PorterDuff.Mode.SRC_IN
                )
            }
        } else {
            mBinding.chatBottomBinding.ivDail.visibility = View.GONE
            mBinding.chatBottomBinding.ivDailTag.visibility = View.GONE
        }
    }

    /**
     * Uses the integer setFocusable overload, 0 for not focusable and 1 for focusable. It toggles
     * the field together with the record, emoji and gift buttons; the album and dial buttons are
     * not changed here.
     */
    fun setInputLocked(locked: Boolean) {
        if (locked) {
            mBinding.chatBottomBinding.editText.setFocusable(0)
            mBinding.chatBottomBinding.editText.isFocusableInTouchMode = false
            mBinding.chatBottomBinding.ivRecord.isEnabled = false
            mBinding.chatBottomBinding.ivBitmoji.isEnabled = false
            mBinding.chatBottomBinding.giftIv.isEnabled = false
            return
        }
        mBinding.chatBottomBinding.editText.setFocusable(1)
        mBinding.chatBottomBinding.editText.isFocusableInTouchMode = true
        mBinding.chatBottomBinding.ivRecord.isEnabled = true
        mBinding.chatBottomBinding.ivBitmoji.isEnabled = true
        mBinding.chatBottomBinding.giftIv.isEnabled = true
    }

    /**
     * Replaces any showing tip with a new one anchored above the dial button, limited to 280 dp
     * wide. Tapping its confirm action sends a call invite.
     */
    fun showTopTip(text: String?) {
        if (!isAlive()) return
        val context = getContext() ?: return
        if (panelPopup != null) {
            var tips = panelPopup
            if (tips?.isShowing != true) tips = null
            tips?.dismiss()
        }
        panelPopup = null
        val padding = ViewUtils.dp2px(8)
        panelPopup =
            GlobalTipsPopup(context).anchor(mBinding.chatBottomBinding.ivDail)
                .backgroundColor(ViewUtils.getColor(R.color.color_fe3666))
                .maxWidth(ViewUtils.dp2px(280)).direction(ArrowDirection.TOP)
                .padding(padding, padding, padding, ViewUtils.dp2px(4)).text(text)
                .confirmListener(object : OnConfirmListener {
                    override fun onConfirm() {
                        requestInviteCall()
                    }
                }).build().show()
    }

    override fun updateImagePermission(permission: ImagePermissionData?) {
        isImageAllowed = permission?.enable ?: true
        mBinding.chatBottomBinding.ivAlbum.setImageResource(if (isImageAllowed) R.drawable.icon_im_album else R.drawable.icon_im_album_unselect)
    }

    /**
     * Skipped for null data or a dead fragment. It inflates the task view if needed, binds it to
     * the current remote user and reports that it was shown.
     */
    override fun showAnchorTask(chatAnchorTaskBean: ChatAnchorTaskBean?) {
        if (!isAlive()) return
        if (chatAnchorTaskBean == null) return
        val task = obtainAnchorTaskView()
        if (task != null) {
            task.bind(remoteUser, chatAnchorTaskBean)
            task.visibility = View.VISIBLE
            ChatReporter.reportWithUser("im_task_bubble_view", remoteUserId)
        }
    }

    /**
     * Shown only when the data is non-null and isShow is true; otherwise an already-inflated
     * entrance is hidden. Showing it gives the list 40 dp of bottom padding. When AI suggestions
     * are also on, the task view's bottom margin becomes suggestion height plus task margin minus
     * 40 dp; for example 150 + 30 - 120 = 60 px at 3x density.
     */
    override fun showAnchorTaskEntrance(data: ChatAnchorTaskEntranceData?) {
        if (data != null) {
            val show = data.isShow
            if ((if (show) data else null) != null) {
                obtainAnchorTaskEntranceView()?.setData(data)
                mBinding.recyclerView.setPadding(0, 0, 0, ViewUtils.dp2px(40))
                val aiEnable = chatInitInfo?.aiSuggestion?.enable ?: false
                if (aiEnable) {
                    val params = obtainAnchorTaskView()?.layoutParams as? ViewGroup.MarginLayoutParams
                    val viewHeight = ViewUtils.getDimen(R.dimen.ai_generates_view_height)
                    val bottomMargin = ViewUtils.getDimen(R.dimen.anchor_award_task_view_bottom_margin)
                    if (params != null) {
                        params.bottomMargin = viewHeight + bottomMargin - ViewUtils.dp2px(40)
                    }
                    obtainAnchorTaskView()?.layoutParams = params
                }
                return
            }
        }
        anchorTaskEntranceView?.visibility = View.GONE
    }

    /**
     * Inflates the task view on first call and wires its actions. A stub that was never wrapped or
     * was cleared gives null.
     */
    fun obtainAnchorTaskView(): ChatAnchorTaskView? {
        if (anchorTaskView == null) {
            val view = anchorTaskStub?.inflate()
            anchorTaskView = view?.findViewById(R.id.ai_chat_anchor_task_view)
            anchorTaskView?.setListener {
                onAnchorTaskAction(it)
            }
        }
        return anchorTaskView
    }

    /**
     * Action 1 opens the album and reports the tap, action 2 sends a call invite, and any other
     * value hides the task view.
     */
    private fun onAnchorTaskAction(action: Int) {
        if (action == 1) {
            openMediaPicker()
            reportAlbumClick()
        } else if (action == 2) {
            chatPresenter.inviteCall()
        } else {
            anchorTaskView?.visibility = View.GONE
        }
    }

    /**
     * Only reaches an already-inflated suggestion view; before inflation the state and data are
     * dropped.
     */
    override fun onAiSuggestionState(state: Int) {
        aiSuggestionView?.setStatus(state)
    }

    override fun showAiSuggestions(data: List<AiSuggestionTextData>?) {
        aiSuggestionView?.setSuggestions(data)
    }

    /**
     * Inflates once. Its listener is bound in onChatInit.
     */
    fun obtainAiSuggestionView(): AiGeneratesChatSuggestionView? {
        if (aiSuggestionView == null) {
            val view = aiSuggestionStub?.inflate()
            aiSuggestionView =
                view?.findViewById<AiGeneratesChatSuggestionView?>(R.id.ai_generates_chat_suggestion_view)
        }
        return aiSuggestionView
    }

    /**
     * Tapping the entrance hides the keyboard and closes the panel before the presenter handles
     * it.
     */
    fun obtainAnchorTaskEntranceView(): ChatAnchorTaskEntranceView? {
        if (anchorTaskEntranceView == null) {
            val view = anchorTaskEntranceStub?.inflate()
            anchorTaskEntranceView =
                view?.findViewById<ChatAnchorTaskEntranceView?>(R.id.ai_chat_anchor_task_entrance_view)
            anchorTaskEntranceView?.let {
                it.setOnSingleClickListener {
                    ViewUtils.hideSoftInput(mBinding.chatBottomBinding.editText)
                    if (mBinding.airPanelSubLayout.isOpen) {
                        mBinding.airPanelSubLayout.close()
                    }
                    chatPresenter.onAnchorTaskEntranceClick()
                }
            }
        }
        return anchorTaskEntranceView
    }

    /**
     * The free-count view's action opens the intimacy dialog and reports the gift button click.
     */
    fun obtainChatFreeCountView(): ChatFreeCountLimitView? {
        if (chatFreeCountView == null) {
            val view = chatFreeCountStub?.inflate()
            chatFreeCountView =
                view?.findViewById<ChatFreeCountLimitView?>(R.id.chat_free_count_limit_view)
            chatFreeCountView?.setListener {
                showDialog()
                ChatReporter.reportWithInfo("im_gift_btn_click", chatInitInfo)
            }
        }
        return chatFreeCountView
    }

    fun obtainRelationAvatarView(): ChatRelationShipAvatarView? {
        if (relationAvatarView == null) {
            val view = relationAvatarStub?.inflate()
            relationAvatarView =
                view?.findViewById<ChatRelationShipAvatarView?>(R.id.super_like_avatar)
        }
        return relationAvatarView
    }

    /**
     * The reminder's clicks go to the shared onClick under its own view id.
     */
    fun obtainUnreadRemindView(): View? {
        if (unreadRemindView == null) {
            val view = unreadRemindStub?.inflate()
            unreadRemindView = view?.findViewById<View?>(R.id.unread_message_remind_view)
            unreadRemindView?.setOnClickListener(this)
        }
        return unreadRemindView
    }

    /**
     * After removal, the session's last message becomes the adapter's new last item, or null when
     * the list is empty.
     */
    override fun onMessageRemoved(msgId: String?) {
        chatAdapter.removeMessage(msgId)
        val lastItem =
            if (chatAdapter.itemCount > 0) chatAdapter.getItemOrNull(chatAdapter.itemCount - 1) else null
        ChatSessionManager.updateLastMessage(this.remoteUserId, msgId, lastItem)
    }

    override fun onMessageUpdated(id: String?, state: String?) {
        chatAdapter.updateNotice(id, state)
    }

    /**
     * Type 0 requests a fresh batch and type 1 changes it. Type 2 puts the text in the field with
     * the cursor at the end and requests the next batch. While locked, only type 0 gets through.
     */
    private fun onAiSuggestionSelected(type: Int, text: String) {
        if (isLocked && type != 0) return
        when (type) {
            0 -> chatPresenter.requestAiSuggestion(0)
            1 -> chatPresenter.changeAiSuggestion()
            2 -> {
                mBinding.chatBottomBinding.editText.setText(text)
                EditTextUtils.moveCursorToEnd(mBinding.chatBottomBinding.editText)
                chatPresenter.requestAiSuggestion(0)
            }
        }
    }

    /**
     * An enabled call shows its unlock tip above the dial button, then the button styling is
     * updated either way.
     */
    override fun updateCallState(call: ChatCall?) {
        if (!isAlive()) return
        if (call != null && call.enable) {
            showTopTip(call.unlockTips)
        }
        updateCallButton(call)
    }

    /**
     * Skipped with no context. A new list replaces the adapter contents; load-more is turned on
     * only if it has 20 or more items, so a first page of 15 never pages. Older pages are
     * prepended, and one with fewer than 20 items turns paging off.
     */
    override fun showMessages(data: List<ChatBean>, isNew: Boolean) {
        if (context == null) return
        if (isNew) {
            chatAdapter.submitList(data.toMutableList())
            if (data.size >= 20) {
                scrollListener.listener = chatPresenter
                scrollListener.enabled = true
            }
            scrollToLatest()
            if (isOneOnOneScene()) {
                // In one-on-one chats the relation avatar is shown only while the conversation is
                // empty.
                obtainRelationAvatarView()?.setVisible(data.isEmpty())
            }
        } else {
            chatAdapter.addAll(0, data)
            // The trigger is re-armed after each page so the next scroll to the top can load
            // again.
            scrollListener.resetTriggered()
            if (CollectionUtils.isEmpty(data) || data.size < 20) {
                scrollListener.enabled = false
                scrollListener.listener = null
            }
        }
    }

    override fun showReceivedGifts(effects: List<ReceiveGiftData>) {
        if (effects.isNotEmpty()) {
            effectManager?.enqueueAll(effects)
        }
    }

    override fun getChatAdapter(): ChatMessageAdapter = chatAdapter

    override fun updateSendState(messageId: String?, state: Int) {
        if (!isAlive()) return
        chatAdapter.updateSendState(messageId, state);
    }

    /**
     * At most one panel at a time: a panel that is still added blocks a new one, and dismissal
     * clears the reference. Opening it also posts a gift panel event with the remote user and
     * source "im".
     */
    fun showGiftPanel() {
        this.productPanel?.let {
            if (it.isAdded) return
        }

        val panel = ProductPanelDialog()
        this.productPanel = panel

        panel.setOnDismissListener(object : DialogDismissListener {
            override fun onDismiss() {
                productPanel = null
            }
        })

        panel.showInLifecycle(this)
        val event = ShowGiftPanelEvent(this.remoteUser)
        event.src = "im"
        EventPoster.post(event)
    }

    /**
     * Skipped when the fragment is dead or a dialog is already added. The reference is cleared on
     * dismiss, and the dialog is shown on the activity's fragment manager.
     */
    fun showDialog() {
        if (!isAlive()) return
        intimacyDialog?.let {
            if (it.isAdded) {
                return
            }
        }
        val dialog = IntimacyDialog()
        intimacyDialog = dialog
        val avatar = chatInitInfo?.remoteProfile?.avatar

        dialog.setParams(remoteUserId, avatar, "3");

        intimacyDialog?.setOnDismissListener(object : DialogDismissListener {
            override fun onDismiss() {
                intimacyDialog = null
            }
        })
        activity?.supportFragmentManager?.let { intimacyDialog?.show(it, "BuildIntimacyDialog") }
    }

    /**
     * Marks exactly the matching tool as selected; for example setInputMode(R.id.gift_iv) selects
     * gift and deselects the other three. Views are looked up in the whole root on each call.
     */
    private fun setInputMode(selectedId: Int) {
        for (id in toolIds) {
            val view = mBinding.root.findViewById<View?>(id)
            view?.isSelected = id == selectedId
        }
    }

    /**
     * One-on-one chats use the scroll helper and other scenes jump to the last position. Either
     * way the anchor task view is hidden, so any scroll to the latest message dismisses it.
     */
    private fun scrollToLatest() {
        if (isOneOnOneScene()) {
            mBinding.recyclerView.scrollToBottom()
        } else {
            mBinding.recyclerView.scrollToPosition(chatAdapter.itemCount - 1)
        }
        hideAnchorTaskView()
    }

    /**
     * Binds this fragment as the emoji listener and loads the emotion data again on each call.
     */
    fun initEmojiPanel() {
        mBinding.containerBitmoji.setListener(this)
        mBinding.containerBitmoji.loadEmotionData()
    }

    /**
     * Only visibility and the free badge change here; the enable styling is left to
     * updateCallButton.
     */
    fun showCallButton() {
        if ((chatInitInfo?.call?.visible ?: 0) > 0) {
            mBinding.chatBottomBinding.ivDail.visibility = View.VISIBLE
            mBinding.chatBottomBinding.dailFreeIv.visibility = if (isPaidCall) View.GONE else View.VISIBLE
        } else {
            mBinding.chatBottomBinding.ivDail.visibility = View.GONE
        }
    }

    /**
     * Returns true, consuming the touch, only when a visible task view exists and the touch falls
     * outside it.
     */
    fun hideTaskViewOnTouch(event: MotionEvent): Boolean {
        val task = anchorTaskView ?: return false
        if (task.visibility == View.GONE) return false
        if (!task.isTouchInView(event)) {
            task.visibility = View.GONE
            return true
        }
        return false
    }

    /**
     * Group chats only. The transparent placeholder above becomes a tap target that closes the
     * chat, and the chat root is fixed at 80% of the screen height with 15 dp rounded top corners;
     * a 2000 px screen gives 1600 px.
     */
    fun initAnchorTaskView() {
        if (isGroupScene()) {
            mBinding.placeHolderLayout.visibility = View.VISIBLE
            mBinding.placeHolderLayout.setOnClickListener(this)
            panelHeight = (ScreenUtils.getScreenHeight() * 0.8).toInt()
            val params = mBinding.imRootView.layoutParams as LinearLayout.LayoutParams
            params.height = panelHeight
            params.weight = 0.0f
            mBinding.imRootView.layoutParams = params
            mBinding.imRootView.setCornerLeftTop(ViewUtils.dp2px(15).toFloat())
            mBinding.imRootView.setCornerRightTop(ViewUtils.dp2px(15).toFloat())
        }
    }

    /**
     * In group chats the parent shrinks to 350 dp while the keyboard or panel is open, and returns
     * to panelHeight when both are closed.
     */
    fun updateParentHeight() {
        if (!isGroupScene()) return
        val params = mBinding.parentLayout.layoutParams as LinearLayout.LayoutParams
        params.height = if (!isKeyboardOpen && !isPanelOpen) panelHeight else ViewUtils.dp2px(350)
        mBinding.parentLayout.layoutParams = params
    }

    /**
     * Needs a live activity. Any showing menu is dismissed first. The new popup arrow points up,
     * uses 8 dp offsets on each side, and releases the menu view when dismissed.
     */
    private fun showMessageMenu(anchorView: View, message: ChatBean) {
        if (!ActivityUtils.isActivityAlive(getActivity())) return
        if (listPanelPopup != null) {
            val popup = listPanelPopup
            ((if (popup?.isShowing != true) null else popup)?.dismiss())
        }
        listPanelPopup = null

        val menuContentView = ChatOperateMenu.createMenuView(getActivity(), message, createMenuCallback(message))

        listPanelPopup = SimplePopup(getActivity())
            .setContentView(anchorView)
            .setAnchorView(menuContentView)
            .setPosition(ArrowDirection.TOP)
            .setPopupOffsets(
                ViewUtils.dp2px(8),
                ViewUtils.dp2px(8),
                ViewUtils.dp2px(8),
                ViewUtils.dp2px(8)
            ).setDismissListener {
                menuContentView?.release()
            }.show().show2()
    }

    /**
     * Recall closes the menu before asking for confirmation.
     */
    fun createMenuCallback(bean: ChatBean) = object : ChatOperateMenu.OnMenuClickListener {
        override fun onRecall() {
            listPanelPopup?.dismiss()
            listPanelPopup = null
            showRecallConfirm(bean)
        }
    }

    /**
     * Button type 1 opens the album, 2 sends a call invite, and 3 handles the gift task; other
     * values do nothing. Anchors send the task gift and report once the send callback fires. Other
     * users already at intimacy level above 0 get a toast, and the rest get the intimacy dialog.
     */
    fun startTaskAction(buttonType: Int, giftId: String?) {
        when (buttonType) {
            1 -> {
                openMediaPicker()
                reportAlbumClick()
            }

            2 -> chatPresenter.inviteCall()

            3 -> {
                if (AccountManager2.isAnchor()) {
                    chatPresenter.sendTaskGift(giftId) { reportGiftSend(giftId) }
                } else {
                    if (IntimacyManager.getLevel("im", remoteUserId) > 0) {
                        Toaster.show(R.string.text_build_intimacy_repeat_build_toast)
                        return
                    }
                    showDialog()
                }
                ChatReporter.reportGiftTaskClick(chatInitInfo)
            }
        }
    }

    fun reportGiftSend(giftId: String?) {
        LiveReport.statusGiftPanelSend(
            "0", 0, if (AccountManager2.isSelf(remoteUserId)) 1 else 2, 4, 0, "0",
            giftId, 1, 0, 0, remoteUserId
        )
    }

    private fun showRecallConfirm(msg: ChatBean) {
        // The recall only runs after confirmation. No dialog is shown when the factory returns
        // null.
        val dialog = MaterialDialogFactory.createConfirmDialogWithCallback(getActivity()) {
            ChatOperateMenu.recallMessage(this, remoteUserId, null, msg.msgID, msg.time)
        } ?: return
        dialog.message(R.string.text_chat_recall_confirm_tips)
        dialog.show()
    }

    /**
     * Blocks the user with this fragment as the lifecycle holder. On success a one-on-one chat
     * finishes its activity, and a group chat asks the listener to close.
     */
    fun doBlackTask(userId: String?) {
        FollowRepository.blockUser(userId, object : ApiCallback<BlockResult>() {
            override fun onSuccess(code: Int, result: BlockResult?) {
                super.onSuccess(code, result)
                Toaster.show(R.string.tips_msg_block_succeed)
                if (isOneOnOneScene()) {
                    activity?.finish()
                } else {
                    chatListener?.onCloseRequested()
                }
            }
        }, this)
    }

    fun openUserProfile() {
        PersonalNavigator.openProfileFromActivity(activity, remoteUserId)
    }

    /**
     * A tap while the task view is visible only hides it. When images are locked the server toast
     * is shown. Otherwise the album mode is recorded, the panel is closed and the picker opens.
     */
    private fun onAlbumClick() {
        if (hideAnchorTaskView()) return
        if (!isImageAllowed) {
            Toaster.show(chatInitInfo?.imagePermission?.lockToast)
            return
        }
        inputMode = 4
        if (mBinding.airPanelSubLayout.isOpen) {
            mBinding.airPanelSubLayout.close()
        }
        setInputMode(0)
        openMediaPicker()
        reportAlbumClick()
    }

    fun openMediaPicker() {
        // The picker scene string differs between one-on-one and room chats, and "from_chat" marks
        // the source.
        val scene = if (isOneOnOneScene()) "im_chat_1v1" else "room_im_chat"
        mediaPickerLauncher.launch(AppMediaPickerConfig(scene, 23, 1, false, true, "from_chat"))
    }

    fun reportAlbumClick() {
        ChatReporter.reportWithUser("click_im_bar_photo_tab", remoteUserId)
    }

    /**
     * A call info with invite equal to 1 sends an invite instead of calling directly; otherwise a
     * price type 1 call starts.
     */
    fun startCallWithPermission() {
        if (chatInitInfo?.call?.invite == 1) {
            requestInviteCall()
            return
        }
        startCall(1)
    }

    /**
     * A second tap while the recorder is open switches back to the keyboard. Otherwise it enters
     * record mode, hides the emoji panel and lets the permission check decide between the recorder
     * and the no-permission view.
     */
    private fun showRecordPanel() {
        if (mBinding.airPanelSubLayout.isOpen && inputMode == 2) {
            setInputMode(0)
            KeyboardHelper.showKeyboard(mBinding.chatBottomBinding.editText)
            return
        }
        inputMode = 2
        mBinding.containerBitmoji.visibility = View.GONE
        updateRecordPermissionView()
    }

    /**
     * Returns whether it closed the panel, so a caller can tell if the action was used up.
     */
    fun closePanelIfOpen(): Boolean {
        if (mBinding.airPanelSubLayout.isOpen) {
            mBinding.airPanelSubLayout.close()
            return true
        }
        return false
    }

    /**
     * Taps within 500 ms of the last completed click are ignored. Branches that return early skip
     * the timestamp update at the end, so the next tap is not debounced against them.
     */
    override fun onClick(v: View) {
        if (System.currentTimeMillis() - lastClickTime < 500L) return
        when (v.id) {
            R.id.btn_back -> {
                if (hideAnchorTaskView()) return
                if (isOneOnOneScene()) {
                    activity?.finish()
                } else {
                    KeyboardHelper.hideKeyboard(v)
                    chatListener?.onCloseRequested()
                }
            }

            R.id.btn_more -> {
                if (hideAnchorTaskView()) return
                onMenuSelected()
            }

            R.id.chat_avatar_iv,
            R.id.toolbar_title -> {
                // A visible task view or the id "10000" stops the profile from opening.
                if (hideAnchorTaskView() || TextUtils.equals(remoteUserId, "10000")) return
                openUserProfile()
            }

            R.id.follow_tv -> {
                ReportService.reportFollow(7, remoteUserId)
                followUser()
            }

            R.id.gift_iv -> {
                if (hideAnchorTaskView()) return
                if (mBinding.airPanelSubLayout.isOpen) mBinding.airPanelSubLayout.close()
                KeyboardHelper.hideKeyboard(mBinding.chatBottomBinding.editText)
                setInputMode(R.id.gift_iv)

                val tabType = ChatReporter.getGiftTabType(chatInitInfo)
                val identify = chatInitInfo?.remoteProfile?.identify
                val userIdentity = chatInitInfo?.remoteProfile?.userIdentity
                ChatReporter.reportGiftClick(tabType, remoteUserId, identify, userIdentity ?: 0)

                // With products already loaded the panel opens at once. Otherwise a single load
                // starts with a loading dialog, repeat taps are ignored while it runs, and the
                // productList observer opens the panel when data arrives.
                if (vm.productList.value != null) {
                    showGiftPanel()
                } else {
                    if (isGiftLoading) return
                    isGiftLoading = true
                    showDialogLoading()
                    vm.initForNonRoom(remoteUserId, AccountManager2.getCurrentUser())
                }
            }

            R.id.iv_bitmoji -> {
                setInputMode(R.id.iv_bitmoji)
                if (mBinding.airPanelSubLayout.isOpen) {
                    // With the panel already open, a second emoji tap in one-on-one emoji mode, or
                    // any emoji tap in a group chat, switches to the keyboard. Otherwise emoji
                    // mode opens the panel with the emoji grid and hides the recorder.
                    if (isOneOnOneScene() && inputMode == 1) {
                        KeyboardHelper.showKeyboard(mBinding.chatBottomBinding.editText)
                        return
                    }
                    if (isGroupScene()) {
                        KeyboardHelper.showKeyboard(mBinding.chatBottomBinding.editText)
                        return
                    }
                }
                inputMode = 1
                mBinding.containerBitmoji.visibility = View.VISIBLE
                mBinding.audioRecordView.visibility = View.GONE
                initEmojiPanel()
                mBinding.airPanelSubLayout.open()
            }

            R.id.iv_dail -> {
                // Calls need the config flag, no visible task view and an enabled call button.
                // Dial mode is set before the permission check, so a denial shows the
                // no-permission view in updateRecordPermissionView.
                if (chatConfig?.enableVoiceCall == true) {
                    if (hideAnchorTaskView()) return
                    if (!isVoiceCallEnable) {
                        Toaster.show(chatInitInfo?.call?.lockToast)
                        return
                    }
                    inputMode = 3
                    mBinding.containerBitmoji.visibility = View.GONE
                    setInputMode(R.id.iv_dail)

                    val ctx = context ?: return
                    if (PermissionX.isGranted(ctx, Manifest.permission.RECORD_AUDIO)) {
                        startCallWithPermission()
                    } else {
                        PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO)
                            .onExplainRequestReason { _, _ ->
                                PermissionHelper.explainPermission()
                            }.request { allGranted, _, _ ->
                                if (allGranted) {
                                    startCallWithPermission()
                                } else {
                                    Toaster.show(R.string.permission_request_denied)
                                    updateRecordPermissionView()
                                }
                            }
                    }
                } else {
                    Toaster.show(R.string.text_room_function_unable)
                    return
                }
            }

            R.id.iv_record -> {
                // Recording needs the config flag and is refused while in a room or a voice call.
                // The tap is reported before those checks.
                if (chatConfig?.enableAudioRecord != true) {
                    Toaster.show(R.string.text_room_function_unable)
                    return
                }
                ChatReporter.send("click_im_audio")
                if (ConnectManager.getConnectManager().isInRoom()) {
                    Toaster.show(ViewUtils.getString(R.string.text_in_room_start_voice_call))
                    return
                }
                if (VoiceCallEngine.isCalling()) {
                    Toaster.show(ViewUtils.getString(R.string.text_in_call_start_voice_call))
                    return
                }
                setInputMode(R.id.iv_record)

                val ctx = context ?: return
                if (PermissionX.isGranted(ctx, Manifest.permission.RECORD_AUDIO)) {
                    showRecordPanel()
                } else {
                    // The request result is ignored, because showRecordPanel re-checks the
                    // permission and shows the no-permission view when it was denied.
                    PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO)
                        .onExplainRequestReason { _, _ ->
                            PermissionHelper.explainPermission()
                        }.request { _, _, _ ->
                            showRecordPanel()
                        }
                }
            }

            R.id.place_holder_layout -> {
                if (hideAnchorTaskView()) return
                KeyboardHelper.hideKeyboard(v)
                chatListener?.onFinishRequested()
            }

            R.id.unread_message_remind_view -> {
                // The reminder also ignores taps within 1000 ms of the last completed click. Only
                // a type "1" notice switches conversations: the old and new ids are marked read
                // and the screen reloads with the new id.
                if (!isOneOnOneScene() || System.currentTimeMillis() - lastClickTime < 1000L) return
                val unread = mUnreadMessage
                if (unread != null) {
                    if (unread.type == "1") {
                        ChatSessionManager.markRead(remoteUserId)
                        remoteUserId = unread.userId
                        ChatSessionManager.markRead(remoteUserId)
                        reloadChat()
                    } else {
                        Toaster.show(R.string.text_chat_no_unread_message_toast)
                    }
                } else Toaster.show(R.string.text_chat_no_unread_message_toast)
                ChatReporter.send("click_im_unread")
            }
        }
        lastClickTime = System.currentTimeMillis()
    }

    /**
     * On success only the follow button is hidden; the friend icon and relation icon are not
     * refreshed here.
     */
    fun followUser() {
        FollowRepository.followUser(remoteUserId, lifeHoldable = this, callback = object : ApiCallback<FollowResult>() {
            override fun onSuccess(code: Int, result: FollowResult?) {
                super.onSuccess(code, result)
                if (!isAlive()) return
                mBinding.followTv.visibility = View.GONE
            }
        })
    }

    /**
     * Returns true when it hid a visible task view. Callers treat that as the tap's whole action
     * and stop.
     */
    fun hideAnchorTaskView(): Boolean {
        val task = anchorTaskView
        val consumed = task?.visibility == View.VISIBLE
        if (consumed) anchorTaskView?.visibility = View.GONE
        return consumed
    }

    private fun showReportMenu(session: ChatSessionInfo?, reportBottomSheetHelper: ChatMoreDialog) {
        reportBottomSheetHelper.show(activity, session)
    }

    /**
     * Block asks for confirmation before blocking and reporting. Follow reports source 5 and
     * follows. Report hands the IM report type and remote id to ReportDispatcher, which opens the
     * given URL in a web view.
     */
    fun createActionListener(): BottomListDialog.ActionListener = object : BottomListDialog.ActionListener {
        override fun onBlock() {
            if (ActivityUtils.isActivityAlive(activity)) {
                val dialog = MaterialDialogFactory.createConfirmDialogWithCallback(activity) {
                    doBlackTask(remoteUserId)
                    ReportService.reportBlock(2)
                }
                if (dialog != null) {
                    dialog.title(R.string.dialog_title_black_list)
                    dialog.message(R.string.dialog_content_black_list)
                    dialog.show()
                }
            }
        }

        override fun onFollow() {
            ReportService.reportFollow(5, remoteUserId)
            followUser()
        }

        override fun onReport() {
            ReportDispatcher(ReportDispatcher.ReportType.IM, remoteUserId, this@ChatFragment) { url ->
                WebViewActivity.open(activity, url, true)
            }
        }
    }

    private fun showInRoomDialog() {
        val dialog = MaterialDialogFactory.createPositiveDialog(activity, R.string.button_ok) ?: return
        dialog.message(R.string.text_in_room_start_voice_call)
        dialog.show()
    }

    fun isGroupScene(): Boolean {
        // Scene 2 is the in-room group layout; scene 1 below is the full-screen one-on-one chat.
        return chatConfig?.scene == 2
    }

    fun isOneOnOneScene(): Boolean {
        return chatConfig?.scene == 1
    }

    fun isSystemChat(): Boolean {
        // Both listed ids are treated as the system conversation, which hides the more button,
        // gifts, profile taps and relation icons.
        return "INFORM_10000" == remoteUserId || "10000" == remoteUserId
    }

    companion object {
        private const val KEY_CHAT_CONFIG = "key_chat_config"

        @JvmStatic
        fun newInstance(config: ChatConfig, listener: ChatActivityListener?): ChatFragment {
            val args = Bundle()
            args.putSerializable(KEY_CHAT_CONFIG, config)
            val fragment = ChatFragment()
            fragment.arguments = args
            fragment.chatListener = listener
            return fragment
        }
    }

    override fun onDetach() {
        super.onDetach();
        chatListener = null;
    }

    /**
     * Teardown mirrors setup: the layout and scroll listeners are removed, the presenter is
     * detached, popups and listeners are released, and every stub and inflated view reference is
     * set to null. The next initViewStubs then wraps fresh stubs. One-on-one chats also store
     * false under the in-chat-page preference key.
     */
    override fun onDestroyView() {
        effectManager?.release()
        upgradeTipComponent?.onDetach()
        upgradeTipComponent = null
        contentFrame?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        mBinding.recyclerView.removeOnScrollListener(scrollListener)
        mBinding.recyclerView.adapter = null
        if (isOneOnOneScene()) {
            SPUtils.getInstance().put(PreferenceKeys.KEY_IN_CHAT_PAGE, false)
        }

        chatPresenter.detachView()
        ChatBean.reset()
        mBinding.chatBottomBinding.editText.removeTextChangedListener(textWatcher)
        mBinding.chatBottomBinding.editText.setOnKeyListener(null)
        mBinding.chatBottomBinding.editText.setOnFocusChangeListener(null)
        mBinding.containerBitmoji.setListener(null)
        panelPopup?.release()
        panelPopup = null
        listPanelPopup?.release()
        listPanelPopup = null
        scrollListener.reset()
        anchorTaskStub = null
        anchorTaskView?.clearListener()
        anchorTaskView = null
        chatFreeCountStub = null
        chatFreeCountView?.clearListener()
        chatFreeCountView = null
        productPanel?.dismiss()
        productPanel = null
        aiSuggestionStub = null
        aiSuggestionView?.clearListener()
        aiSuggestionView = null
        anchorTaskEntranceStub = null
        anchorTaskEntranceView = null
        unreadRemindStub = null
        unreadRemindView = null
        relationAvatarStub = null
        relationAvatarView = null
        intimacyBubble?.release()
        intimacyBubble = null
        vm.destroy()
        super.onDestroyView()
    }

}
