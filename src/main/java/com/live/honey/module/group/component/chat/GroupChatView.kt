/*
 * Builds and drives a group chat screen inside a parent FrameLayout. The first bindGroupData call
 * that finds a parent layout inflates the layout, looks up every view and wires the message list,
 * input bar, panel and recorder listeners; later calls only refresh group fields and the header.
 * Incoming data reaches chatAdapter through loadMessages, appendMessage, updateSendState and
 * onMessageRemoved, while text, emotions and retries leave through CloudImMessageSender and
 * recordings go to ChatComponent.uploadAudio. The shared inputMode field is set to 1 by the emoji
 * tab, 2 by the voice tab and 4 by the album picker, and is reset to 0 when the panel collapses;
 * it decides whether a tab tap opens the panel or brings back the keyboard. Views stay null until
 * inflation, so every view access is null-safe and most calls do nothing before bindGroupData has
 * inflated the layout.
 */
package com.live.honey.module.group.component.chat

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.TextWatcher
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base2.ImmersionSystemUiDelegate
import app.welroro.WelroRoManager
import app.emotion.ImManager
import app.im.CloudImMessageSender
import app.log.LoganLogger
import app.popup.SimplePopup
import app.profile.nav.PersonalNavigator
import app.text.filter.TextUtils2
import analytics.ActivityTracker
import audio.AudioPlayer
import formatter.NameFormatter
import chat.message.ChatMessageAdapter
import chat.message.LoadMoreScrollListener
import ui.setDebouncedClickListener
import com.live.honey.bean.ChatBean
import com.live.honey.bean.group.GroupInfo
import com.live.honey.bean.group.GroupInfoData
import com.live.honey.bean.group.constructGroupInfo
import com.live.honey.live.base.component.IOrderView
import com.live.honey.live.base.component.OrderIComponent
import com.live.honey.live.base.component.OrderIView
import com.live.honey.live.bean.NewEmotionListBean
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.live.floatWindow.screenFloatWindow.ScreenFloatManager
import com.live.honey.module.cloudim.table.GroupTableHelper
import com.live.honey.module.cloudim.table.TableIMData
import com.live.honey.module.feed.ui.MomentPreviewImagesActivity
import com.live.honey.module.group.GroupDetailActivity
import com.live.honey.module.message.ChatTracker
import com.live.honey.module.message.chat.ChatItemDecoration
import com.live.honey.module.message.chat.ChatOperateMenu
import com.live.honey.module.message.emoji.ChatEmojiView
import com.live.honey.module.message.emoji.EmojiListener
import com.live.honey.module.message.recordview.ChatAudioRecordView
import com.live.honey.module.message.view.ConfigurablePanel
import com.live.honey.module.message.view.PanelStateListener
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.util.AndroidUtils
import com.live.honey.util.CollectionUtils
import com.live.honey.util.PermissionHelper
import com.live.honey.util.PreferenceKeys
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.BubblePopupWindow
import com.live.honey.view.MaterialDialogFactory
import com.live.honey.view.NoPermissionView
import com.live.honey.view.SCLinearLayoutManager
import com.live.honey.widget.imagepicker.ViewLargerImageActivity
import com.live.honey.widget.mediapicker.AppMediaPickerConfig
import com.live.honey.widget.mediapicker.MediaPickerLauncher
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.AppProcessUtils
import com.welvavik.core.util.utilcode.util.SpUtils
import com.welvavik.core.util.utilcode.util.ViewVisibilityUtils
import appcontext.AppContextHolder
import app.emotion.EmotionRecents
import keyboard.KeyboardHelper
import permission.PermissionHelper as PermissionRequester
import router.ActionRouter
import java.io.File
import java.util.Locale

/**
 * Acts as the view half of an OrderIComponent pair, and is also the click listener for the header
 * and input buttons and the EmojiListener for the emoji panel.
 */
class GroupChatView(layout: FrameLayout?, layoutType: Int) :
    OrderIView<OrderIComponent<*>>(layout, layoutType), IOrderView<OrderIComponent<*>>, View.OnClickListener,
    EmojiListener {
    /**
     * Yields null whenever the attached component is not a ChatComponent, so audio upload and
     * paging callbacks are quietly skipped in that case.
     */
    val chatComponent: ChatComponent?
        get() = mIComponent as? ChatComponent

    private var canRecall = false
    private var popupWindow: SimplePopup? = null
    /**
     * Both key events are built once in bindGroupData and reused by onDeleteClick, so they stay
     * null until the layout has been inflated.
     */
    private var keyDownEvent: KeyEvent? = null
    private var keyUpEvent: KeyEvent? = null
    private var mediaPickerLauncher: MediaPickerLauncher? = null

    private var rootView: View? = null
    var chatContainer: ConfigurablePanel? = null
        private set
    private var backButton: ImageView? = null
    private var groupIconView: ImageView? = null
    private var groupNameView: TextView? = null
    private var groupCountView: TextView? = null
    private var groupMuteView: ImageView? = null
    private var groupInfoView: View? = null
    private var moreView: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var audioRecordView: ChatAudioRecordView? = null
    private var emojiView: ChatEmojiView? = null
    private var noPermissionView: NoPermissionView? = null
    private var editText: EditText? = null
    internal var sendView: ImageView? = null
    private var bitmojiView: ImageView? = null
    private var recordView: ImageView? = null
    private var albumView: ImageView? = null

    private var groupInfo: GroupInfo? = null
    private var groupId: String? = null
    /**
     * Set to 1 by the emoji tab, 2 by the voice tab and 4 by the album picker, and reset to 0 when
     * the panel collapses; updateRecordPermission also checks for 3.
     */
    private var inputMode = 0
    private var audioFile: File? = null
    private var audioDuration: Long = 0
    private val deleteKeyCode = KeyEvent.KEYCODE_DEL
    /**
     * The two input tabs whose selected state selectInputTab toggles; passing 0, or any id not in
     * this array, deselects both.
     */
    private val recordViewIds = intArrayOf(R.id.iv_record, R.id.iv_bitmoji)
    private val inputWatcher: TextWatcher = GroupInputWatcher(this)
    /**
     * Created lazily, so it first exists when bindGroupData attaches it to the RecyclerView, and
     * is never replaced afterwards.
     */
    private val chatAdapter: ChatMessageAdapter by lazy { ChatMessageAdapter() }
    /**
     * Attached as a scroll listener at inflation but stays inactive until loadMessages turns it on
     * for a full first page.
     */
    private val pager: LoadMoreScrollListener by lazy { LoadMoreScrollListener() }

    /**
     * Runs once, from bindGroupData right after the views are found, because every registration
     * below needs those views or the adapter.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // Short taps on avatars, the failed-send icon, cards and images all go to
        // onItemChildClick, which branches on the tapped view id.
        chatAdapter.addOnItemChildClickListener(R.id.iv_avatar_her) { _, view, position ->
            this.onItemChildClick(
                view,
                position
            )
        }
        chatAdapter.addOnItemChildClickListener(R.id.iv_fail_me) { _, view, position ->
            this.onItemChildClick(
                view,
                position
            )
        }
        chatAdapter.addOnItemChildClickListener(R.id.official_me_card_view) { _, view, position ->
            this.onItemChildClick(
                view,
                position
            )
        }
        chatAdapter.addOnItemChildClickListener(R.id.official_her_card_view) { _, view, position ->
            this.onItemChildClick(
                view,
                position
            )
        }
        chatAdapter.addOnItemChildClickListener(R.id.image_me_iv) { _, view, position ->
            this.onItemChildClick(
                view,
                position
            )
        }
        chatAdapter.addOnItemChildClickListener(R.id.image_her_iv) { _, view, position ->
            this.onItemChildClick(
                view,
                position
            )
        }
        // Long presses on images, bubbles and message layouts all open the same operation menu
        // through onItemChildLongClick.
        chatAdapter.addOnItemChildLongClickListener(R.id.image_me_iv) { _, view, position ->
            this.onItemChildLongClick(
                view,
                position
            )
        }
        chatAdapter.addOnItemChildLongClickListener(R.id.image_her_iv) { _, view, position ->
            this.onItemChildLongClick(
                view,
                position
            )
        }
        chatAdapter.addOnItemChildLongClickListener(R.id.container_chat_me) { _, view, position ->
            this.onItemChildLongClick(
                view,
                position
            )
        }
        chatAdapter.addOnItemChildLongClickListener(R.id.container_chat_her) { _, view, position ->
            this.onItemChildLongClick(
                view,
                position
            )
        }
        chatAdapter.addOnItemChildLongClickListener(R.id.message_me_layout) { _, view, position ->
            this.onItemChildLongClick(
                view,
                position
            )
        }
        chatAdapter.addOnItemChildLongClickListener(R.id.message_her_layout) { _, view, position ->
            this.onItemChildLongClick(
                view,
                position
            )
        }

        // Returning false leaves scrolling and item clicks to the RecyclerView; lifting the finger
        // over the list only drops input focus and hides the keyboard.
        recyclerView?.setOnTouchListener { _, event -> this.onRecyclerTouch(event) }
        editText?.addTextChangedListener(inputWatcher)
        editText?.setOnFocusChangeListener { _, hasFocus -> this.onEditTextFocusChanged(hasFocus) }
        chatContainer?.setOnStateChangedListener(object : PanelStateListener {
            override fun onExpandChanged(expand: Boolean) {
                LoganLogger.debug("GroupChatView", "AirPanelRoot: onPanelStateChanged isOpen=$expand")
                // Scrolling on expand keeps the newest message visible above the panel; on
                // collapse inputMode goes back to 0, so no tab counts as active any more.
                if (expand) {
                    scrollToLatest()
                } else {
                    inputMode = 0
                }
                // While the panel is expanded the navigation edge view is hidden, and it is shown
                // again on collapse.
                onSoftKeyboardToggled(expand)
            }

            override fun onVisibilityChanged(visible: Boolean) {
                LoganLogger.debug(
                    "GroupChatView",
                    "AirPanelRoot: onSoftKeyboardStateChanged isOpen=$visible"
                )
                if (visible) {
                    scrollToLatest()
                }

                // Keeps the navigation edge in step with the soft keyboard as well as with the
                // panel; see syncNavigationEdge.
                syncNavigationEdge(visible)
            }
        })

        // The panel is handed a callback that clears focus from the input and hides the keyboard.
        chatContainer?.setup { hideKeyboardFromEditText() }
        audioRecordView?.setAudioStateListener(object : ChatAudioRecordView.RecordListener {
            // Only stores the recording; nothing is uploaded until the record type changes to 2.
            override fun onRecordFinished(audio: File?, duration: Long) {
                audioFile = audio
                audioDuration = duration
            }

            override fun onRecordTypeChanged(type: Int) {
                // Type 1 stops any audio that is playing; type 2 uploads the file and duration
                // stored by onRecordFinished, so with no finished recording a null path and the
                // previous duration are passed.
                if (type == 1) {
                    AudioPlayer.getInstance()
                        .stopIfPlaying()
                }

                if (type == 2) {
                    val component = chatComponent ?: return
                    component.uploadAudio(audioFile?.path, audioDuration)
                }
            }
        })
    }


    /**
     * Positions can be stale after list changes, so getItemOrNull guards the lookup and a missing
     * item makes the tap a no-op.
     */
    private fun onItemChildClick(view: View, position: Int) {
        val item = chatAdapter.getItemOrNull(position) ?: return
        when (view.id) {
            R.id.iv_avatar_her -> openUserProfile(item.from)
            R.id.iv_fail_me -> {
                // The retry marks state 1 both on the item and in the adapter row before sending
                // the same ChatBean to the group again.
                item.sendState = 1
                updateSendState(item.msgID, 1)
                CloudImMessageSender.sendGroupChat(groupId, item)
            }

            // Cards of item type 8 track the link tap and route its goto target; any other card
            // type opens the sender's profile instead.
            R.id.official_me_card_view, R.id.official_her_card_view -> if (item.itemType == 8) {
                ChatTracker.trackActivityLink(
                    item.activity?.subType,
                    2
                )
                ActionRouter.route(activity, item.activity?.mgoto)
            } else {
                openUserProfile(item.from)
            }

            // Only item type 2 with a non-null URL that does not contain ".gif" opens the large
            // image viewer; a GIF or any other item type does nothing.
            R.id.image_me_iv, R.id.image_her_iv -> if (item.itemType == 2) {
                val imageUrl = item.imageUrl
                if (imageUrl != null && !imageUrl.contains(".gif")) {
                    activity?.let {
                        ViewLargerImageActivity.open(
                            it,
                            item.imageUrl
                        )
                    }
                }
            }

            else -> openUserProfile(item.from)
        }
    }

    /**
     * Returns true so the long press is consumed, and false when the position no longer maps to an
     * item.
     */
    private fun onItemChildLongClick(view: View, position: Int): Boolean {
        val item = chatAdapter.getItemOrNull(position) ?: return false
        showMessageMenu(view, item)
        return true
    }

    private fun onRecyclerTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            AndroidUtils.clearFocusAndHideKeyboard(editText)
        }
        return false
    }

    /**
     * Focusing the input deselects both tabs and scrolls to the newest message, so typing always
     * starts with the latest message in view.
     */
    private fun onEditTextFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            selectInputTab(0)
            scrollToLatest()
        }
    }

    private fun hideKeyboardFromEditText() {
        AndroidUtils.clearFocusAndHideKeyboard(editText)
    }

    /**
     * With the microphone permission granted, the recorder is shown and the panel opened only in
     * mode 2, and the no-permission view is hidden. Without it, modes 2 and 3 show the
     * no-permission view in place of the recorder; in any other mode nothing changes, e.g. in mode
     * 1 without permission no view is touched.
     */
    fun updateRecordPermission() {
        noPermissionView?.setNoPermission(Manifest.permission.RECORD_AUDIO)
        if (PermissionRequester.isGranted(
                AppContextHolder.getContext(),
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            if (inputMode == 2) {
                audioRecordView?.visibility = View.VISIBLE
                chatContainer?.open()
            }
            noPermissionView?.visibility = View.GONE
        } else if (inputMode == 2 || inputMode == 3) {
            noPermissionView?.visibility = View.VISIBLE
            audioRecordView?.visibility = View.GONE
            chatContainer?.open()
        }
    }

    /**
     * After removal the new last item, or null once the list is empty, is saved with the removed
     * id, so the stored last message follows what is left in the list.
     */
    fun onMessageRemoved(messageId: String?) {
        chatAdapter.removeMessage(messageId)
        var lastMessage: ChatBean? = null
        if (chatAdapter.itemCount > 0) {
            lastMessage = chatAdapter.getItemOrNull(chatAdapter.itemCount - 1)
        }
        GroupTableHelper.asyncSaveChatMessage(groupId, messageId, lastMessage)
    }

    /**
     * Does nothing until the layout is inflated, since the edge view is looked up from rootView on
     * every call.
     */
    fun setNavigationEdgeVisible(visible: Boolean) {
        val navigationEdgeView = rootView?.findViewById<View>(R.id.navigation_edge_view) ?: return
        navigationEdgeView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Sets mode 4, closes an open panel and clears both tabs before launching. Camera capture is
     * allowed only when no screen float window is showing and WelroRoManager is not attached.
     * Without a launcher set through setMediaPickerLauncher nothing opens, but the tap is still
     * tracked.
     */
    fun openAlbumPicker() {
        inputMode = 4
        chatContainer?.let { if (it.isOpen()) it.close() }
        selectInputTab(0)
        val showFloat = ScreenFloatManager.getInstance().isShowFloat()
        val welroRoAttached = WelroRoManager.getInstance().isAttached()
        val allowCapture = !showFloat && !welroRoAttached
        mediaPickerLauncher?.launch(
            AppMediaPickerConfig(
                "im_chat_group",
                24,
                1,
                false,
                allowCapture,
                "from_group_chat"
            )
        )

        ChatTracker.trackTargetAction(
            "click_im_bar_photo_tab",
            groupId
        )
    }

    /**
     * Group fields and canRecall are overwritten on every call, but views are inflated only while
     * rootView is null and mParentLayout exists; with no parent layout the call just updates
     * fields, refreshes a header that has no views yet and sends the show_chat event.
     */
    fun bindGroupData(info: GroupInfoData?) {
        groupInfo = info?.info
        canRecall = info?.canRecall ?: false
        groupId = groupInfo?.groupId
        if (rootView == null) {
            val parentLayout = mParentLayout
            if (parentLayout != null) {
                rootView = View.inflate(parentLayout.context, R.layout.layout_group_chat, null)
                addChildView(rootView)
                // These synthetic backspace events are what onDeleteClick feeds to the EditText.
                keyDownEvent = KeyEvent(KeyEvent.ACTION_DOWN, deleteKeyCode)
                keyUpEvent = KeyEvent(KeyEvent.ACTION_UP, deleteKeyCode)
                chatContainer = rootView?.findViewById(R.id.container_view)
                backButton = rootView?.findViewById(R.id.btn_back)
                groupIconView = rootView?.findViewById(R.id.group_icon_iv)
                groupNameView = rootView?.findViewById(R.id.group_name)
                groupCountView = rootView?.findViewById(R.id.group_count)
                groupMuteView = rootView?.findViewById(R.id.group_mute_status)
                groupInfoView = rootView?.findViewById(R.id.group_info_view)
                moreView = rootView?.findViewById(R.id.more_iv)
                recyclerView = rootView?.findViewById(R.id.recycler_view)
                audioRecordView = rootView?.findViewById(R.id.audio_record_view)
                emojiView = rootView?.findViewById(R.id.container_emoji_view)
                noPermissionView = rootView?.findViewById(R.id.nopermission_view)
                editText = rootView?.findViewById(R.id.editText)
                bitmojiView = rootView?.findViewById(R.id.iv_bitmoji)
                sendView = rootView?.findViewById(R.id.iv_send)
                recordView = rootView?.findViewById(R.id.iv_record)
                albumView = rootView?.findViewById(R.id.iv_album)
                albumView?.visibility = View.VISIBLE
                albumView?.setDebouncedClickListener { openAlbumPicker() }

                backButton?.setOnClickListener(this)
                moreView?.setOnClickListener(this)
                bitmojiView?.setOnClickListener(this)
                recordView?.setOnClickListener(this)
                sendView?.setOnClickListener(this)
                groupInfoView?.setOnClickListener(this)

                val layoutManager = SCLinearLayoutManager(parentLayout.context)
                // Stacking from the end makes a short conversation sit at the bottom of the list,
                // next to the input bar.
                layoutManager.stackFromEnd = true
                recyclerView?.addItemDecoration(ChatItemDecoration())
                recyclerView?.layoutManager = layoutManager
                // With no item animator, adds, removals and send-state updates redraw at once
                // without animation.
                recyclerView?.itemAnimator = null
                recyclerView?.setAdapter(chatAdapter)
                recyclerView?.addOnScrollListener(pager)

                // Must run after every findViewById above, since the listeners are attached to
                // those views.
                initListener()
                emojiView?.loadAuth()

                applyWindowInsetsView()
                setNavigationEdgeVisible(true)
            }
        }

        refreshGroupHeader()
        ChatTracker.send("show_chat") { fillShowChatParams(it) }
    }

    /**
     * Runs on every switch to the emoji tab, so emotion data is reloaded each time the panel opens
     * in mode 1.
     */
    fun bindEmojiView() {
        emojiView?.setListener(this)
        emojiView?.loadEmotionData()
    }

    private fun openUserProfile(userId: String?) {
        if (userId != null) {
            PersonalNavigator.startProfile(activity, userId)
        }
    }

    /**
     * The top bar gets a navigation-bar margin, the edge view a status-bar rule, and the bottom
     * input layout an insetter that also takes the RecyclerView as an extra target so the list
     * follows the bottom inset.
     */
    override fun applyWindowInsetsView() {
        super.applyWindowInsetsView()
        rootView?.findViewById<View>(R.id.chat_top_bar)?.let { topBar ->
            ImmersionSystemUiDelegate.applyNavigationBarMargin(topBar)
        }
        rootView?.findViewById<View>(R.id.navigation_edge_view)?.let { navigationEdgeView ->
            ImmersionSystemUiDelegate.applyStatusBarHide(navigationEdgeView)
        }

        rootView?.findViewById<View>(R.id.layout_chat_bottom)?.let { bottomLayout ->
            ImmersionSystemUiDelegate.applyInsetter(bottomLayout, false, false, true) { dsl ->
                recyclerView?.let { view -> dsl.addTarget(view) }
            }
        }
    }

    /**
     * Jumps without animation to the last index, e.g. with 5 items it scrolls to position 4; an
     * empty list is left alone.
     */
    fun scrollToLatest() {
        val itemCount = chatAdapter.itemCount
        if (itemCount > 0) {
            recyclerView?.scrollToPosition(itemCount - 1)
        }
    }

    private fun onSoftKeyboardToggled(z: Boolean) {
        setNavigationEdgeVisible(!z)
    }

    /**
     * Feeds a down and an up backspace event to the EditText, so the emoji panel's delete key
     * removes text before the cursor just like a hardware backspace.
     */
    override fun onDeleteClick(emotionId: String?) {
        if (editText != null) {
            editText?.requestFocus()
            editText?.onKeyDown(deleteKeyCode, keyDownEvent)
            editText?.onKeyUp(deleteKeyCode, keyUpEvent)
        }
    }

    /**
     * A visible keyboard always hides the edge view. When the keyboard goes away, the edge is
     * shown only if it is not already visible and the panel is closed. Despite its name,
     * navigationHidden is true when the edge view is visible, and panelClosed is false when there
     * is no container.
     */
    private fun syncNavigationEdge(z: Boolean) {
        if (z) {
            setNavigationEdgeVisible(false)
            return
        }

        val navigationEdgeView = rootView?.findViewById<View>(R.id.navigation_edge_view)
        val navigationHidden = navigationEdgeView != null && navigationEdgeView.visibility == View.VISIBLE
        val panelClosed = chatContainer?.let { !it.isOpen() } ?: false
        if (!navigationHidden && panelClosed) {
            setNavigationEdgeVisible(true)
        }
    }

    /**
     * Menus never stack: an open one is dismissed before the new one is built for this message and
     * anchored with 8dp offsets on each side. Nothing is shown once the activity is no longer
     * alive.
     */
    private fun showMessageMenu(anchorView: View, message: ChatBean) {
        if (!ActivityUtils.isActivityAlive(activity)) return
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }

        popupWindow = null
        val menuView = ChatOperateMenu.createPanel(activity, message, createMenuListener(message))
        popupWindow = SimplePopup(activity)
            .setContentView(anchorView)
            .setAnchorView(menuView)
            .setPosition(BubblePopupWindow.ArrowDirection.TOP)
            .setPopupOffsets(
                AndroidUtils.dpToPx(8),
                AndroidUtils.dpToPx(8),
                AndroidUtils.dpToPx(8),
                AndroidUtils.dpToPx(8)
            )
            .show()
            .show2()
    }

    /**
     * Safe to call with no menu showing; the reference is cleared either way.
     */
    fun dismissMessageMenu() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Passes only the current groupId to GroupTableHelper; the messages in the adapter stay as
     * they are.
     */
    fun deleteGroupLocally() {
        chatAdapter
        GroupTableHelper.asyncDeleteGroupById(groupId)
    }

    /**
     * Re-runs the two checks that depend on outside state: emoji access and the microphone
     * permission.
     */
    fun refreshInputState() {
        emojiView?.loadAuth()
        updateRecordPermission()
    }

    private fun createMenuListener(message: ChatBean): ChatMenuListener {
        return ChatMenuListener(message, this)
    }

    fun updateNotice(messageId: String, notice: String) {
        chatAdapter.updateNotice(messageId, notice)
    }

    /**
     * The recall goes out only from the dialog's confirm callback, with this group's id and the
     * message's id and time; if the factory returns no dialog, nothing happens.
     */
    fun confirmRecall(message: ChatBean) {
        if (!ActivityUtils.isActivityAlive(activity)) return
        val dialog = MaterialDialogFactory.createConfirmDialogWithCallback(
            activity
        ) {
            ChatOperateMenu.recallMessage(
                lifeHoldable,
                null,
                groupId,
                message.msgID,
                message.time
            )
        }
        if (dialog != null) {
            dialog.message(R.string.text_chat_recall_confirm_tips)
            dialog.show()
        }
    }

    /**
     * The back button finishes the activity only while it is still alive.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_back -> {
                if (ActivityUtils.isActivityAlive(mParentLayout?.context)) {
                    activity?.finish()
                }
            }

            // Voice mode is refused with a toast while in a live room or a voice call. Otherwise
            // the record tab is selected first; with the permission already granted voice mode
            // starts at once, else a request is made whose callback calls switchToVoiceMode
            // whatever the result, and updateRecordPermission then shows the no-permission view if
            // access was denied.
            R.id.iv_record -> {
                if (ConnectManager.getConnectManager().isInRoom()) {
                    Toaster.show(AndroidUtils.getString(R.string.text_in_room_start_voice_call))
                    return
                }

                if (VoiceCallEngine.isCalling()) {
                    Toaster.show(AndroidUtils.getString(R.string.text_in_call_start_voice_call))
                    return
                }

                selectInputTab(R.id.iv_record)
                if (PermissionRequester.isGranted(
                        mParentLayout?.context,
                        Manifest.permission.RECORD_AUDIO
                    )
                ) {
                    switchToVoiceMode()
                    return
                }

                val currentActivity = activity ?: return
                PermissionRequester.with(currentActivity)
                    .permissions(Manifest.permission.RECORD_AUDIO)
                    .onForwardToSettings { _, _ -> PermissionHelper.openAppDetailsSettings() }
                    .request { _, _, _ -> switchToVoiceMode() }
            }

            // The first tap, or a tap from another mode or with the panel closed, switches to mode
            // 1 and opens the emoji panel; a second tap while the emoji panel is open brings the
            // keyboard back instead.
            R.id.iv_bitmoji -> {
                selectInputTab(R.id.iv_bitmoji)
                if (chatContainer == null || !chatContainer!!.isOpen() || inputMode != 1) {
                    inputMode = 1
                    emojiView?.visibility = View.VISIBLE
                    audioRecordView?.visibility = View.GONE
                    bindEmojiView()
                    chatContainer?.open()
                    return
                }

                if (editText == null) return
                KeyboardHelper.showKeyboard(editText!!)
            }

            R.id.group_info_view, R.id.more_iv -> {
                val currentActivity = activity ?: return
                GroupDetailActivity.start(currentActivity, groupInfo)
            }

            // Characters up to a space are trimmed and whitespace normalised, e.g. "  hi  "
            // becomes "hi". Empty input is ignored, and over 200 characters shows a toast and
            // keeps the text in the input; only a message that is sent clears the input.
            R.id.iv_send -> {
                val text = TextUtils2.normalizeWhitespace(
                    editText?.text.toString().trim { it <= ' ' }
                )
                if (text.isNullOrEmpty()) return
                if (text.length > 200) {
                    Toaster.show(R.string.text_chat_allow_characters)
                    return
                }
                sendTextMessage(text)
                editText?.text?.clear()
            }
        }
    }

    /**
     * Tears down what bindGroupData and initListener attached, resets the shared ChatBean state
     * and the red-dot preference, deletes the stored group by id, releases the menu popup and
     * resets the pager.
     */
    fun onDetach() {
        SpUtils.getInstance().put(PreferenceKeys.RED_DOT, false)
        ChatBean.reset()
        editText?.removeTextChangedListener(inputWatcher)
        editText?.setOnKeyListener(null)
        editText?.setOnFocusChangeListener(null)
        emojiView?.setListener(null)
        GroupTableHelper.asyncDeleteGroupById(groupId)
        if (popupWindow != null) {
            popupWindow!!.release()
        }
        popupWindow = null
        pager.reset()
    }

    /**
     * Delegates to checkFloatingWindow, which decides whether playing audio has to stop.
     */
    fun onStop() {
        checkFloatingWindow()
    }

    /** As in the single chat, the conversation counts as read whenever the screen is paused. */
    fun onActivityPause() {
        ImManager.runAsync { ImManager.clearUnread(groupId, "2") }
    }

    /**
     * Inserts at the cursor position, using 0 when there is no input view.
     */
    override fun onEmojiClick(emotionId: String?) {
        ViewVisibilityUtils.insertEmotion(
            editText,
            editText?.text.toString(),
            emotionId,
            editText?.selectionStart ?: 0
        )
    }

    /**
     * Entering mode 2 hides the emoji view and lets updateRecordPermission choose between the
     * recorder and the no-permission view. A repeat tap while the voice panel is open clears both
     * tabs and brings the keyboard back.
     */
    private fun switchToVoiceMode() {
        if (chatContainer == null || !chatContainer!!.isOpen() || inputMode != 2) {
            inputMode = 2
            emojiView?.visibility = View.GONE
            updateRecordPermission()
            return
        }

        selectInputTab(0)
        if (editText == null) return
        KeyboardHelper.showKeyboard(editText!!)
    }

    /**
     * Text is sent as type 1 data to the id in groupInfo, which matches groupId as long as only
     * these methods set it.
     */
    private fun sendTextMessage(text: String?) {
        if (TextUtils.isEmpty(text)) return
        val message: TableIMData =
            TableIMData.TableIMDataBuilder().setType(1).setText(text).build()

        CloudImMessageSender.sendGroupData(groupInfo?.groupId, message)
    }

    fun setMediaPickerLauncher(launcher: MediaPickerLauncher) {
        mediaPickerLauncher = launcher
    }

    /**
     * Looks the tab views up on every call, so nothing happens before inflation.
     */
    fun selectInputTab(tabId: Int) {
        for (id in recordViewIds) {
            rootView?.findViewById<View>(id)?.isSelected = tabId == id
        }
    }

    /**
     * The name width goes back to WRAP_CONTENT before new text is set. The member count is shown
     * as "(n)" in an English locale, e.g. 12 becomes "(12)", and is hidden for 0 or missing info;
     * the mute icon shows only when isMute is 1.
     */
    fun refreshGroupHeader() {
        ImgLoadUtil.loadIntoView(activity, groupIconView, groupInfo?.cover, true)
        if (groupNameView != null) {
            val params = groupNameView?.layoutParams
            if (params != null) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            groupNameView?.layoutParams = params
        }
        groupNameView?.text = NameFormatter.format(groupInfo?.name)
        val count = groupInfo?.userCnt ?: 0
        if (count > 0) {
            groupCountView?.visibility = View.VISIBLE
            groupCountView?.text = String.format(Locale.ENGLISH, "(%s)", count)
        } else {
            groupCountView?.visibility = View.GONE
        }
        groupMuteView?.visibility =
            if (groupInfo?.isMute == 1) View.VISIBLE else View.GONE
    }

    /**
     * An empty adapter gets a fresh list through submitList, otherwise the message is appended;
     * the list then scrolls to the new message.
     */
    fun appendMessage(message: ChatBean) {
        if (chatAdapter.items.isEmpty()) {
            chatAdapter.submitList(mutableListOf(message))
        } else {
            chatAdapter.add(message)
        }
        scrollToLatest()
    }

    /**
     * Sends the emotion as type 2 data carrying emotion.body as the image id, then records it
     * among recent emotions.
     */
    override fun onEmotionSelected(emotionId: String?, emotion: NewEmotionListBean.Emotion) {
        val message: TableIMData =
            TableIMData.TableIMDataBuilder().setType(2).setImageId(emotion.body).build()
        CloudImMessageSender.sendGroupData(groupInfo?.groupId, message)
        EmotionRecents.addImEmotionAsync(emotion)
    }

    /**
     * A reset replaces the list, turns paging on when the page holds at least 20 messages and
     * scrolls to the bottom. Otherwise older messages are inserted at index 0 and the pager is
     * re-armed; a page of fewer than 20 ends paging, e.g. 20 then 7 prepends 7 and disables it. A
     * null reset counts as false.
     */
    fun loadMessages(messages: List<ChatBean>, reset: Boolean?) {
        if (reset == true) {
            chatAdapter.submitList(messages.toMutableList())
            if (messages.size >= 20) {
                pager.listener = chatComponent
                pager.enabled = true
            }
            scrollToLatest()
            return
        }

        chatAdapter.addAll(0, messages)
        pager.resetTriggered()
        if (CollectionUtils.isListEmpty(messages) || messages.size < 20) {
            pager.enabled = false
            pager.listener = null
        }
    }

    fun updateSendState(msgId: String?, state: Int) {
        chatAdapter.updateSendState(msgId, state)
    }

    /**
     * Audio stops only while the app is in the foreground and the current activity is not one of
     * the two image preview screens, so opening a preview does not cut off playback.
     */
    fun checkFloatingWindow() {
        val activity = ActivityTracker.getInstance()
            .getCurrentActivity()
        if (activity !is MomentPreviewImagesActivity && activity !is ViewLargerImageActivity
            && AppProcessUtils.isAppForeground()
        ) {
            AudioPlayer.getInstance().stopIfPlaying()
        }
    }

    /**
     * Updates for another group are ignored; a matching one is merged into the current info, saved
     * and shown. TextUtils.equals treats two nulls as equal, so before groupId is set an update
     * with a null id is accepted.
     */
    fun updateGroupInfo(groupInfo: GroupInfo?) {
        if (TextUtils.equals(groupInfo?.groupId, groupId)) {
            this.groupInfo = constructGroupInfo(this.groupInfo, groupInfo)
            GroupTableHelper.asyncSaveGroupInfo(this.groupInfo)
            refreshGroupHeader()
        }
    }

    /**
     * Unlike updateGroupInfo, this replaces the info outright and does not save it.
     */
    fun setGroupInfo(groupInfo: GroupInfo?) {
        if (TextUtils.equals(groupInfo?.groupId, groupId)) {
            this.groupInfo = groupInfo
            refreshGroupHeader()
        }
    }

    /**
     * Fills the show_chat tracking event with fixed values and the group id, using an empty string
     * when there is no id.
     */
    private fun fillShowChatParams(env: ArrayMap<String, Any?>) {
        env["action_type2"] = "2"
        env["action_type"] = "1000"
        env["target_id"] = groupId ?: ""
        env["crystal_rewards"] = "1000"
        env["intimacy_level"] = 0
    }

    companion object
}
