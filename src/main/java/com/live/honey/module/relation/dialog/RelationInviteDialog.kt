/*
 * A bottom dialog that lets the current user invite a target user into a relation of a chosen
 * type. The target uid and the scene come from the arguments. The dialog asks
 * RelationInviteViewModel to load an apply config and observes its LiveData for the config,
 * errors, sending state and invite results. Each config that arrives is stored in config, and
 * refreshUi then rebuilds every section from the item whose type matches relationType, or from the
 * first listed item. Tab clicks change relationType and refresh the dialog, and the send button
 * acts on that same selected item. Show, click and success events go to RelationEventReporter.
 */
package com.live.honey.module.relation.dialog

import account.AccountManager2
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.live.honey.bean.relation.RelationApplyConfigData
import com.live.honey.bean.relation.RelationApplyConfigItem
import app.ui.binding.DialogRelationInviteBinding
import com.live.honey.module.relation.RelationInviteViewModel
import com.live.honey.module.relation.RelationViewHelper
import com.live.honey.module.relation.RelationViewModelFactory
import com.live.honey.module.relation.SelfRelationManager
import com.live.honey.module.relation.view.RelationPairHeaderView
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.util.AndroidUtils
import com.live.honey.util.glide.ImgLoadUtil
import com.live.honey.view.BottomDialogBase
import com.live.honey.view.EmptyView
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import router.ActionRouter
import app.base2.SystemUiConfiguration
import relation.track.RelationEventReporter
import ui.setDebouncedClickListener
import java.util.Locale

class RelationInviteDialog : BottomDialogBase<DialogRelationInviteBinding>(
    DialogRelationInviteBinding::inflate,
) {

    /**
     * The view model is scoped to this fragment and built through createViewModelFactory.
     */
    private val viewModel: RelationInviteViewModel by viewModels { createViewModelFactory() }

    /**
     * Read lazily, so the arguments set by newInstance are available when the view is first set
     * up; a null or empty value makes setupViews dismiss the dialog.
     */
    private val targetUid: String? by lazy { arguments?.getString(KEY_TARGET_UID) }

    private val actionScene: String? by lazy { arguments?.getString(KEY_ACTION_SCENE) }

    /**
     * This is only the starting selection, computed when the dialog is constructed; refreshUi
     * overwrites it with the type of the item it actually shows.
     */
    private var relationType: Int = resolveSpanCount()

    /**
     * Holds the latest config from a load or from an invite success; it is null until the first
     * load, and the click handlers that read it do nothing in that case.
     */
    private var config: RelationApplyConfigData? = null
    /**
     * Mirrors the view model's sending state; sendInvite ignores taps while it is true, so
     * repeated taps cannot start a second request.
     */
    private var inProgress = false
    /**
     * Ensures the popup-show event is reported only once per dialog instance, even if a retry
     * delivers a second config.
     */
    private var exposed = false

    override fun getDim(): Float {
        return 0.5f
    }

    override fun getSystemUiConfiguration(): SystemUiConfiguration {
        return super.getSystemUiConfiguration().apply {
            // The send button gets a margin for the navigation bar insets, which keeps it above
            // the system bar.
            marginNavigationBarWindowInsetsViews.add(mViewBinding.sendBtn)
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        super.setupViews(view, savedInstanceState)
        // An empty uid is treated the same as a missing one.
        val uid = targetUid?.takeIf { it.isNotEmpty() }
        if (uid == null) {
            // The dismiss is posted so it runs after setup has returned; the early return skips
            // registering listeners, observers and the load.
            view.post { dismiss() }
            return
        }

        mViewBinding.pairHeaderView.setLifecycleOwner(viewLifecycleOwner)
        mViewBinding.closeImage.setDebouncedClickListener { dismiss() }
        mViewBinding.rulesView.setDebouncedClickListener {
            // Before the config loads, or when the config has no rules action, the tap does
            // nothing.
            val action = config?.bosomFriendRulesAction
            if (!action.isNullOrEmpty()) {
                ActionRouter.route(context, action)
            }
        }

        bindTypeTabs()
        mViewBinding.sendBtn.setDebouncedClickListener { sendInvite() }
        // A retry shows the loading state again and reloads with the same uid; the outcome arrives
        // through the config or configError observer.
        mViewBinding.emptyView.setOnRetryButtonClickListener(object : EmptyView.RetryListener {
            override fun onRetryButtonClick() {
                showLoading()
                viewModel.loadConfig(uid)
            }
        })

        // The loading state is shown and the observers are attached before the first request is
        // made.
        showLoading()
        observeViewModel()
        viewModel.loadConfig(uid)
    }

    override fun onDestroyView() {
        // The retry listener is detached and the header is reset while the binding is still valid,
        // before the base class tears the view down.
        mViewBinding.emptyView.setOnRetryButtonClickListener(null)
        mViewBinding.pairHeaderView.reset()
        super.onDestroyView()
    }

    override fun layoutId(): Int {
        return R.layout.dialog_relation_invite
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return RelationViewModelFactory()
    }

    private fun observeViewModel() {
        // The observers are bound to the view lifecycle, so they stop when the view is destroyed.
        viewModel.config.observe(viewLifecycleOwner, ::onConfigLoaded)
        viewModel.configError.observe(viewLifecycleOwner, ::showError)
        viewModel.sending.observe(viewLifecycleOwner, ::onSendState)
        viewModel.inviteResult.observe(viewLifecycleOwner, ::onInviteSuccess)
        viewModel.inviteError.observe(viewLifecycleOwner, ::onInviteError)
    }

    private fun showLoading() {
        mViewBinding.contentGroup.visibility = View.GONE
        mViewBinding.stateLayout.visibility = View.VISIBLE
        mViewBinding.emptyView.showProgress()
    }

    private fun showError(message: String?) {
        mViewBinding.contentGroup.visibility = View.GONE
        mViewBinding.stateLayout.visibility = View.VISIBLE
        // A null or blank message falls back to the generic network-error string.
        val text = message.takeUnless { it.isNullOrEmpty() } ?: AndroidUtils.getString2(R.string.request_network_error)
        mViewBinding.emptyView.showRetryMessageWithIcon(text, R.drawable.ic_empty)
    }

    private fun showContent() {
        mViewBinding.emptyView.hide()
        mViewBinding.stateLayout.visibility = View.GONE
        mViewBinding.contentGroup.visibility = View.VISIBLE
    }

    private fun onConfigLoaded(data: RelationApplyConfigData?) {
        // A null emission is ignored, and the current content stays on screen.
        data ?: return
        config = data
        showContent()
        refreshUi()
        // Runs after refreshUi, so the reported stage uses the item that is actually shown.
        reportExposure()
    }

    private fun onSendState(sending: Boolean?) {
        // A null value counts as not sending.
        inProgress = sending == true
    }

    private fun onInviteSuccess(data: RelationApplyConfigData?) {
        reportInviteSuccess()
        Toaster.show(R.string.text_relation_invite_success)
        // A successful invite may carry a refreshed config; when it does not, the previous config
        // and UI stay as they are.
        if (data != null) {
            config = data
            refreshUi()
        }
    }

    private fun onInviteError(payload: Pair<Int, String?>?) {
        payload ?: return
        val code = payload.first
        val message = payload.second
        // Error 20405 also opens the wallet.
        if (code == 20405) {
            Toaster.show(message)
            activity?.let { WalletActivity.start(it) }
            return
        }
        // For any other code, a toast appears only when the message is non-empty; otherwise the
        // failure is silent.
        if (!message.isNullOrEmpty()) {
            Toaster.show(message)
        }
    }

    private fun refreshUi() {
        val data = config ?: return
        // Example: relationType is 2 but the config lists only types 1 and 3, so the item of type
        // 1 is chosen and the dialog shows that type.
        val item = findSelectedItem() ?: data.relationLists?.firstOrNull() ?: return
        // Writing the type back keeps the tabs, the send action and the event reports consistent
        // with the item on screen.
        relationType = item.relationType

        bindBackground(item)
        bindPairHeader(data, item)
        updateTypeTabs()
        bindGift(item)
        bindValidTime(data, item)
        bindActionButton(item)
    }

    private fun findSelectedItem(): RelationApplyConfigItem? {
        return config?.relationLists?.firstOrNull { it.relationType == relationType }
            ?: config?.relationLists?.firstOrNull()
    }

    private fun bindTypeTabs() {
        getTypeTabs().forEach { (type, view) ->
            view.setDebouncedClickListener {
                // Tapping the tab that is already selected does nothing.
                if (relationType == type) return@setDebouncedClickListener
                relationType = type
                refreshUi()
            }
        }
    }

    private fun updateTypeTabs() {
        getTypeTabs().forEach { (type, view) ->
            val selected = relationType == type
            // The selected tab takes its type's own color, and every other tab uses one fixed dark
            // color.
            view.background = RelationViewHelper.getRelationBadgeBackground(type, selected)
            view.setTextColor(
                if (selected) RelationViewHelper.getRelationDefaultColor(type)
                else AndroidUtils.getColor2(R.color.color_161822)
            )
            // Tabs whose type is absent from the config are dimmed to 40% and disabled; while
            // config is null, every tab is disabled.
            val enabled = config?.relationLists?.any { it.relationType == type } == true
            view.alpha = if (enabled) 1f else 0.4f
            view.isEnabled = enabled
        }
    }

    private fun getTypeTabs(): List<Pair<Int, TextView>> {
        // Each pair ties a relation type to its chip, and the tabs are listed in the order 1, 3,
        // 4, 2 rather than numerically.
        return listOf(
            1 to mViewBinding.chipCpText,
            3 to mViewBinding.chipBestieText,
            4 to mViewBinding.chipBrotherText,
            2 to mViewBinding.chipSisterText,
        )
    }

    private fun bindBackground(item: RelationApplyConfigItem) {
        // A solid type color is always set first, so the area has a background even when no image
        // is shown.
        mViewBinding.inviteBgView.setBackgroundColor(RelationViewHelper.getRelationColor(item.relationType))

        val bgUrl = item.bgUrl?.trim().orEmpty()
        // When the URL is blank or animated, the image is cleared and hidden, so the previous
        // type's picture does not linger.
        if (bgUrl.isEmpty() || checkAnimatedExtension(bgUrl)) {
            mViewBinding.bgImage.setImageDrawable(null)
            mViewBinding.bgImage.visibility = View.GONE
            return
        }

        mViewBinding.bgImage.visibility = View.VISIBLE
        ImgLoadUtil.loadIntoView(this, mViewBinding.bgImage, bgUrl)
    }

    private fun bindPairHeader(data: RelationApplyConfigData, item: RelationApplyConfigItem) {
        mViewBinding.pairHeaderView.bind(
            AccountManager2.getCurrentUser(),
            data.otherUser,
            item.relationType,
        )
    }

    private fun bindGift(item: RelationApplyConfigItem) {
        val gift = item.gift
        if (!gift?.giftIcon.isNullOrEmpty()) {
            ImgLoadUtil.loadIntoView(this, mViewBinding.giftIconImage, gift?.giftIcon)
        } else {
            mViewBinding.giftIconImage.setImageDrawable(null)
        }
        mViewBinding.giftNameText.text = gift?.giftName ?: ""

        // A missing gift or coin counts as 0. For example, a coin of 0 hides both the coin icon
        // and its text, and a coin of 150 shows "150"; Locale.ENGLISH keeps the digits ASCII on
        // every device locale.
        val coin = gift?.coin ?: 0
        mViewBinding.giftCoinText.text = String.format(Locale.ENGLISH, "%d", coin)
        mViewBinding.giftCoinImage.visibility = if (coin > 0) View.VISIBLE else View.GONE
        // The coin text always follows the icon's visibility.
        mViewBinding.giftCoinText.visibility = mViewBinding.giftCoinImage.visibility
    }

    private fun bindValidTime(data: RelationApplyConfigData, item: RelationApplyConfigItem) {
        mViewBinding.validTimeText.text = data.validTimeDesc ?: ""
    }

    private fun bindActionButton(item: RelationApplyConfigItem) {
        // When enabled, the button shows the coin cost and hides the description; when disabled,
        // it hides the cost and shows buttonDesc, but only if that text is non-empty.
        val enabled = item.buttonEnable
        mViewBinding.sendBtn.background = RelationViewHelper.getRelationFrameDrawable(item.relationType, enabled)
        mViewBinding.sendBtn.isEnabled = enabled
        mViewBinding.buttonTitleText.text = item.buttonTitle ?: ""

        val coin = item.gift?.coin ?: 0
        if (enabled) {
            mViewBinding.buttonDescText.visibility = View.GONE
            mViewBinding.buttonCoinLayout.visibility = if (coin > 0) View.VISIBLE else View.GONE
            mViewBinding.buttonCoinText.text = String.format(Locale.ENGLISH, "%d", coin)
            return
        }

        mViewBinding.buttonCoinLayout.visibility = View.GONE
        val desc = item.buttonDesc ?: ""
        mViewBinding.buttonDescText.visibility = if (desc.isNotEmpty()) View.VISIBLE else View.GONE
        mViewBinding.buttonDescText.text = desc
    }

    private fun sendInvite() {
        if (inProgress) return
        // The send action reads the same selected item that refreshUi displayed.
        val item = findSelectedItem() ?: return
        // When the item's button is not enabled, the tap shows a hint instead of sending.
        if (!item.buttonEnable) {
            showButtonHint(item)
            return
        }
        RelationEventReporter.reportInvitePopupClick(
            actionScene,
            RelationViewHelper.getRelationTypeKey(item.relationType),
            targetUid,
        )
        // giftId is null when the item has no gift and is passed on unchanged.
        val giftId = item.gift?.giftId
        viewModel.sendInvite(item.relationType, giftId)
    }

    private fun showButtonHint(item: RelationApplyConfigItem) {
        val title = item.buttonTitle
        // The title takes precedence over the description; when both are empty, no hint is shown.
        if (!title.isNullOrEmpty()) {
            Toaster.show(title)
            return
        }
        val desc = item.buttonDesc
        if (!desc.isNullOrEmpty()) {
            Toaster.show(desc)
        }
    }

    private fun reportExposure() {
        if (exposed) return
        exposed = true
        // An enabled button on the selected item is reported as "pending_apply", and anything else
        // as "applying".
        val stage = if (findSelectedItem()?.buttonEnable == true) "pending_apply" else "applying"
        RelationEventReporter.reportInvitePopupShow(actionScene, stage, targetUid)
    }

    private fun reportInviteSuccess() {
        // Reports whichever relationType is selected at the moment the success result arrives.
        RelationEventReporter.reportInviteSendSuccess(
            actionScene,
            RelationViewHelper.getRelationTypeKey(relationType),
            targetUid,
        )
    }

    companion object {
        // Starts on type 2 when type 1 is already held, otherwise on type 1.
        private fun resolveSpanCount(): Int {
            return if (SelfRelationManager.hasRelationType(1)) {
                2
            } else {
                1
            }
        }

        // PAG and SVGA backgrounds are not shown as a static image.
        private fun checkAnimatedExtension(url: String): Boolean {
            // The query string is dropped and the rest is lowercased, so "bg.SVGA?v=2" becomes
            // "bg.svga" and matches.
            val normalized = url.substringBefore('?').lowercase(Locale.ENGLISH)
            return normalized.endsWith(".pag") || normalized.endsWith(".svga")
        }

        fun newInstance(activity: FragmentActivity?, targetUid: String?, actionScene: String?): RelationInviteDialog? {
            // Returns null without showing anything when the activity is missing or the uid is
            // null or empty.
            if (activity == null || targetUid.isNullOrEmpty()) {
                return null
            }
            val dialog = RelationInviteDialog()
            dialog.arguments = Bundle().apply {
                putString(KEY_TARGET_UID, targetUid)
                putString(KEY_ACTION_SCENE, actionScene)
            }
            // The dialog is shown immediately, and the shown instance is returned.
            dialog.show(activity)
            return dialog
        }

        private const val KEY_TARGET_UID = "key_target_uid"
        private const val KEY_ACTION_SCENE = "key_action_scene"
    }
}
