/*
 * Shows app-wide popups on whichever activity is on top when an EventBus event of a matching data
 * type arrives. Most onEvent handlers first offer a show call to IdleTaskHelper.withIdle and call
 * the show method directly only when that returns false. Most show methods check that the top
 * activity is alive and that no forced upgrade dialog is up, close the previous dialog of the same
 * kind, then create, configure and show a new one. Most dialog kinds have one nullable field
 * holding the live instance, and a dismiss listener clears it when that dialog closes. register
 * must run before events are delivered, and dismissAll both unregisters and closes every held
 * dialog.
 */
package com.live.honey.module.dialog

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import account.AccountManager2
import app.callback.UpgradeListener
import app.welroro.WelroRoManager
import app.log.LoganLogger
import org.greenrobot.eventbus.Subscribe
import com.elmelin.hiui.dialog.fragment.DialogDismissListener
import com.live.honey.bean.im.alert.ActiveData
import com.live.honey.bean.im.alert.AppVersionUpgradeData
import com.live.honey.bean.im.alert.BindPhoneData
import com.live.honey.bean.im.alert.CardMatchData
import com.live.honey.bean.im.alert.EditProfileData
import com.live.honey.bean.im.alert.GameCoinRechargeData
import com.live.honey.bean.im.alert.GetLocationData
import com.live.honey.bean.im.alert.MatchVoiceCallData
import com.live.honey.bean.im.alert.NormalDialogData
import com.live.honey.bean.im.alert.PayRemindData
import com.live.honey.bean.im.alert.RoomJoinData
import com.live.honey.bean.im.alert.TopUniversalData
import com.live.honey.bean.im.alert.VoiceCallData
import com.live.honey.bean.im.alert.VoiceCallEvaluationData
import com.live.honey.bean.im.alert.VoiceCallTriggerRewardData
import com.live.honey.live.LiveActivity
import com.live.honey.live.component.voiceConnection.media.ConnectManager
import com.live.honey.module.main.MainActivity
import com.live.honey.module.me.ui.OtherPersonalActivity
import com.live.honey.module.voice.VoiceCallEngine
import com.live.honey.module.voice.views.VoiceCallingActivity
import com.live.honey.module.wallet.RechargeReporter
import com.live.honey.module.wallet.ui.PayRemindDialogFragment
import com.live.honey.module.wallet.ui.WalletActivity
import com.live.honey.module.webview.WebViewDialog
import com.live.honey.util.AndroidUtils
import com.live.honey.util.IdleTaskHelper
import com.live.honey.util.PlatformIdConfig
import com.live.honey.view.MaterialDialogFactory
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.PerfTrace
import com.welvavik.core.util.utilcode.util.SpUtils
import router.ActionRouter
import invite.InviteRoomManager
import org.greenrobot.eventbus.ThreadMode
import eventbus.EventBusHelper
import analytics.AnalyticsTracker

/**
 * 全局弹窗辅助类
 * 统一处理 EventBus 事件，管理弹窗的显示逻辑
 */
object GlobalDialogHelper {

    /**
     * isUpgradeDialogShowing reads this field, so while it holds a showing forced dialog most
     * other show methods return without doing anything.
     */
    private var upgradeDialog: UpgradeDialog? = null
    /**
     * This and the following fields each hold at most one dialog of their kind. A show method
     * closes and replaces it, and the matching dismiss listener or private dismiss helper sets it
     * back to null.
     */
    private var topUniversalDialog: TopUniversalDialog? = null
    private var getLocationDialog: LocationPermissionDialog? = null
    private var editProfileDialog: com.live.honey.module.voice.dialog.ImproveProfileDialog? = null
    private var cardMatchDialog: com.live.honey.module.match.dialog.MatchSuccessDialog? = null
    private var voiceCallDialog: VoiceCallDialog? = null
    private var webDialog: WebViewDialog? = null
    private var matchVoiceCallDialog: MatchVoiceCallDialog? = null
    private var roomJoinDialog: RoomJoinDialogFragment? = null
    private var voiceCallEvaluationDialog: VoiceCallEvaluationDialog? = null
    /**
     * This is the voice.dialog MatchVoiceCallDialog. It is a different class from the unqualified
     * MatchVoiceCallDialog in matchVoiceCallDialog, which resolves within this package even though
     * the simple names match.
     */
    private var voiceCallRewardDialog: com.live.honey.module.voice.dialog.MatchVoiceCallDialog? = null
    private var payRemindDialog: PayRemindDialogFragment? = null
    private var bindPhoneDialog: BindPhoneRewardDialog? = null
    private var normalDialog: NormalDialog? = null

    fun register() {
        EventBusHelper.register(this)
    }

    fun dismissAll() {
        // Unregistering first means no new event can open a dialog while the rest are being
        // closed. After this call, register has to run again before events are received.
        EventBusHelper.unregister(this)
        dismissUpgradeDialog()
        dismissTopUniversalDialog()
        dismissGetLocationDialog()
        dismissEditProfileDialog()
        // Card match has no private dismiss helper, so it is closed and cleared inline.
        cardMatchDialog?.dismiss()
        cardMatchDialog = null
        dismissVoiceCallDialog()
        dismissWebDialog()
        dismissMatchVoiceCallDialog()
        dismissRoomJoinDialog()
        dismissVoiceCallEvaluationDialog()
        dismissVoiceCallRewardDialog()
        dismissPayRemindDialog()
        dismissBindPhoneDialog()
        dismissNormalDialog()
    }

    /**
     * Each helper calls dismiss and then clears the field itself instead of relying on the dismiss
     * listener. The field is therefore null as soon as the helper returns.
     */
    private fun dismissUpgradeDialog() {
        upgradeDialog?.dismiss()
        upgradeDialog = null
    }

    private fun dismissTopUniversalDialog() {
        topUniversalDialog?.dismiss()
        topUniversalDialog = null
    }

    private fun dismissGetLocationDialog() {
        getLocationDialog?.dismiss()
        getLocationDialog = null
    }

    private fun dismissEditProfileDialog() {
        editProfileDialog?.dismiss()
        editProfileDialog = null
    }

    private fun dismissVoiceCallDialog() {
        voiceCallDialog?.dismiss()
        voiceCallDialog = null
    }

    private fun dismissWebDialog() {
        webDialog?.dismiss()
        webDialog = null
    }

    private fun dismissMatchVoiceCallDialog() {
        matchVoiceCallDialog?.dismiss()
        matchVoiceCallDialog = null
    }

    private fun dismissRoomJoinDialog() {
        roomJoinDialog?.dismiss()
        roomJoinDialog = null
    }

    private fun dismissVoiceCallEvaluationDialog() {
        voiceCallEvaluationDialog?.dismiss()
        voiceCallEvaluationDialog = null
    }

    private fun dismissVoiceCallRewardDialog() {
        voiceCallRewardDialog?.dismiss()
        voiceCallRewardDialog = null
    }

    private fun dismissPayRemindDialog() {
        payRemindDialog?.dismiss()
        payRemindDialog = null
    }

    private fun dismissBindPhoneDialog() {
        bindPhoneDialog?.dismiss()
        bindPhoneDialog = null
    }

    private fun dismissNormalDialog() {
        normalDialog?.dismiss()
        normalDialog = null
    }

    /**
     * 判断是否应该抑制弹窗显示（通话中 / 房间中 / 特定页面）
     */
    private fun shouldSuppressDialog(activity: Activity): Boolean {
        // An ongoing voice call or room connection suppresses the dialog outright, and the page
        // names matter only when neither is active. Example: with no call and no room, a top
        // activity named com.x.WalletActivity gives true through the substring match, while
        // MainActivity gives false.
        if ((! VoiceCallEngine.isBusy()) && ! ConnectManager.getConnectManager().isInRoom()) {
            // This is the fully qualified name, so contains matches any class whose name includes
            // one of the listed words, not only exact class names.
            val className = activity.javaClass.name
            if (
                className.contains("GenderVerificationActivity") ||
                    className.contains("VideoPlayerActivity") ||
                    className.contains("WalletActivity") ||
                    className.contains("LoginActivity")
            )
                return true

            return false
        }
        return true
    }

    /**
     * 判断当前是否在通话界面
     */
    private fun isInCallActivity(): Boolean {
        // Only VoiceCallingActivity and LiveActivity count here. showVoiceCall uses this check to
        // skip creating its dialog on those screens.
        return ActivityUtils.getTopActivity() is VoiceCallingActivity ||
            ActivityUtils.getTopActivity() is LiveActivity
    }

    /**
     * 判断强制升级弹窗是否正在显示
     */
    fun isUpgradeDialogShowing(): Boolean {
        // Returns true only when the dialog exists, is showing and reports isForce. A non-forced
        // upgrade dialog on screen gives false, so it does not block the other popups.
        if (upgradeDialog == null || !upgradeDialog!!.isShowing) return false
        if (upgradeDialog!!.isForce()) return true
        return false
    }

    // ==================== 显示方法 ====================

    fun showActiveData(data: ActiveData?) {
        // Leaves early when the account is identified and the SP_KEY_GUILD_NEW_GUIDE flag is not
        // set, since an absent key reads as false. An unidentified account, or one with the flag
        // set, goes on.
        if (AccountManager2.isIdentified() && !SpUtils.getInstance().getBoolean("SP_KEY_GUILD_NEW_GUIDE", false)) return
        val activity = ActivityUtils.getTopActivity() ?: return
        if (!ActivityUtils.isActivityAlive(activity) || isUpgradeDialogShowing()) return
        // The previous web dialog is closed and dropped even when the new data has no URL. An
        // event with an empty webUrl therefore only clears the current dialog.
        webDialog?.takeIf { it.isShowing }?.dismiss()
        webDialog = null
        if (!TextUtils.isEmpty(data?.webUrl)) {
            webDialog = WebViewDialog()
            // A 16 dp radius is set on all corners first. The later setCornerRadii call then
            // passes the per-corner values from data, each 0 when absent.
            val radius = AndroidUtils.dpToPx(16)
            webDialog?.let {
                it.setCornerRadii(radius, radius, radius, radius)
                // Fallbacks when data or a field is null: 0.8 width, 0.6 height, not centered,
                // isWithClose false, dim 0.5 and aspect ratio 0.0.
                it.setSize(data?.widthPercent ?: 0.8f, data?.heightPercent ?: 0.6f)
                it.setCentered(data?.isCenter ?: false)
                it.setFullScreen(data?.isWithClose ?: false)
                it.setDim(data?.maskOpacity ?: 0.5f)
                it.setAspectRatio(data?.hWRatio ?: 0.0)
                it.setCornerRadii(
                    data?.cornerTL ?: 0,
                    data?.cornerTR ?: 0,
                    data?.cornerBL ?: 0,
                    data?.cornerBR ?: 0,
                )
                it.setUrl(data?.webUrl)
                it.setOnDismissListener(WebDialogDismissListener())
                // A top activity that is not a FragmentActivity is passed as null. Most show calls
                // below use this same expression.
                it.show(if (activity is FragmentActivity) activity else null)
            }
        }
    }

    /**
     * Here the activity comes from the caller, and the forced upgrade check is the only guard.
     * onEventBindPhone does the liveness check before it calls this method.
     */
    fun showBindPhone(activity: Activity, from: String?) {
        if (!isUpgradeDialogShowing()) {
            bindPhoneDialog?.takeIf { it.isShowing }?.dismiss()
            bindPhoneDialog = null
            bindPhoneDialog = BindPhoneRewardDialog()
            bindPhoneDialog?.setOnDismissListener(BindPhoneDismissListener())
            // from is passed through as the source flag, and both paths in onEventBindPhone pass
            // "3".
            bindPhoneDialog?.setSourceFlag(from)
            bindPhoneDialog?.show(if (activity is FragmentActivity) activity else null)
        }
    }

    fun showEditProfile(data: EditProfileData?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (!ActivityUtils.isActivityAlive(activity) || isUpgradeDialogShowing()) return
        editProfileDialog?.takeIf { it.isShowing }?.dismiss()
        editProfileDialog = null
        editProfileDialog = com.live.honey.module.voice.dialog.ImproveProfileDialog()
        editProfileDialog?.let {
            it.setOnDismissListener(EditProfileDismissListener())
            it.tip = data?.title
            it.show(if (activity is FragmentActivity) activity else null)
        }
    }

    fun showGameCoinRecharge(data: GameCoinRechargeData?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (!ActivityUtils.isActivityAlive(activity) || isUpgradeDialogShowing()) return
        // This dialog is not kept in a field. Each event creates a fresh one without closing an
        // earlier one, and dismissAll never reaches it.
        val dialog = MaterialDialogFactory.createPositiveDialogWithCallback(
            activity,
            R.string.text_get_game_coin
        ) {
            // The positive action opens WalletActivity with 0 and reports the click. The show
            // report below is sent even if the factory returned null.
            WalletActivity.open(activity, 0)
            RechargeReporter.send("click_exchangegamecoin_popup")
        }
        // A null data or title shows an empty message.
        dialog?.let { it.message(text = data?.title ?: ""); it.show() }
        RechargeReporter.send("show_exchangegamecoin_popup")
    }

    fun showGetLocation(data: GetLocationData?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (!ActivityUtils.isActivityAlive(activity) || isUpgradeDialogShowing()) return
        getLocationDialog?.takeIf { it.isShowing }?.dismiss()
        getLocationDialog = null
        getLocationDialog = LocationPermissionDialog()
        getLocationDialog?.let {
            it.setOnDismissListener(GetLocationDismissListener())
            it.locationData = data
            it.show(if (activity is FragmentActivity) activity else null)
        }
    }

    fun showMatchVoiceCall(data: MatchVoiceCallData?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // Unlike most show methods, an already showing match call dialog is kept and the new event
        // is dropped instead of replacing it.
        if (!ActivityUtils.isActivityAlive(activity) ||
            (matchVoiceCallDialog != null && matchVoiceCallDialog!!.isShowing)
        ) return
        if (isUpgradeDialogShowing()) return
        // shouldSuppressDialog is applied only here, so calls, rooms and the listed pages block
        // this popup alone.
        if (shouldSuppressDialog(activity)) return
        matchVoiceCallDialog = null
        matchVoiceCallDialog = MatchVoiceCallDialog()
        matchVoiceCallDialog?.let {
            it.setOnDismissListener(MatchVoiceCallDismissListener())
            it.setData(data)
            it.show(if (activity is FragmentActivity) activity else null)
        }
    }

    fun showNormalDialog(data: NormalDialogData?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (!ActivityUtils.isActivityAlive(activity) || isUpgradeDialogShowing()) return
        normalDialog?.takeIf { it.isShowing }?.dismiss()
        normalDialog = null
        normalDialog = NormalDialog.newInstance(data)
        normalDialog?.let {
            it.setOnDismissListener(NormalDialogDismissListener())
            it.show(if (activity is FragmentActivity) activity else null)
        }
    }

    fun showPayRemind(data: PayRemindData?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (!ActivityUtils.isActivityAlive(activity) || isUpgradeDialogShowing()) return
        payRemindDialog?.takeIf { it.isShowing }?.dismiss()
        payRemindDialog = null
        payRemindDialog = PayRemindDialogFragment()
        payRemindDialog?.let {
            it.setOnDismissListener(PayRemindDismissListener())
            it.setPayRemindData(data)
            it.show(if (activity is FragmentActivity) activity else null)
        }
    }

    fun showRoomJoin(data: RoomJoinData?) {
        // The checks that need no activity run first, so a room connection or busy voice call
        // drops the popup before the top activity is read.
        if (isUpgradeDialogShowing()) return
        if (ConnectManager.getConnectManager().isInRoom() || VoiceCallEngine.isBusy()) return

        val activity = ActivityUtils.getTopActivity() ?: return
        // Only MainActivity and OtherPersonalActivity may host this dialog. On any other top
        // activity the event is dropped silently and no analytics event is sent.
        if (ActivityUtils.isActivityAlive(activity) && (activity is MainActivity ||
            activity is OtherPersonalActivity)
        ) {
            // This check runs only after the page check, and returning here also skips the
            // analytics event.
            if (InviteRoomManager.isInBlockingPage()) return
            roomJoinDialog?.takeIf { it.isShowing }?.dismiss()
            roomJoinDialog = null
            roomJoinDialog = RoomJoinDialogFragment()
            roomJoinDialog?.let {
                it.setOnDismissListener(RoomJoinDismissListener())
                it.setJoinData(data)
                it.show(if (activity is FragmentActivity) activity else null)
            }
            // Tracked once for each attempt that passed every check, right after show is called.
            AnalyticsTracker.trackEvent("show_room_join_dialog")
        }
    }

    fun showTopUniversal(data: TopUniversalData?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (!ActivityUtils.isActivityAlive(activity) || isUpgradeDialogShowing()) return
        topUniversalDialog?.takeIf { it.isShowing }?.dismiss()
        topUniversalDialog = null
        topUniversalDialog = TopUniversalDialog()
        topUniversalDialog?.let {
            it.setOnDismissListener(TopUniversalDismissListener())
            it.setData(data)
            it.show(if (activity is FragmentActivity) activity else null)
        }
    }

    fun showCardMatch(data: CardMatchData?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (!ActivityUtils.isActivityAlive(activity) || isUpgradeDialogShowing()) return
        cardMatchDialog?.takeIf { it.isShowing }?.dismiss()
        cardMatchDialog = null
        // newInstance takes the fixed source "im_match" and the matched user's uid, which is null
        // if data or user is null. The full data is then set on matchData.
        cardMatchDialog = com.live.honey.module.match.dialog.MatchSuccessDialog.newInstance(
            "im_match", data?.user?.uid
        )
        cardMatchDialog?.let {
            it.setOnDismissListener(CardMatchDismissListener())
            it.matchData = data
            it.show(if (activity is FragmentActivity) activity else null)
        }
    }

    fun showAppVersionUpgrade(data: AppVersionUpgradeData?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // A FragmentActivity is required because the show call below takes it directly.
        // data?.force == false is true only when data and force both exist and force is false. A
        // non-forced upgrade is therefore shown only when PerfTrace.isTraceEnabled() is true,
        // while null data or a null force passes this check. Example: force=false with tracing off
        // returns here, and force=true passes.
        if (!ActivityUtils.isActivityAlive(activity) ||
            activity !is FragmentActivity ||
            (data?.force == false && !PerfTrace.isTraceEnabled())
        ) return
        // An upgrade dialog that is already showing is kept, forced or not, and the new event is
        // ignored instead of replacing it.
        if (upgradeDialog?.isShowing == true) return
        upgradeDialog = null
        upgradeDialog = UpgradeDialog.newInstance(data)
        upgradeDialog?.let {
            it.setOnDismissListener(UpgradeDismissListener())
            // The object returned by setListener is what gets shown, and only when it is non-null.
            // Tapping upgrade routes the upgradeAction of the captured data, then dismisses
            // through the field, and UpgradeDismissListener then clears that field.
            val withListener = it.setListener(object : UpgradeListener {
                override fun onUpgrade() {
                    ActionRouter.route(activity, data?.upgradeAction)
                    upgradeDialog?.dismiss()
                }
            })
            if (withListener != null) {
                withListener.show(activity)
            }
        }
    }

    fun showVoiceCall(data: VoiceCallData?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (!ActivityUtils.isActivityAlive(activity) || isUpgradeDialogShowing()) return
        // The previous call dialog is always closed, even when no new one is created below.
        voiceCallDialog?.takeIf { it.isShowing }?.dismiss()
        voiceCallDialog = null
        // On VoiceCallingActivity or LiveActivity the event only clears the old dialog.
        if (!isInCallActivity()) {
            voiceCallDialog = VoiceCallDialog()
            voiceCallDialog?.let {
                it.setOnDismissListener(VoiceCallDismissListener())
                it.callData = data
                it.show(if (activity is FragmentActivity) activity else null)
            }
        }
    }

    fun showVoiceCallEvaluation(data: VoiceCallEvaluationData?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // As in showMatchVoiceCall, an evaluation dialog already on screen is kept and the new
        // event is dropped.
        if (!ActivityUtils.isActivityAlive(activity) ||
            isUpgradeDialogShowing() ||
            (voiceCallEvaluationDialog != null && voiceCallEvaluationDialog!!.isShowing)
        ) return
        voiceCallEvaluationDialog = null
        voiceCallEvaluationDialog = VoiceCallEvaluationDialog()
        voiceCallEvaluationDialog?.let {
            it.setOnDismissListener(VoiceCallEvaluationDismissListener())
            it.bindData(data)
            it.show(if (activity is FragmentActivity) activity else null)
        }
    }

    fun showVoiceCallTriggerReward(data: VoiceCallTriggerRewardData?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // WelroRoManager must also report isAttached. Otherwise nothing is closed or shown.
        if (!ActivityUtils.isActivityAlive(activity) || isUpgradeDialogShowing() ||
            !WelroRoManager.getInstance().isAttached
        ) return
        voiceCallRewardDialog?.takeIf { it.isShowing }?.dismiss()
        voiceCallRewardDialog = null
        voiceCallRewardDialog = com.live.honey.module.voice.dialog.MatchVoiceCallDialog()
        voiceCallRewardDialog?.let {
            it.setOnDismissListener(VoiceCallRewardDismissListener())
            it.rewardData = data
            it.show(if (activity is FragmentActivity) activity else null)
        }
    }

    // ==================== Idle 回调：直接复用显示方法 ====================

    private fun showVersionUpgradeIdle(data: AppVersionUpgradeData?) {
        // The idle lambdas call these private wrappers. Whenever IdleTaskHelper runs a lambda, the
        // same checks as the direct path are evaluated at that moment, not when the event arrived.
        showAppVersionUpgrade(data)
    }

    private fun showMatchSuccessIdle(data: CardMatchData?) {
        showCardMatch(data)
    }

    private fun showGameCoinRechargeIdle(data: GameCoinRechargeData?) {
        showGameCoinRecharge(data)
    }

    private fun showLocationRequestIdle(data: GetLocationData?) {
        showGetLocation(data)
    }

    private fun showMatchVoiceCallIdle(data: MatchVoiceCallData?) {
        showMatchVoiceCall(data)
    }

    private fun showNormalDialogIdle(data: NormalDialogData?) {
        showNormalDialog(data)
    }

    private fun showPayRemindIdle(data: PayRemindData?) {
        showPayRemind(data)
    }

    private fun showRoomJoinIdle(data: RoomJoinData?) {
        showRoomJoin(data)
    }

    private fun showTopUniversalIdle(data: TopUniversalData?) {
        showTopUniversal(data)
    }

    private fun showVoiceCallIdle(data: VoiceCallData?) {
        showVoiceCall(data)
    }

    private fun showVoiceCallTriggerRewardIdle(data: VoiceCallTriggerRewardData?) {
        showVoiceCallTriggerReward(data)
    }

    private fun showBindPhoneIdle(activity: Activity) {
        // Fixed source flag "3", the same value as the direct call in onEventBindPhone.
        showBindPhone(activity, "3")
    }

    // ==================== EventBus 订阅 ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNormalDialog(data: NormalDialogData?) {
        // EventBus calls these MAIN-mode subscribers on the main thread. withIdle receives a tag
        // and the show callback. When it returns false the dialog is shown right away, and when it
        // returns true showing is left to the callback. The result is logged at warn level, and
        // the handlers below follow the same pattern.
        val withIdle = IdleTaskHelper.withIdle("ShowNormalDialog") { showNormalDialogIdle(data) }
        LoganLogger.warn("GlobalDialogHelper", "ShowNormalDialog withIdle $withIdle")
        if (!withIdle) showNormalDialog(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAppVersionUpgrade(data: AppVersionUpgradeData?) {
        val withIdle = IdleTaskHelper.withIdle("ShowVersionUpgrade") { showVersionUpgradeIdle(data) }
        LoganLogger.warn("GlobalDialogHelper", "ShowVersionUpgrade withIdle $withIdle")
        if (!withIdle) showAppVersionUpgrade(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCardMatch(data: CardMatchData?) {
        // When PlatformIdConfig.isEnabled is set, the matched uid is also shown as a toast. It is
        // logged at debug level either way.
        if (PlatformIdConfig.isEnabled) {
            Toaster.show("userId: ${data?.user?.uid}")
        }
        LoganLogger.debug("GlobalDialogHelper", "userId: ${data?.user?.uid}")
        val withIdle = IdleTaskHelper.withIdle("ShowMatchSuccess") { showMatchSuccessIdle(data) }
        LoganLogger.warn("GlobalDialogHelper", "ShowMatchSuccess withIdle $withIdle")
        if (!withIdle) showCardMatch(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTopUniversal(data: TopUniversalData?) {
        val withIdle = IdleTaskHelper.withIdle("ShowUniversalTopNotify") { showTopUniversalIdle(data) }
        LoganLogger.warn("GlobalDialogHelper", "ShowUniversalTopNotify withIdle $withIdle")
        if (!withIdle) showTopUniversal(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGetLocation(data: GetLocationData?) {
        val withIdle = IdleTaskHelper.withIdle("ShowLocationRequest") { showLocationRequestIdle(data) }
        LoganLogger.warn("GlobalDialogHelper", "ShowLocationRequest withIdle $withIdle")
        if (!withIdle) showGetLocation(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventEditProfile(data: EditProfileData?) {
        // Edit profile, active and evaluation events skip withIdle and show at once.
        showEditProfile(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVoiceCall(data: VoiceCallData?) {
        val withIdle = IdleTaskHelper.withIdle("ShowVoiceCall") { showVoiceCallIdle(data) }
        LoganLogger.warn("GlobalDialogHelper", "ShowVoiceCall withIdle $withIdle")
        if (!withIdle) showVoiceCall(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventActive(data: ActiveData?) {
        // showActiveData also applies the account and guide-flag check before anything is shown.
        showActiveData(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMatchVoiceCall(data: MatchVoiceCallData?) {
        val withIdle = IdleTaskHelper.withIdle("ShowMatchVoiceCall") { showMatchVoiceCallIdle(data) }
        LoganLogger.warn("GlobalDialogHelper", "ShowMatchVoiceCall withIdle $withIdle")
        if (!withIdle) showMatchVoiceCall(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRoomJoin(data: RoomJoinData?) {
        val withIdle = IdleTaskHelper.withIdle("ShowRoomJoin") { showRoomJoinIdle(data) }
        LoganLogger.warn("GlobalDialogHelper", "ShowRoomJoin withIdle $withIdle")
        if (!withIdle) showRoomJoin(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVoiceCallEvaluation(data: VoiceCallEvaluationData?) {
        showVoiceCallEvaluation(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVoiceCallTriggerReward(data: VoiceCallTriggerRewardData?) {
        val withIdle = IdleTaskHelper.withIdle("ShowVoiceCallTriggerReward") { showVoiceCallTriggerRewardIdle(data) }
        LoganLogger.warn("GlobalDialogHelper", "ShowVoiceCallTriggerReward withIdle $withIdle")
        if (!withIdle) showVoiceCallTriggerReward(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPayRemind(data: PayRemindData?) {
        val withIdle = IdleTaskHelper.withIdle("ShowPayRemind") { showPayRemindIdle(data) }
        LoganLogger.warn("GlobalDialogHelper", "ShowPayRemind withIdle $withIdle")
        if (!withIdle) showPayRemind(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBindPhone(data: BindPhoneData?) {
        // The activity is read and checked when the event arrives and then captured by the lambda.
        // The idle path therefore shows on that same activity even if another one is on top by the
        // time it runs.
        val activity = ActivityUtils.getTopActivity() ?: return
        if (!ActivityUtils.isActivityAlive(activity)) return
        val withIdle = IdleTaskHelper.withIdle("ShowBindPhoneReward") { showBindPhoneIdle(activity) }
        LoganLogger.warn("GlobalDialogHelper", "ShowBindPhoneReward withIdle $withIdle")
        if (!withIdle) showBindPhone(activity, "3")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGameCoinRecharge(data: GameCoinRechargeData?) {
        val withIdle = IdleTaskHelper.withIdle("ShowGameCoinRecharge") { showGameCoinRechargeIdle(data) }
        LoganLogger.warn("GlobalDialogHelper", "ShowGameCoinRecharge withIdle $withIdle")
        if (!withIdle) showGameCoinRecharge(data)
    }

    // ==================== Dismiss Listeners ====================

    private class TopUniversalDismissListener : DialogDismissListener {
        /**
         * Each dismiss listener only clears its own field. The next show then creates a fresh
         * dialog, and the isShowing checks see null.
         */
        override fun onDismiss() {
            topUniversalDialog = null
        }
    }

    private class WebDialogDismissListener : DialogDismissListener {
        override fun onDismiss() {
            webDialog = null
        }
    }

    private class BindPhoneDismissListener : DialogDismissListener {
        override fun onDismiss() {
            bindPhoneDialog = null
        }
    }

    private class EditProfileDismissListener : DialogDismissListener {
        override fun onDismiss() {
            editProfileDialog = null
        }
    }

    private class GetLocationDismissListener : DialogDismissListener {
        override fun onDismiss() {
            getLocationDialog = null
        }
    }

    private class UpgradeDismissListener : DialogDismissListener {
        override fun onDismiss() {
            // Clearing this field makes isUpgradeDialogShowing return false, which lets the other
            // popups through again.
            upgradeDialog = null
        }
    }

    private class CardMatchDismissListener : DialogDismissListener {
        override fun onDismiss() {
            cardMatchDialog = null
        }
    }

    private class VoiceCallDismissListener : DialogDismissListener {
        override fun onDismiss() {
            voiceCallDialog = null
        }
    }

    private class MatchVoiceCallDismissListener : DialogDismissListener {
        override fun onDismiss() {
            matchVoiceCallDialog = null
        }
    }

    private class RoomJoinDismissListener : DialogDismissListener {
        override fun onDismiss() {
            roomJoinDialog = null
        }
    }

    private class VoiceCallEvaluationDismissListener : DialogDismissListener {
        override fun onDismiss() {
            voiceCallEvaluationDialog = null
        }
    }

    private class VoiceCallRewardDismissListener : DialogDismissListener {
        override fun onDismiss() {
            voiceCallRewardDialog = null
        }
    }

    private class PayRemindDismissListener : DialogDismissListener {
        override fun onDismiss() {
            payRemindDialog = null
        }
    }

    private class NormalDialogDismissListener : DialogDismissListener {
        override fun onDismiss() {
            normalDialog = null
        }
    }
}
