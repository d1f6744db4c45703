/*
 * Accepts only type 4 messages and offers each one to a fixed list of popup handlers. The message
 * counts as matched when some handler accepts both its type and the message itself.
 */
package app.im2

import app.im.popup.*
import com.live.honey.bean.im.CloudIMMessage
import im.filter.MessageFilter

/**
 * 系统警告消息：按弹窗类型交给对应的弹窗处理器。
 */
class CloudMessageInterceptor : MessageFilter() {

    /**
     * The order of this list matters: any stops at the first handler that matches, so handlers
     * after it are not called for that message.
     */
    private val checkers: List<MessageFilter.FilterCallback> = listOf(
        AppVersionUpgradePopupHandler(),
        CardMatchPopupHandler(),
        TopUniversalPopupHandler(),
        EditProfilePopupHandler(),
        GetLocationPopupHandler(),
        MainTabTipPopupHandler(),
        UnlockInviteCallPopupHandler(),
        VoiceCallPopupHandler(),
        ActivePopupHandler(),
        MatchVoiceCallPopupHandler(),
        GameCoinRechargePopupHandler(),
        RoomJoinPopupHandler(),
        VoiceCallEvaluationPopupHandler(),
        VoiceCallTriggerRewardPopupHandler(),
        PayRemindPopupHandler(),
        BindPhonePopupHandler(),
        NormalDialogPopupHandler(),
    )

    override fun matchesType(message: CloudIMMessage, type: Int): Boolean {
        // The && skips matchesMessage for a handler whose type check fails. An empty match across
        // all handlers returns false.
        return checkers.any { it.matchesType(type) && it.matchesMessage(message) }
    }

    override fun isTypeAllowed(type: Int): Boolean {
        return 4 == type
    }
}
