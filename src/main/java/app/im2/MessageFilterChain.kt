/*
 * Combines many message handlers into a single MessageFilter. checkers is an ordered, public,
 * mutable list that Java code can reach directly as a field. matchesType accepts a message as soon
 * as any handler accepts both its type and the message. isTypeAllowed accepts only type 5.
 */
package app.im2

import im.filter.MessageFilter
import app.im.handler.*
import com.live.honey.bean.im.CloudIMMessage

/** 消息过滤链 */
class MessageFilterChain : MessageFilter() {
    
    /**
     * 业务链
     * 维护有序的拦截器链。
     */
    @JvmField
    var checkers: ArrayList<MessageFilter.FilterCallback> = arrayListOf(
        BaseTypeHandler(),
        FirstChargeHandler(),
        GameCoinsHandler(),
        NewMomentHandler(),
        VoiceCallRefreshHandler(),
        SayHiHandler(),
        SuperExposureHandler(),
        GiftWallLevelHandler(),
        CoinsUpdateHandler(),
        FirebaseEventHandler(),
        EntranceMenuHandler(),
        SalvageLogHandler(),
        ActionHandler(),
        ChatCountUnlockHandler(),
        SilentMessageHandler(),
        ActionMessageHandler(),
        PersonalAnchorHandler(),
        ChangeTabModeHandler(),
        RefreshDramaEntranceHandler(),
        SilverUpdateHandler(),
        AiChatSuggestionHandler(),
        ChatCallPermissionHandler(),
        ChatImagePermissionHandler(),
        ChatAnchorTaskHandler(),
        RelationShipMessageHandler(),
        CallSayHiStatusHandler(),
        IntimacyUpdateHandler(),
        BosomFriendHandler(),
    )
    
    /** 检查消息是否符合过滤条件 */
    override fun matchesType(message: CloudIMMessage, type: Int): Boolean {
        // any stops at the first handler that accepts, so handlers later in the list are not
        // consulted for that message. The && calls matchesMessage only when matchesType(type) is
        // true.
        return checkers.any { callback ->
            callback.matchesType(type) && callback.matchesMessage(message)
        }
    }
    
    /** 检查消息类型是否允许过滤 */
    override fun isTypeAllowed(type: Int): Boolean {
        // Any type other than 5 returns false.
        return 5 == type
    }
    
    companion object
}
