/*
 * Shows a bottom-sheet relation space for two user ids kept in the fragment arguments. setupViews
 * hands those ids to RelationSpaceViewModel and starts the load. Each spaceDataLive result
 * replaces relationData, and every section of the view is bound again from it. The owner switch
 * opens or closes the relation avatar frame through operateRelationUser, and the keep, end and
 * unbind controls go through unbindRelation. relationData is the one shared copy that results
 * change in place, and suppressSwitchEvent keeps code-driven switch changes from being sent back
 * as user requests.
 */
package com.live.honey.module.relation.dialog

import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.live.honey.bean.User
import com.live.honey.bean.relation.BosomFriendRelation
import com.live.honey.bean.relation.RelationSpaceData
import app.ui.binding.RelationSpaceBinding as DialogRelationSpaceBinding
import com.live.honey.module.relation.RelationBaseFragment
import com.live.honey.module.relation.RelationSpaceViewModel
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.module.relation.RelationViewModelFactory
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.util.timer.CountDownTimer2
import com.live.honey.view.BottomDialogBase
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.SpanUtils.CustomTypefaceSpan
import app.base2.SystemUiConfiguration
import app.profile.nav.PersonalNavigator
import account.AccountManager2
import ui.TypefaceLoader
import ui.setDebouncedClickListener
import router.ActionRouter
import eventbus.EventBusHelper as EventPoster
import relation.RelationUpdateEvent
import relation.track.RelationEventReporter
import java.util.Locale

class RelationSpaceDialog : BottomDialogBase<DialogRelationSpaceBinding>(DialogRelationSpaceBinding::inflate) {

    /**
     * The factory-built view model holds the loading flag and publishes every load and operation
     * result as LiveData observed in observeViewModel.
     */
    private val viewModel: RelationSpaceViewModel by viewModels { RelationViewModelFactory() }

    /**
     * Null until the first successful load; errorMessageLive relies on that null to decide whether
     * to close the dialog, and applyOpenStatus edits this object in place.
     */
    private var relationData: RelationSpaceData? = null
    /**
     * Both child dialogs are kept so onDestroyView can clear their callbacks and dismiss them with
     * this dialog.
     */
    private var unbindDialog: ConfirmDialog? = null
    private var coolingDialog: ReplaceSideAvatarDialog? = null
    /**
     * At most one timer runs, because startCoolingCountdown cancels any previous one before
     * creating another.
     */
    private var countDownTimer: CountDownTimer2? = null
    /**
     * True only while code sets the switch, so the change listener ignores state it did not get
     * from the user.
     */
    private var suppressSwitchEvent: Boolean = false

    val remoteOtherId: String? get() = arguments?.getString(ARG_REMOTE_OTHER_ID)

    private fun getRemoteId(): String? = arguments?.getString(ARG_REMOTE_ID)

    private val actionScene: String?
        get() = arguments?.getString(ARG_ACTION_SCENE)

    /**
     * Adds the edge view to the navigation-bar inset list on the base configuration so the view
     * takes the height of the navigation bar.
     */
    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        val config = super.getSystemUiConfiguration()
        config.heightNavigationBarWindowInsetsViews.add(mViewBinding.navigationEdgeView)
        return config
    }

    override fun getDim(): Float = 0.5f

    override fun layoutId(): Int = R.layout.dialog_relation_space

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // Ids must reach the view model before loadRelationSpace runs, because the load uses them.
        viewModel.setUserIds(getRemoteId(), remoteOtherId)
        mViewBinding.pairHeaderView.setLifecycleOwner(viewLifecycleOwner)
        mViewBinding.pairHeaderView.setOnAvatarClickListener(::openProfileIfNeeded)
        mViewBinding.closeImage.setDebouncedClickListener { dismiss() }
        mViewBinding.unbindImage.setDebouncedClickListener { showUnbindDialog() }
        mViewBinding.keepButton.setDebouncedClickListener { performKeepAction() }
        mViewBinding.endButton.setDebouncedClickListener { performEndAction() }
        mViewBinding.rulesView.setDebouncedClickListener {
            val action = relationData?.bosomFriendRulesAction
            if (!action.isNullOrEmpty()) {
                ActionRouter.route(context, action)
            }
        }
        // Changes made while a request is in flight are ignored too, so two operate calls cannot
        // overlap.
        mViewBinding.avatarSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!suppressSwitchEvent && !viewModel.isLoading) {
                onOpenToggled(isChecked)
            }
        }
        // Observers are attached before the load is started.
        observeViewModel()
        viewModel.loadRelationSpace()
    }

    private fun observeViewModel() {
        // When loading ends, the switch comes back only if the server allows toggling; before the
        // first data there is nothing to restore.
        viewModel.loadingLive.observe(viewLifecycleOwner) { isLoading ->
            // 非loading恢复
            val data = relationData ?: return@observe
            mViewBinding.avatarSwitch.isEnabled = data.relationUserOpenEnable && isLoading != true
        }
        viewModel.operateSuccessLive.observe(viewLifecycleOwner) { relationUserOpen ->
            applyOpenStatus(relationUserOpen)
        }
        // relationUserOpen is the action that was requested, so a failed open (1) leaves the
        // switch off and a failed close (2) puts it back on.
        viewModel.operateErrorLive.observe(viewLifecycleOwner) { (relationUserOpen, message) ->
            setSwitchChecked(relationUserOpen != 1)
            if (!message.isNullOrEmpty()) {
                Toaster.show(message)
            }
        }
        viewModel.spaceDataLive.observe(viewLifecycleOwner) { data ->
            updateRelationData(data)
        }
        viewModel.errorMessageLive.observe(viewLifecycleOwner) { message ->
            if (!message.isNullOrEmpty()) {
                Toaster.show(message)
            }
            // 详情加载失败，则关闭弹窗
            if (relationData == null) {
                dismiss()
            }
        }

        // A successful keep, end or unbind closes the dialog through onDismissRequested, which
        // first posts the update events.
        viewModel.removeSuccessLive.observe(viewLifecycleOwner) {
            onDismissRequested()
        }

    }

    override fun onDestroyView() {
        // The listener is removed first so resetting the views cannot fire a request; the timer
        // and child-dialog callbacks are then cleared so none of them calls into a destroyed view.
        mViewBinding.avatarSwitch.setOnCheckedChangeListener(null)
        cancelCountdown()
        mViewBinding.pairHeaderView.reset()
        unbindDialog?.setOnConfirmListener(null)
        unbindDialog?.dismiss()
        unbindDialog = null
        coolingDialog?.setConfirmCallback(null)
        coolingDialog?.dismiss()
        coolingDialog = null
        super.onDestroyView()
    }

    private fun bindRelationData() {
        val data = relationData ?: return
        // Sections bind in a fixed order from one snapshot; bindOwnerSettings comes last and sets
        // the switch with events suppressed.
        bindBackground(data)
        bindAvatarView(data)
        bindLevelProgress(data)
        bindDaysAndScore(data)
        bindCoolingState(data)
        bindRulesView(data)
        bindOwnerSettings(data)
    }

    private fun bindBackground(data: RelationSpaceData) {
        // 背景：默认底色 + 背景图（仅png/jpg等非pag/svga格式）
        mViewBinding.spaceBgView.setBackgroundColor(RelationViewHelper.getRelationColor(data.relationType))
        // A null URL becomes empty. PAG and SVGA URLs are treated like a missing image, so only
        // the base colour shows.
        val bgUrl = data.bgUrl?.trim().orEmpty()
        if (bgUrl.isEmpty() || isPagOrSvga(bgUrl)) {
            mViewBinding.bgImage.setImageDrawable(null)
            mViewBinding.bgImage.visibility = View.GONE
        } else {
            mViewBinding.bgImage.visibility = View.VISIBLE
            ImgLoadUtil.loadIntoView(this, mViewBinding.bgImage, bgUrl)
        }

        val mainColor = RelationViewHelper.getRelationDefaultColor(data.relationType)
        mViewBinding.daysValue.setTextColor(mainColor)
        mViewBinding.scoreValue.setTextColor(mainColor)
        mViewBinding.levelProgress.setProgressDrawable(RelationViewHelper.getRelationProgressDrawable(data.relationType))
    }

    private fun bindAvatarView(data: RelationSpaceData) {
        mViewBinding.pairHeaderView.bind(
            leftUser = data.user,
            rightUser = data.otherUser,
            relationType = data.relationType,
            relationLevel = data.level,
            rpi = data.bosomFriendRelationStatus
        )
    }

    private fun bindLevelProgress(data: RelationSpaceData) {
        // Levels below 1 are shown as 1. reachMax holds once the current level is 99 or more, and
        // the right label then reads 99 followed by "+".
        val currentLevel = data.level.coerceAtLeast(1)
        val nextLevel = currentLevel + 1
        val reachMax = nextLevel > 99
        mViewBinding.levelStartText.text = RelationViewHelper.formatString(R.string.text_relation_level, currentLevel)
        mViewBinding.levelEndText.text = if (reachMax) {
            RelationViewHelper.formatString(R.string.text_relation_level, 99) + "+"
        } else {
            RelationViewHelper.formatString(R.string.text_relation_level, nextLevel)
        }

        // Negative scores are clamped to 0, and progress is in thousandths. Example: start 100,
        // end 300, score 250 gives (150/200)*1000 = 750, with 50 still needed.
        val current = data.levelScore.coerceAtLeast(0)
        val startScore = data.currentLevelScore.coerceAtLeast(0)
        val endScore = data.nextLevelScore.coerceAtLeast(0)
        val needUpgrade = (endScore - current).coerceAtLeast(0)
        val total = endScore - startScore
        val progress = when {
            // At the top level, an empty score range or no remaining score means a full bar, and
            // an empty range below the top means an empty bar.
            reachMax && (total <= 0 || needUpgrade == 0) -> 1000
            total <= 0 -> 0
            else -> (((current - startScore).toFloat() / total.toFloat()) * 1000f).toInt().coerceIn(0, 1000)
        }
        mViewBinding.levelProgress.max = 1000
        mViewBinding.levelProgress.progress = progress

        // The upgrade hint is hidden only at the top level with a full bar, so it stays visible in
        // every other case, including a zero remaining score.
        val reachedMax = reachMax && progress >= 1000
        mViewBinding.needUpgradeText.visibility = if (reachedMax) View.GONE else View.VISIBLE
        if (!reachedMax) {
            showNeedUpgradeText(needUpgrade, data.relationType)
        }
    }

    // 与我 / 好友的关系页，仅拥有者可见
    private fun bindOwnerSettings(data: RelationSpaceData) {
        // status 2: cooling period
        val isCooling = data.bosomFriendRelationStatus == 2
        // The owner area shows only when the signed-in user is one of the pair. The unbind icon is
        // also hidden during cooling, because unbinding is already under way.
        val showOwner = hasValidUser(data)
        // 好友的关系页，拥有者可见
        mViewBinding.unbindImage.visibility = if (showOwner && !isCooling) View.VISIBLE else View.GONE

        mViewBinding.ownerSettingLayout.visibility = if (showOwner) View.VISIBLE else View.GONE
        if (!showOwner) return

        // The switch is dimmed, not hidden, when the server disallows toggling. Its checked state
        // is set under suppressSwitchEvent so this bind does not send a request.
        mViewBinding.avatarSwitchDesc.text = data.relationUserOpenDesc.orEmpty()
        mViewBinding.avatarSwitch.isEnabled = data.relationUserOpenEnable && !viewModel.isLoading
        mViewBinding.avatarSwitch.alpha = if (data.relationUserOpenEnable) 1f else 0.4f
        suppressSwitchEvent = true
        mViewBinding.avatarSwitch.isChecked = data.relationUserOpen
        suppressSwitchEvent = false
    }

    // 冷却期
    private fun bindCoolingState(data: RelationSpaceData) {
        val isCooling = data.bosomFriendRelationStatus == 2
        // Outside cooling, any countdown still running from earlier data is stopped.
        mViewBinding.coolingCard.visibility = if (isCooling) View.VISIBLE else View.GONE
        if (!isCooling) {
            cancelCountdown()
            return
        }

        // The other user's name is placed into the description, and the countdown starts from
        // calmCountdownTime in seconds.
        mViewBinding.coolingDesc.text = buildCoolingDesc(data.otherUser?.name)
        startCoolingCountdown(data.calmCountdownTime)

        // Keep and end show only to the participant named by handleUid; the other side sees the
        // countdown without buttons.
        val isHandleUser = AccountManager2.isCurrentUser(data.handleUid)
        val showButtonRow = hasValidUser(data) && isHandleUser
        mViewBinding.keepButton.visibility = if (showButtonRow) View.VISIBLE else View.GONE
        mViewBinding.endButton.visibility = if (showButtonRow) View.VISIBLE else View.GONE
    }

    private fun bindDaysAndScore(data: RelationSpaceData) {
        mViewBinding.daysValue.text = RelationViewHelper.formatString(R.string.text_relation_days, data.relationDay)
        // Groups digits with commas in the English locale, so 12345 shows as "12,345".
        mViewBinding.scoreValue.text = String.format(Locale.ENGLISH, "%,d", data.levelScore)
    }

    private fun bindRulesView(data: RelationSpaceData) {
        mViewBinding.rulesView.visibility =
            if (!data.bosomFriendRulesAction.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Only the first match of the number's digits is coloured. If the formatted string has no such
     * text, it shows uncoloured.
     */
    private fun showNeedUpgradeText(needUpgrade: Int, relationType: Int) {
        val text = RelationViewHelper.formatString(R.string.text_relation_need_upgrade, needUpgrade)
        val spannable = SpannableString(text)
        val numberText = needUpgrade.toString()
        val start = text.indexOf(numberText)
        if (start >= 0) {
            val color = RelationViewHelper.getRelationDefaultColor(relationType)
            spannable.setSpan(
                ForegroundColorSpan(color),
                start,
                start + numberText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        mViewBinding.needUpgradeText.setTextColor(AndroidUtils.getColor2(R.color.color_66161822))
        mViewBinding.needUpgradeText.text = spannable
    }

    /**
     * An open result (1) makes a relation for the target user, stores it as currentViceAvatar and
     * posts it. Any other value clears the vice avatar only when it belongs to the target uid,
     * then posts null.
     */
    private fun applyOpenStatus(relationUserOpen: Int) {
        val data = relationData ?: return
        val targetUser = resolveTargetUser()
        if (relationUserOpen == 1) {
            val relation = BosomFriendRelation().apply {
                relationType = data.relationType
                user = targetUser
            }
            data.relationUserOpen = true
            data.currentViceAvatar = relation
            setSwitchChecked(true)
            notifyRelationUpdated(relation)
        } else {
            data.relationUserOpen = false
            if (data.currentViceAvatar?.user?.uid == resolveTargetUid()) {
                data.currentViceAvatar = null
            }
            setSwitchChecked(false)
            notifyRelationUpdated(null)
        }
    }

    /**
     * Turning the switch off sends a close request at once. Turning it on first reports the click
     * and may ask for confirmation.
     */
    private fun onOpenToggled(toOpen: Boolean) {
        val data = relationData ?: return
        if (!toOpen) {
            // 2: close the relation avatar frame
            submitRelationAction(2)
            return
        }

        RelationEventReporter.reportSubAvatarFrameClick(
            RelationViewHelper.getRelationTypeKey(data.relationType),
            data.level
        )

        // The existing avatar's uid is compared with the uid resolveTargetUid picks. A different
        // non-empty uid means opening would replace another user's frame.
        val viceUid: String? = data.currentViceAvatar?.user?.uid
        val targetUid = resolveTargetUid()
        // When a vice avatar from a different uid is already set, the switch goes back off.
        // Opening is then submitted only from the ReplaceSideAvatarDialog confirm callback.
        if (!viceUid.isNullOrEmpty() && viceUid != targetUid) {
            setSwitchChecked(false)
            // The dialog gets the current vice avatar and the target user, or otherUser if no
            // target user is found.
            coolingDialog = ReplaceSideAvatarDialog.show(activity, data.currentViceAvatar, resolveTargetUser() ?: data.otherUser, data.relationType) {
                submitRelationAction(1)
            }
            return
        }

        // 1: open the relation avatar frame
        submitRelationAction(1)
    }

    /**
     * Does nothing when no data is loaded or no target uid can be resolved, so the switch may then
     * show a state that was never sent.
     */
    private fun submitRelationAction(action: Int) {
        val data = relationData ?: return
        val targetUid = resolveTargetUid() ?: return
        viewModel.operateRelationUser(targetUid, data.relationType, action)
    }

    private fun startCoolingCountdown(remainingSecond: Int) {
        cancelCountdown()
        // Seconds become milliseconds, and a time of zero or less closes the dialog at once.
        // Example: 90 shows 90 and then falls by one each tick.
        val remainingMs = remainingSecond.coerceAtLeast(0) * 1000L
        if (remainingMs <= 0L) {
            dismiss()
            return
        }
        showCoolingText((remainingMs / 1000L).toInt())
        countDownTimer = object : CountDownTimer2() {
            override fun onFinish() {
                dismiss()
            }

            override fun onTick(totalMs: Long, millisUntilFinished: Long) {
                // Ticks can arrive after the view is gone, so the label is updated only while the
                // fragment is attached.
                if (isAdded && view != null) {
                    showCoolingText((millisUntilFinished / 1000L).toInt())
                }
            }
        }.apply {
            countDownInterval = 1000L
            countDownTime = remainingMs
            start()
        }
    }

    private fun cancelCountdown() {
        // The timer is cancelled, released and dropped, so calling this again when no timer exists
        // does nothing.
        countDownTimer?.cancel()
        countDownTimer?.release()
        countDownTimer = null
    }

    /**
     * Picks the first non-empty id that is not the signed-in user, trying the remote id before the
     * other id. Example: remote is me and other is B, giving B; if both are me or empty, the
     * result is null.
     */
    private fun resolveTargetUid(): String? {
        val remoteId = getRemoteId()?.takeIf { it.isNotEmpty() }
        val otherId = remoteOtherId?.takeIf { it.isNotEmpty() }
        if (remoteId != null && !AccountManager2.isCurrentUser(remoteId)) return remoteId
        if (otherId != null && !AccountManager2.isCurrentUser(otherId)) return otherId
        return null
    }

    /**
     * Maps the target uid to one side of the pair, and any unmatched uid falls back to otherUser.
     */
    private fun resolveTargetUser(): User? {
        val targetUid = resolveTargetUid() ?: return null
        val data = relationData ?: return null
        return when (targetUid) {
            data.user?.uid -> data.user
            data.otherUser?.uid -> data.otherUser
            else -> data.otherUser
        }
    }

    private fun openProfileIfNeeded(user: User) {
        PersonalNavigator.openProfileFromActivity(activity, user.uid)
    }

    private fun setSwitchChecked(checked: Boolean) {
        suppressSwitchEvent = true
        mViewBinding.avatarSwitch.isChecked = checked
        suppressSwitchEvent = false
    }

    private fun onDismissRequested() {
        val targetUid = resolveTargetUid()
        val data = relationData
        // A cleared update is posted when the frame was open or the stored vice avatar belongs to
        // the target. The RelationBaseFragment instance is then posted as an event before the
        // dialog closes.
        if (data?.relationUserOpen == true) {
            notifyRelationUpdated(null)
        } else {
            val currentUserId = data?.currentViceAvatar?.user?.uid
            if (currentUserId == targetUid) {
                notifyRelationUpdated(null)
            }
        }
        EventPoster.post(RelationBaseFragment())
        dismiss()
    }

    private fun notifyRelationUpdated(relation: BosomFriendRelation?) {
        // Updates are posted only when the remote id is the signed-in user, so viewing someone
        // else's space never posts one.
        if (!isRemoteIdValid()) {
            return
        }
        EventPoster.post(RelationUpdateEvent(relation))
    }

    private fun showCoolingText(remainingSec: Int) {
        if (!isAdded || view == null) return

        // Only the first match of the duration text gets the highlight colour; the rest of the
        // label keeps the grey text colour.
        val timeText = RelationViewHelper.formatDuration(remainingSec)
        val label = AndroidUtils.getFormattedString(R.string.text_relation_cooling_off_label, timeText)
        val spannable = SpannableString(label)

        val start = label.indexOf(timeText)
        if (start >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(AndroidUtils.getColor2(R.color.color_ff3b2f)),
                start,
                start + timeText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        mViewBinding.coolingTime.setTextColor(AndroidUtils.getColor2(R.color.color_66161822))
        mViewBinding.coolingTime.text = spannable
    }

    private fun buildCoolingDesc(desc: String?): CharSequence {
        // A null name becomes empty and skips the span. If the filled text does not contain the
        // name, the plain string is returned.
        val targetText = desc ?: ""
        val filledText =
            String.format(AndroidUtils.getString2(R.string.text_relation_unbind_cooling_desc), targetText)
        if (targetText.isEmpty()) return filledText

        val targetStart = filledText.indexOf(targetText)
        if (targetStart < 0) return filledText

        val spannable = SpannableString(filledText)
        // The span is added only when TypefaceLoader returns a typeface, so the name can still
        // show in the default font.
        val typeface = TypefaceLoader.getTypeface(requireContext(), 6)
        if (typeface != null) {
            spannable.setSpan(
                CustomTypefaceSpan(typeface),
                targetStart,
                targetStart + targetText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * True when the signed-in user is either side of the pair; it controls both the owner settings
     * and the cooling buttons.
     */
    private fun hasValidUser(data: RelationSpaceData) : Boolean{
         val showOwner= AccountManager2.isCurrentUser(data.user?.uid) ||
                 AccountManager2.isCurrentUser(data.otherUser?.uid)
        return showOwner
    }

    private fun performKeepAction() {
        // 2: keep the relation during cooling
        performAction(2)
    }

    private fun performEndAction() {
        // 3: end the relation during cooling
        performAction(3)
    }

    /**
     * Requests are dropped while another is loading or when no target uid exists. Only action 1
     * (unbind) is reported, and a missing relation type is reported as 0.
     */
    private fun performAction(action: Int) {
        if (viewModel.isLoading) {
            return
        }
        val targetUid = resolveTargetUid() ?: return
        if (action == 1) {
            RelationEventReporter.reportUnbindApply(
                RelationViewHelper.getRelationTypeKey(relationData?.relationType ?: 0),
                targetUid
            )
        }
        viewModel.unbindRelation(targetUid, action)
    }

    private fun showUnbindDialog() {
        val data = relationData ?: return
        // Unbinding is blocked during cooling, matching the hidden unbind icon.
        if (data.bosomFriendRelationStatus == 2) {
            return
        }
        // The confirm dialog shows the server-provided unbind text, and only its confirm callback
        // sends action 1.
        unbindDialog = ConfirmDialog.show(
            activity,
            data.unbindRelationDesc
        ) { performUnbindAction() }
    }

    private fun performUnbindAction() {
        // 1: request unbinding
        performAction(1)
    }

    companion object {
        private const val ARG_REMOTE_ID = "arg_remote_id"
        private const val ARG_REMOTE_OTHER_ID = "arg_remote_other_id"
        private const val ARG_ACTION_SCENE = "arg_action_scene"

        @JvmStatic
        fun create(activity: FragmentActivity?, remoteId: String?, remoteOtherId: String?, scene:String?): RelationSpaceDialog? {
            if (activity == null) return null
            val validRemoteId =
                remoteId?.takeIf { it.isNotEmpty() } ?: AccountManager2.getUid2()
            val validRemoteOtherId =
                remoteOtherId?.takeIf { it.isNotEmpty() }
            if (validRemoteOtherId.isNullOrEmpty() || validRemoteId.isNullOrEmpty()) return null

            return RelationSpaceDialog().apply {
                setRemoteIds(validRemoteId, validRemoteOtherId)

                // The bundle that setRemoteIds created is kept and the scene is added to it, so
                // the ids are not lost.
                arguments = (arguments ?: Bundle()).apply {
                    putString(ARG_ACTION_SCENE, scene)
                }
                show(activity)
            }
        }

        private fun isPagOrSvga(url: String): Boolean {
            // The query string is dropped and case is ignored, so "a.PAG?x=1" counts as PAG.
            val filter = url.substringBefore('?').lowercase(Locale.ENGLISH)
            return filter.endsWith(".pag") || filter.endsWith(".svga")
        }

    }

    private fun isRemoteIdValid(): Boolean {
        return AccountManager2.isCurrentUser(getRemoteId())
    }

    fun setRemoteIds(remoteId: String?, otherId: String?) {
        // Creates the arguments bundle when there is none. The view model is updated directly only
        // once the view exists; before that, setupViews passes the ids.
        val args = arguments ?: Bundle().also { arguments = it }
        args.putString(ARG_REMOTE_ID, remoteId)
        args.putString(ARG_REMOTE_OTHER_ID, otherId)
        if (view != null) {
            viewModel.setUserIds(remoteId, otherId)
        }
    }

    private fun reportExposure(data: RelationSpaceData) {
        // Exposure is reported once per dialog instance, however many times the data is reloaded.
        if (exposureReported) return
        exposureReported = true
        RelationEventReporter.reportSpacePageShow(
            actionScene,
            RelationViewHelper.getRelationTypeKey(data.relationType)
        )
    }

    private var exposureReported: Boolean = false

    private fun updateRelationData(data: RelationSpaceData?) {
        if (data == null) return

        val targetUid = resolveTargetUid()
        // wasOpen is read from the previous data before it is replaced. A change from open to
        // closed posts the new currentViceAvatar, which may be null.
        val wasOpen = relationData?.relationUserOpen == true
                || relationData?.currentViceAvatar?.user?.uid == targetUid

        relationData = data

        if (wasOpen && !data.relationUserOpen) {
            notifyRelationUpdated(data.currentViceAvatar)
        }

        bindRelationData()

        // Reporting follows binding so the scene and relation type come from the data now on
        // screen.
        reportExposure(data)

    }
}
