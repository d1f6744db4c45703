/*
 * Shows another user's profile screen, built on ProfileHost. It reads the target uid, background
 * list and tab params from arguments, then creates a ProfilePresenter that reports back through
 * the ProfileView callbacks (setUser, setFollowState, showCallButton and the rest) to fill the
 * header and the bottom buttons. Fields such as followed, quietlyFollowed, specialTag, liveOnline
 * and priceType keep what those callbacks reported, so that later clicks on follow, the share
 * menu, the avatar or the voice call can pick a branch. A voice call runs: permission check, room
 * and busy checks, pre-call request, first-call reminder, call request, calling screen.
 */
package com.live.honey.module.me.ui

import abtest.AbTestManager
import relation.ui2.BackgroundAdapter2
import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import match.card.ViewAnimations
import media.audio.AudioPlaybackHolder
import ui.setDebouncedClickListener
import com.live.honey.base.ktx.KtxBaseActivity
import com.live.honey.base.ktx.ToolbarAction
import com.live.honey.base.ktx.ToolbarActionListener
import com.live.honey.base.ktx.ToolbarActionView
import com.live.honey.bean.ChatParams
import com.live.honey.bean.OtherProfileCallButtonData
import com.live.honey.bean.OtherProfileRelationButtonData
import com.live.honey.bean.PersonalInfo
import com.live.honey.bean.Tag
import com.live.honey.bean.User
import com.live.honey.bean.call.CallResult
import com.live.honey.bean.call.MemberVoiceCallPreBean
import com.live.honey.bean.call.VoiceCallParams
import com.live.honey.bean.match.LiveRoom
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.module.message.chat.ChatActivity
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.module.voice.VoiceCallManager
import com.live.honey.module.voice.VoiceCallStatReporter
import com.live.honey.module.voice.views.VoiceAvatarLoader
import com.live.honey.module.voice.views.VoiceCallingActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.PermissionHelper
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.AppProcessUtils
import app.profile3.ProfileView
import app.follow.ProfileReportHelper
import app.follow.SpecialFollowMenu
import intimacy.IntimacyHeartPresenter
import app.gate.MemoryGate
import app.monitor.CrashReporter
import app.monitor.UiShowTracker
import callback.NavCallback
import permission.PermissionHelper as RuntimePermissions
import app.profile.ProfilePresenter
import router.ActionRouter
import app.animation.AvatarSlots
import app.animation.MedalSlots
import app.animation.SlotConfigs
import stat.Analytics
import app.base2.ImmersionSystemUiDelegate
import app.base2.SystemUiConfiguration
import listener.ClickTouchListener
import relation.track.RelationEventReporter

/**
 * Serves as the click listener for the follow, quiet-follow, back and avatar views that
 * setupHeader wires to `this`.
 */
class OtherPersonalInfoFragment : ProfileHost(), ProfileView, View.OnClickListener {

    /**
     * Taken from tabInfo.profileSrc in readArguments, or "normal" when that is null. The value
     * "card" switches on the card layout tweaks through isCardSource.
     */
    private var source: String? = null // 来源

    /**
     * The target uid from "EXTRA_KEY_REMOTE_ID". It is handed to the presenter, the report menu
     * and the share helper. The voice call uses the presenter user's uid first and falls back to
     * this one.
     */
    private var remoteId: String? = null

    /**
     * Created lazily by updateAvatar on the intimacy stub and released in onDestroyView.
     */
    private var profileHeader: IntimacyHeartPresenter? = null

    /**
     * Background list from the arguments. setupHeader shows it before the presenter delivers data,
     * and onDestroyView clears it.
     */
    private var backgroundList: ArrayList<PersonalInfo.Background>? = null

    /**
     * Last value given to setFollowState. onClick uses it to choose between the share options and
     * following, the report menu receives it, and setOnline reads it to hide the quiet-follow
     * button.
     */
    private var followed = false
    /**
     * Holds the flag passed to setOnline. When it is true and followed is false, tapping follow
     * asks for confirmation first.
     */
    private var quietlyFollowed = false
    /**
     * Set by setVip and handed to the share helper as specialFollowed.
     */
    private var specialTag = false
    /**
     * Makes setFollowState call invalidateOptionsMenu only the first time it runs.
     */
    private var menuInvalidated = false
    /**
     * Set together with liveRoom by showLiveRoomState. An avatar tap routes to liveRoom.action
     * only while this is true.
     */
    private var liveOnline = false
    private var liveRoom: LiveRoom? = null
    /**
     * Written by showCallButton and also overwritten by showAge. A value of 1 makes the call count
     * as free in startVoiceChat, and each call stat event reports it.
     */
    private var priceType = 0

    /**
     * Created in setupOwnerViews and set to null in clearFragmentState, so every use goes through
     * `?.`.
     */
    private var presenter: ProfilePresenter? = null

    /**
     * Captured when the "profile_more" toolbar action is inflated, so that updateToolbarStyle can
     * swap its icon between light and dark.
     */
    private var menuIcon: ImageView? = null
    /**
     * Created on the first menu tap, reused afterwards, and released and set to null in
     * onDestroyView.
     */
    private var popupMenu: ProfileReportHelper? = null

    val shareHelper: SpecialFollowMenu by lazy { SpecialFollowMenu() }

    /**
     * Attached to the message button as a touch listener. A click opens the chat only once the
     * presenter holds a user, and it sends the relation event before starting ChatActivity.
     */
    private val touchListener: ClickTouchListener = object : ClickTouchListener(true) {
        override fun onClick(view: View?) {
            if (view?.id == R.id.btn_message) {
                if (presenter?.user != null) {
                    RelationEventReporter.send("click_othersprofile_message")
                    ChatActivity.start(requireActivity(),
                        ChatParams.Builder().user(presenter?.user).build()
                    )
                }
            }
        }

        override fun onTouchStateChanged(view: View?, pressed: Boolean) {
            view?.id
        }
    }

    /**
     * This profile belongs to another user, so there is never a secondary uid.
     */
    override fun getSecondaryUid(): String? = null

    override val profileUid: String?
        get() = remoteId

    override val user: User?
        get() = presenter?.user

    val isCardSource: Boolean
        get() = TextUtils.equals(source, "card")

    /**
     * Reads the fragment arguments, or the host activity's intent extras when there are none. The
     * params use a safe cast, so a missing or mistyped value passes null to updateTabInfo. source
     * is read from tabInfo only after that update. A card source also sets the analytics entry
     * source to 2.
     */
    fun readArguments() {
        val arguments = arguments ?: activity?.intent?.extras
        if (arguments != null) {
            updateTabInfo(arguments.getSerializable("EXTRA_KEY_PARAMS") as? OtherProfileParams)
            remoteId = arguments.getString("EXTRA_KEY_REMOTE_ID")
            backgroundList = arguments.getParcelableArrayList("EXTRA_KEY_IMG_LIST")
            arguments.getInt("EXTRA_KEY_POSITION", 0)
        }
        source = tabInfo?.profileSrc ?: "normal"
        if (isCardSource) {
            Analytics.setEntrySource(2)
        }
        CrashReporter.logMessage("OtherPersonalInfoFragment.uid[$remoteId]")
    }

    /**
     * readArguments runs before the base class setup, so remoteId, backgroundList and source are
     * already filled in when it starts.
     */
    override fun initOnCreateView() {
        readArguments()
        super.initOnCreateView()
    }

    /**
     * The toolbar starts fully transparent with a hidden title and dark icons. The collapse
     * listener later makes it opaque. The "profile_more" action captures its image view when
     * inflated and opens the report menu when clicked. refresh() runs after the action is added,
     * and the toolbar container gets status-bar padding.
     */
    override fun setupOtherViews() {
        setToolBarNavigationIcon(R.drawable.icon_back_dark)
        setToolbarBackgroundColor(AndroidUtils.getColor(R.color.colorPrimary))
        setToolbarTitleVisibility(View.GONE)
        setToolbarBackgroundAlpha(0.0f)
        setToolbarTitleColor(AndroidUtils.getColor(R.color.color_161822))
        setToolbarTitleSize(20.0f)
        val endActionView = getToolbarEndActionView()
        endActionView?.addAction(
            ToolbarAction.IconAction(
                "profile_more",
                R.drawable.ic_action_menu_dark
            )
        )?.setActionListener(object : ToolbarActionListener {
            override fun onActionViewInflated(
                actionView: ToolbarActionView,
                targetView: View,
                toolbarAction: ToolbarAction
            ) {
                if (toolbarAction.actionType == "profile_more") {
                    menuIcon = actionView.findImageView(targetView)
                }
            }

            override fun onActionViewClicked(
                actionView: ToolbarActionView,
                targetView: View,
                toolbarAction: ToolbarAction
            ) {
                if (toolbarAction.actionType == "profile_more") {
                    onMenuSelected()
                }
            }
        })
        endActionView?.refresh()
        getToolbarContainer()?.run {
            ImmersionSystemUiDelegate.applyStatusBarPadding(this)
        }
    }

    /**
     * The popup receives the presenter only when it is created. The uid and the followed flag are
     * pushed again on every tap because the follow state can change between taps.
     */
    private fun onMenuSelected() {
        if (popupMenu == null) {
            popupMenu = ProfileReportHelper(requireActivity()).also { it.setPresenter(presenter) }
        }
        popupMenu?.setUserId(remoteId)
        popupMenu?.setFollowed(followed)
        popupMenu?.showReportDialog()
    }

    /**
     * Reads the dark flag from the host activity, which the collapse listener sets just before
     * calling this. Dark mode shows light menu and back icons and updates the status bar text
     * color. Only dark mode calls showMenuButton. Nothing happens while the fragment is not added.
     */
    fun updateToolbarStyle() {
        if (isAdded) {
            val dark = (activity as? KtxBaseActivity<*>)?.isDark() == true
            menuIcon?.setImageResource(if (dark) R.drawable.ic_action_menu_light else R.drawable.ic_action_menu_dark)
            setToolBarNavigationIcon(if (dark) R.drawable.icon_back_light else R.drawable.icon_back_dark);
            (activity as? KtxBaseActivity<*>)?.changeStatusBarTextColor()
            if (dark) {
                showMenuButton()
            }
        }
    }

    /**
     * The presenter gets remoteId and source and is attached to this view before start(), so its
     * callbacks have a view to fill.
     */
    override fun setupOwnerViews() {
        presenter = ProfilePresenter(requireActivity(), remoteId, source)
        presenter?.setSpecialMode(true)
        presenter?.attachView(this)
        presenter?.start()
    }

    override fun setupBackgroundPager() {
        // at either end the pager shakes instead of moving on
        backgroundAdapter.setPageCallback(object : NavCallback {
            // The target is computed from the pager's currentItem, but the edge test uses
            // currentPosition. If currentPosition is 0, the pager shakes and vibrates. Otherwise
            // the target is clamped to at least 0.
            override fun onPrevious() {
                val position = mBinding.headerZoomView.backgroundViewpager.currentItem - 1
                if (currentPosition == 0) {
                    ViewAnimations.shakeRotationY(mBinding.headerZoomView.backgroundViewpager, true)
                    vibrateEdge()
                    return
                }
                setCurrentBackgroundPosition(if (position < 0) 0 else position)
            }

            // The item count comes from coverAdapter. Example: with 3 items and currentPosition 2,
            // the pager shakes. A target of 3 would be clamped to 2.
            override fun onNext() {
                val position = mBinding.headerZoomView.backgroundViewpager.currentItem + 1
                val itemCount = coverAdapter.itemCount
                if (currentPosition == itemCount - 1) {
                    ViewAnimations.shakeRotationY(mBinding.headerZoomView.backgroundViewpager, false)
                    vibrateEdge()
                    return
                }
                setCurrentBackgroundPosition(if (position >= itemCount) itemCount - 1 else position)
            }

        })
    }

    /**
     * The listener is built with the background height. Collapsed means the edge view and toolbar
     * are opaque, the title is shown and the activity is set dark. Expanded reverses each of
     * these. setDark runs before updateToolbarStyle because that method reads isDark.
     */
    override fun createOffsetListener(): AppBarCollapseListener {
        return object : AppBarCollapseListener(getBackgroundHeight()) {
            override fun onCollapseChanged(collapsed: Boolean, offset: Int) {
                super.onCollapseChanged(collapsed, offset)
                if (collapsed) {
                    statusBarEdgeView?.alpha = 1f
                    setToolbarBackgroundAlpha(1f)
                    setToolbarTitleShown(true)
                    (activity as? KtxBaseActivity<*>)?.setDark(true)
                    updateToolbarStyle()
                } else {
                    statusBarEdgeView?.alpha = 0f
                    setToolbarBackgroundAlpha(0f)
                    setToolbarTitleShown(false)
                    (activity as? KtxBaseActivity<*>)?.setDark(false)
                    updateToolbarStyle()
                }
            }
        }
    }

    /**
     * Only a card source changes anything here: the standard navigation button is hidden and
     * backTwoView is shown, and backTwoView's click goes back through onClick.
     */
    fun showMenuButton() {
        if (isCardSource) {
            hideNavigationButton()
            mBinding.personInfoHeaderTwo.backTwoView.visibility = View.VISIBLE
        }
    }

    override fun createBackgroundAdapter(): BackgroundAdapter2 {
        return BackgroundAdapter2(requireContext(), false)
    }

    /**
     * A card source skips the base offset and only sets a 10dp top margin on the cover list. The
     * margin is applied only when its params are ConstraintLayout params, and the params are
     * assigned back so the layout updates.
     */
    override fun offsetAppBar() {
        if (isCardSource) {
            val params = mBinding.personInfoHeaderTwo.coverListLayout.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                params.topMargin = AndroidUtils.dpToPx(10)
                mBinding.personInfoHeaderTwo.coverListLayout.layoutParams = params
            }
            return
        }
        super.offsetAppBar()
    }

    /**
     * Follow: if already followed, it opens the share options instead of toggling. If
     * quietlyFollowed is set, toggleFollow(false) runs only after confirmation. Otherwise it runs
     * at once. A null dialog from the factory shows nothing. Avatar: routes from the top activity
     * only while live.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_two_view -> requireActivity().onBackPressedDispatcher.onBackPressed()
            R.id.btn_follow -> {
                if (followed) {
                    showShareOptions()
                    return
                } else if (quietlyFollowed) {
                    MaterialDialogFactory.createConfirmDialogWithCallback(
                        requireActivity()
                    ) { presenter?.toggleFollow(false) }?.run {
                        message(R.string.text_follow_confirm_tips)
                        show()
                    }
                    return
                }
                presenter?.toggleFollow(false)
            }
            R.id.quietly_follow_btn -> {
                MaterialDialogFactory.createConfirmDialogWithCallback(
                    requireActivity()
                ) { presenter?.quietlyFollow() }?.run {
                    message(R.string.text_quietly_follow_confirm_tips)
                    show()
                }
            }
            R.id.avatarView -> {
                if (liveOnline) {
                    ActionRouter.route(ActivityUtils.getTopActivity(), liveRoom?.action)
                }
            }
        }
    }

    /**
     * Pushes the current presenter, uid and follow flags into the helper before each show, because
     * those values change over the fragment's life.
     */
    fun showShareOptions() {
        shareHelper.presenter = presenter
        shareHelper.sourceTag = remoteId
        shareHelper.followed = followed
        shareHelper.specialFollowed = specialTag
        shareHelper.show(requireActivity())
    }

    /**
     * Releases the popup, share helper, background list, intimacy header and the shared
     * AudioPlaybackHolder instance before the base teardown.
     */
    override fun onDestroyView() {
        popupMenu?.release()
        popupMenu = null
        shareHelper.release()
        backgroundList?.clear()
        backgroundList = null
        profileHeader?.release()
        profileHeader = null
        AudioPlaybackHolder.getInstance().release()
        super.onDestroyView()
    }

    /**
     * Forwards the scroll flag to the presenter as its special mode. setupOwnerViews sets this
     * mode to true at start.
     */
    override fun setCoverScrollEnabled(isScrolling: Boolean) {
        presenter?.setSpecialMode(isScrolling)
    }

    /**
     * Detaches and drops the presenter. Every later `presenter?.` call then does nothing.
     */
    override fun clearFragmentState() {
        presenter?.detachView()
        presenter = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupHeader() {
        // Shows the bottom bar and hides the extra action row. The message button uses the touch
        // listener rather than onClick. The greeting and voice views use debounced clicks that
        // lead to requestFreeCall and the permission flow. A null argument list leaves the
        // backgrounds untouched.
        mBinding.bottomButtonsView.root.visibility = View.VISIBLE
        mBinding.personInfoHeaderTwo.extraActionLayout.visibility = View.GONE
        mBinding.personInfoHeaderTwo.btnFollow.setOnClickListener(this)
        mBinding.personInfoHeaderTwo.quietlyFollowBtn.setOnClickListener(this)
        mBinding.bottomButtonsView.btnMessage.setOnTouchListener(touchListener)
        mBinding.personInfoHeaderTwo.backTwoView.setOnClickListener(this)
        mBinding.personInfoHeaderTwo.avatarView.setOnClickListener(this)
        mBinding.bottomButtonsView.greetingParentView.setDebouncedClickListener { presenter?.requestFreeCall() }
        mBinding.bottomButtonsView.voiceCallParentView.setDebouncedClickListener { requestVoicePermission() }
        updateBackgrounds(backgroundList, true)
        showMenuButton()
    }

    override val isRelationTabEnabled: Boolean get() {
        return false
    }

    override fun loadData() {
    }

    // 请求语音通话权限
    fun requestVoicePermission() {
        // Returns when detached. If RECORD_AUDIO is already granted, the call starts at once.
        // Otherwise it asks for the permission, can forward to the app settings screen, and shows
        // a toast on denial.
        val context = this.context ?: return
        if (RuntimePermissions.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            startVoiceChat()
            return
        }
        RuntimePermissions.request(this)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .onForwardToSettings { _, _ ->
                PermissionHelper.openAppDetailsSettings()
            }
            .request { granted, _, _ ->
                if (granted) {
                    startVoiceChat()
                } else {
                    Toaster.show(R.string.permission_request_denied)
                }
            }
    }

    // 语音聊天
    fun startVoiceChat() {
        // Stops if the fragment is detached. Inside a voice room it shows a dialog, and while the
        // call engine is busy it shows a toast, both ending the attempt. The local remoteId
        // shadows the field: the presenter user's uid comes first, then the field, and with
        // neither the method returns.
        if (!isAdded) return
        if (ConnectManager.getConnectManager().isInRoom) {
            val dialog = MaterialDialogFactory.createPositiveDialog(
                activity,
                R.string.button_ok)
            if (dialog != null) {
                dialog.message(R.string.text_in_room_start_voice_call)
                dialog.show()
            }
            return
        }

        if (VoiceCallEngine.isBusy()) {
            Toaster.show(AndroidUtils.getString(R.string.text_in_call_start_voice_call))
            return
        }

        val remoteId = presenter?.user?.uid ?: remoteId ?: return

        // isFree is true only for priceType 1, and it is passed to checkFirstCallRemind.
        val isFree = priceType == 1
        // The sceneId is the user's userIdentity, or 0 without a user. On success, and only while
        // still added, checkFirstCallRemind may show a reminder in the child fragment manager
        // before calling startVoiceCall. Errors go only to the base callback.
        VoiceCallManager.requestMemberCallPre(this,
            sceneId = presenter?.user?.userIdentity ?: 0, targetType = remoteId,
            callback = object : ApiCallback<MemberVoiceCallPreBean>() {
                override fun onSuccess(requestId: Int, data: MemberVoiceCallPreBean?) {
                    super.onSuccess(requestId, data)
                    if (!isAdded) return
                    VoiceCallManager.checkFirstCallRemind(data, childFragmentManager, isFree, 1) {
                        startVoiceCall(remoteId)
                    }
                }

                override fun onError(requestId: Int, code: String?) {
                    super.onError(requestId, code)
                }

            })
        // This stat is sent as soon as the pre-call request is issued, before its result arrives.
        VoiceCallStatReporter.clickOthersProfileVoiceCall(priceType)
    }

    fun startVoiceCall(remoteId: String) {
        // Requests a call with "profile" and 3. On success, and only if the activity is alive, it
        // opens the calling screen as the caller with auto-answer and calling off and type 4. A
        // null result leaves callId and the timestamp null. On error it reports the requestId with
        // userIdentity, or 0 without a user.
        VoiceCallManager.requestCall(this, remoteId,
            "profile", 3,
            object: ApiCallback<CallResult>() {
                override fun onSuccess(requestId: Int, callResult: CallResult?) {
                    super.onSuccess(requestId, callResult)
                    if (!ActivityUtils.isActivityAlive(activity)) {
                        return
                    }
                    val params = VoiceCallParams()
                    params.src = "answerApi"
                    params.callId = callResult?.callId
                    params.remoteId = remoteId
                    params.isCaller = true
                    params.serverTimeStamp = callResult?.serverTimeStamp
                    params.isAutoAnswer = false
                    params.isCalling = false
                    params.voiceCallType = 4
                    VoiceCallingActivity.start(activity, presenter?.user, params)
                    VoiceCallStatReporter.clickCallSuccess(priceType, 9)
                }

                override fun onError(requestId: Int, code: String?) {
                    super.onError(requestId, code)
                    VoiceCallStatReporter.clickCallFailed(requestId,
                        presenter?.user?.userIdentity ?: 0
                    )
                }
            })
    }

    override fun hideLoading() {
        // Shows a confirm/cancel dialog titled and worded for the block list. If the factory
        // returns null, nothing is shown.
        val dialog = MaterialDialogFactory.createConfirmCancelDialog(
            requireActivity())
        if (dialog != null) {
            dialog.title(R.string.dialog_title_in_black_list)
            dialog.message(R.string.dialog_content_in_black_list)
            dialog.show()
        }
    }

    /**
     * The intimacy presenter is created once on the stub. Each call sets the remark and reloads
     * for the given uid. setUser passes `remoteId ?: uid` and the avatar value as the remark.
     */
    fun updateAvatar(uid: String?, remark: String?) {
        if (profileHeader == null) {
            profileHeader = IntimacyHeartPresenter(mBinding.personInfoHeaderTwo.intimacyEntryStub)
        }
        profileHeader?.setRemark(remark)
        profileHeader?.load(uid, "profile")
    }

    /**
     * A null list does nothing. An empty list hides the cover list, shows the empty-avatar view
     * and calls showDefaultAvatar. Both adapters get the same list, and the selection resets to 0.
     * Example: 3 items makes the covers visible and selects the first.
     */
    override fun updateBackgrounds(backgrounds: List<PersonalInfo.Background>?, init: Boolean) {
        backgrounds?.run {
            if (isEmpty()) {
                mBinding.personInfoHeaderTwo.coverListLayout.visibility = View.GONE
                mBinding.headerZoomView.userAvatarEmptyIv.visibility = View.VISIBLE
                showDefaultAvatar(init)
            } else {
                mBinding.personInfoHeaderTwo.coverListLayout.visibility = View.VISIBLE
                mBinding.headerZoomView.userAvatarEmptyIv.visibility = View.GONE
            }
            backgroundAdapter.setData(this)
            coverAdapter.setNewData(this)
            refreshCoverLayout()
            setCurrentBackgroundPosition(0)
            UiShowTracker.traceUiShow(OtherPersonalInfoFragment::class.java.simpleName, true)
        }
    }

    /**
     * A null user is ignored. The avatar border slot is shown only while the header is collapsed
     * and is cleared otherwise. The bio goes to the child profileFragment.
     */
    override fun setUser(user: User?) {
        user?.run {
            updateAvatar(remoteId ?: uid, avatar)
            VoiceAvatarLoader.loadAvatarUrl(this@OtherPersonalInfoFragment, mBinding.personInfoHeaderTwo.avatarView, avatar)
            if (isCollapsed) {
                AvatarSlots.showAvatar(mBinding.personInfoHeaderTwo.slotAvatarBorder, mBinding.personInfoHeaderTwo.slotAvatarBorder, this, SlotConfigs.createDefaultConfig())
            } else {
                AvatarSlots.clear(mBinding.personInfoHeaderTwo.slotAvatarBorder)
            }
            // Runs later on the view's queue. The checks are made inside because this fragment or
            // the child profileFragment may be detached or viewless by then.
            view?.post {
                if (!isAdded) {
                    return@post
                }
                val profileFragment = profileFragment
                if (profileFragment == null
                    || !profileFragment.isAdded || profileFragment.view == null) {
                    return@post
                }
                profileFragment.updateBio(this)
            }
            backgroundAdapter.setUserId(uid)

            // Only the exact value "M" selects the male icon. Null or any other value shows the
            // female icon.
            val genderResId = if (TextUtils.equals(gender, "M")) R.drawable.icon_12_pt_card_fender_male else R.drawable.icon_12_pt_card_gender_female
            mBinding.personInfoHeaderTwo.userGenderAndAgeView.setImageId(genderResId)
            mBinding.personInfoHeaderTwo.userGenderAndAgeView.setTextAndColor(age, AndroidUtils.getColor(R.color.color_161822))

            // 国家信息
            if (displayCountry != null) {
                mBinding.personInfoHeaderTwo.userCountryView.visibility = View.VISIBLE
                mBinding.personInfoHeaderTwo.userCountryView.setTextAndColor(displayCountry.getCountryName(), AndroidUtils.getColor(R.color.color_161822))
            } else {
                mBinding.personInfoHeaderTwo.userCountryView.visibility = View.GONE
            }
            // 显示编号
            mBinding.personInfoHeaderTwo.displayIdView.setImageId(R.drawable.icon_tag_16_pt_id)
            mBinding.personInfoHeaderTwo.displayIdView.showNumber(AndroidUtils.dpToPx(20), displayEncryptId, lightNumber)

            // The medal is animated only when the header is collapsed and MemoryGate reports
            // enough memory.
            MedalSlots.showMedal(mBinding.personInfoHeaderTwo.slotMedal, mBinding.personInfoHeaderTwo.slotMedal, this,
                SlotConfigs.createDefaultConfig(), isCollapsed && MemoryGate.isMemoryEnoughForGift())
        }
    }

    override fun showBackgrounds(backgrounds: List<PersonalInfo.Background>?) {
        updateBackgrounds(backgrounds, false)
    }

    /**
     * Stores followed, then sets the button icon, text and status. The button is visible only when
     * tabInfo says so, so a null tabInfo hides it. The share tip appears only when following with
     * animation.
     */
    override fun setFollowState(followed: Boolean, showAnimation: Boolean) {
        this.followed = followed

        mBinding.personInfoHeaderTwo.btnFollow.setFollowArrowIvStatus(followed)
        mBinding.personInfoHeaderTwo.btnFollow.setIconResource(R.drawable.icon_follow_btn_add);
        mBinding.personInfoHeaderTwo.btnFollow.setIconVisible(!followed)
        mBinding.personInfoHeaderTwo.btnFollow.setViewStatus(followed)
        mBinding.personInfoHeaderTwo.btnFollow.setText(AndroidUtils.getString(if (followed) R.string.text_followed else R.string.text_follow)!!)
        val visible = if (tabInfo?.isFollowButtonVisible == true) View.VISIBLE else View.GONE
        mBinding.personInfoHeaderTwo.btnFollow.visibility = visible
        if (!menuInvalidated) {
            menuInvalidated = true
            activity?.invalidateOptionsMenu()
        }
        if (followed && showAnimation) {
            shareHelper.showTipOnce()
        }
    }

    /**
     * Puts the text in userDistanceView with the position icon. A null or empty value hides the
     * view.
     */
    override fun showSignature(value: String?) {
        if (!TextUtils.isEmpty(value)) {
            mBinding.personInfoHeaderTwo.userDistanceView.visibility = View.VISIBLE
            mBinding.personInfoHeaderTwo.userDistanceView.setTextAndColor(value, AndroidUtils.getColor(R.color.color_161822))
            mBinding.personInfoHeaderTwo.userDistanceView.setImageId(R.drawable.icon_16_pt_card_grey_position)
        } else {
            mBinding.personInfoHeaderTwo.userDistanceView.visibility = View.GONE
        }
    }

    /**
     * Stores the flag as specialTag, which showShareOptions passes on as specialFollowed.
     */
    override fun setVip(vip: Boolean) {
        this.specialTag = vip
        mBinding.personInfoHeaderTwo.vipTagView.visibility = if (vip) View.VISIBLE else View.GONE
    }

    /**
     * Stores the flag as quietlyFollowed. The button is hidden when the A/B switch is off, when
     * quietlyFollowed is set or when followed is set. The result therefore depends on whether
     * setFollowState ran first.
     */
    override fun setOnline(online: Boolean) {
        quietlyFollowed = online
        mBinding.personInfoHeaderTwo.quietlyFollowBtn.setViewBackground(R.drawable.selector_quietly_follow_button)
        mBinding.personInfoHeaderTwo.quietlyFollowBtn.setIconResource(R.drawable.icon_red_quietly_follow)
        mBinding.personInfoHeaderTwo.quietlyFollowBtn.setTextVisible(false)
        mBinding.personInfoHeaderTwo.quietlyFollowBtn.setIconVisible(true)
        mBinding.personInfoHeaderTwo.quietlyFollowBtn.setViewStatus(quietlyFollowed)
        mBinding.personInfoHeaderTwo.quietlyFollowBtn.visibility =
            if (!AbTestManager.isQuietFollowEnabled() || quietlyFollowed || followed) View.GONE else View.VISIBLE
    }

    /**
     * Changes only the followed mark view, not the followed field that onClick reads.
     */
    override fun setFollowed(followed: Boolean) {
        mBinding.personInfoHeaderTwo.followedMarkView.visibility = if (followed) View.VISIBLE else View.GONE
    }

    /**
     * Stores the state for the avatar click. Online shows the tag text from liveRoom and starts
     * the live animation, and offline hides both views.
     */
    override fun showLiveRoomState(online: Boolean, liveRoom: LiveRoom?) {
        this.liveOnline = online
        this.liveRoom = liveRoom
        if (online) {
            mBinding.personInfoHeaderTwo.livingTag.visibility = View.VISIBLE
            mBinding.personInfoHeaderTwo.liveRoomSvga.visibility = View.VISIBLE
            mBinding.personInfoHeaderTwo.livingTag.text = liveRoom?.tag
            mBinding.personInfoHeaderTwo.liveRoomSvga.startSVGAAnim("profile_live_online.svga", 0)
        } else {
            mBinding.personInfoHeaderTwo.livingTag.visibility = View.GONE
            mBinding.personInfoHeaderTwo.liveRoomSvga.visibility = View.GONE
        }
    }

    override fun showRelationButton(data: OtherProfileRelationButtonData?) {
        // Type 1 shows the greeting button instead of message, with the free tag when priceType is
        // 0. Type 2 shows message. A null or any other type leaves both unchanged.
        when(data?.type) {
            1 -> {
                mBinding.bottomButtonsView.greetingParentView.visibility = View.VISIBLE
                mBinding.bottomButtonsView.btnMessage.visibility = View.GONE
                mBinding.bottomButtonsView.greetingFreeTag.visibility = if (data.priceType == 0) View.VISIBLE else View.GONE
                mBinding.bottomButtonsView.profileGreetingSvga.startSVGAAnim("guild_sai_hi.svga", 0)
            }

            2-> {
                mBinding.bottomButtonsView.greetingParentView.visibility = View.GONE
                mBinding.bottomButtonsView.btnMessage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null value hides the call button. Otherwise priceType is stored, the free tag is shown
     * only for priceType 0, and the tag text is shown only when it is non-empty.
     */
    override fun showCallButton(data: OtherProfileCallButtonData?) {
        if (data == null) {
            mBinding.bottomButtonsView.voiceCallParentView.visibility = View.GONE
            return
        }
        priceType = data.priceType
        mBinding.bottomButtonsView.voiceCallParentView.visibility = View.VISIBLE
        mBinding.bottomButtonsView.voiceCallFreeTag.visibility = if (data.priceType == 0) View.VISIBLE else View.GONE

        mBinding.bottomButtonsView.profileVoiceCallSvga.startSVGAAnim("voice_call_white_new_phone.svga", 0)
        if (!TextUtils.isEmpty(data?.tag)) {
            mBinding.bottomButtonsView.voiceCallTagTv.visibility = View.VISIBLE
            mBinding.bottomButtonsView.voiceCallTagTv.text = data?.tag
        } else {
            mBinding.bottomButtonsView.voiceCallTagTv.visibility = View.GONE
        }
    }

    /**
     * Acts only while the greeting button is visible. A value of 0 shows its free tag.
     */
    override fun setGender(gender: Int) {
        if (mBinding.bottomButtonsView.greetingParentView.visibility == View.VISIBLE) {
            mBinding.bottomButtonsView.greetingFreeTag.visibility = if (gender == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Replaces priceType with the given value. While the call button is visible, 0 shows its free
     * tag.
     */
    override fun showAge(age: Int) {
        priceType = age
        if (mBinding.bottomButtonsView.voiceCallParentView.visibility == View.VISIBLE) {
            mBinding.bottomButtonsView.voiceCallFreeTag.visibility = if (age == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Uses the same deferred, detach-checked handoff to the child profileFragment as the bio in
     * setUser.
     */
    override fun showTags(tags: ArrayList<Tag>?) {
        view?.post {
            if (!isAdded) {
                return@post
            }
            val profileFragment = profileFragment
            if (profileFragment == null
                || !profileFragment.isAdded || profileFragment.view == null) {
                return@post
            }
            profileFragment.updateSortedTags(tags)
        }
    }

    /**
     * A blocked user gets the yellow shadow, and anyone else gets the plain one.
     */
    override fun setBlocked(blocked: Boolean) {
        if (blocked) {
            mBinding.headerZoomView.profileBottomShadow.setBackgroundResource(R.drawable.bg_rectangle_shadow_yellow)
        } else {
            mBinding.headerZoomView.profileBottomShadow.setBackgroundResource(R.drawable.bg_rectangle_shadow)
        }
    }

    /**
     * Playback stops only while the app is in the foreground, for example when moving to another
     * screen. Going to the background leaves it running here.
     */
    override fun onStop() {
        super.onStop()
        if (AppProcessUtils.isAppForeground()) {
            AudioPlaybackHolder.getInstance().stopPlayback()
        }
    }

    /**
     * Status-bar insets are applied only when not edge-to-edge. The status bar edge view gets
     * padding if it exists, and the bottom buttons are padded with the navigation-bar insets.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            applyStatusBarWindowInsets = !ImmersionSystemUiDelegate.isEdgeToEdge()
            paddingStatusBarWindowInsetsViews.apply {
                statusBarEdgeView?.run {
                    add(this)
                }
            }
            // 虚拟按键
            applyNavigationBarWindowInsets = true
            paddingNavigationBarWindowInsetsViews.apply {
                add(mBinding.bottomButtonsView.root)
            }
        }
    }

    companion object
}
