/*
 * The outermost layer of the live room. addChildComponent builds every child view on the supplied
 * layerLayout and attaches its component in a fixed sequence: header area, then chat and game
 * mode, then bottom bar, bottom game, wheel and entrance. The bottom shadow, PK and red packet
 * children are not attached inline; they are wrapped in a block handed to scheduleLazyAttach.
 * onRoomProfileInit, an EventBus subscriber for OnRoomProfileInitEvent, calls armLazyAttach. The
 * order constants are shared by several views, so each value names a slot rather than a unique
 * position.
 */
package com.live.honey.live.base.component

import android.app.Activity
import android.widget.FrameLayout
import com.live.honey.live.base.event.OnRoomProfileInitEvent
import com.live.honey.live.component.bottombar.BottomBarComponent
import com.live.honey.live.component.bottombar.BottomBarIView
import com.live.honey.live.component.bottomshadow.BottomShadowComponent
import com.live.honey.live.component.bottomshadow.BottomShadowView
import com.live.honey.live.component.chat.ChatComponent
import com.live.honey.live.component.chat.RoomChatView
import com.live.honey.live.component.contribution.ContributionComponent
import com.live.honey.live.component.contribution.ContributionView
import com.live.honey.live.component.entrance.EntranceComponent
import com.live.honey.live.component.entrance.EntranceView
import com.live.honey.live.component.game.bottomgame.BottomGameComponent
import com.live.honey.live.component.game.bottomgame.BottomGameView
import com.live.honey.live.component.game.gamemode.GameModeGameView
import com.live.honey.live.component.game.gamemode.GameModeGameViewComponent
import com.live.honey.live.component.game.wheel.WheelComponent
import com.live.honey.live.component.game.wheel.WheelView
import com.live.honey.live.component.headerbar.HeaderBarComponent
import com.live.honey.live.component.headerbar.HeaderBarIView
import com.live.honey.live.component.member.RoomMemberComponent
import com.live.honey.live.component.member.RoomMemberView
import com.live.honey.live.component.onlineuser.OnlineUserComponent
import com.live.honey.live.component.onlineuser.OnlineUserView
import com.live.honey.live.component.pk.PKComponent
import com.live.honey.live.component.pk.PKView
import com.live.honey.live.component.redpacket.RedPacketComponent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 最外层
 *
 */
class BasisRootComponent(activity: Activity?, layout: FrameLayout?, var src: String?) :
    BaseLayerComponent(activity, layout) {

    override fun getName(): String {
        return "RootLayerComponent"
    }

    override fun addChildComponent(layerLayout: FrameLayout) {
        // 头部 房间信息，人气  贡献榜
        attachChild(HeaderBarComponent(activity, HeaderBarIView(layerLayout, HEADER_BAR_ORDER, src)))
        // The contribution, online user and member views share HEADER_BAR_ORDER (0) with the
        // header bar.
        attachChild(ContributionComponent(activity, ContributionView(layerLayout, HEADER_BAR_ORDER)))
        attachChild(OnlineUserComponent(activity, OnlineUserView(layerLayout, HEADER_BAR_ORDER)))
        attachChild(RoomMemberComponent(activity, RoomMemberView(layerLayout, HEADER_BAR_ORDER)))
        // 中间聊天框 游戏模式
        attachChild(ChatComponent(activity, RoomChatView(layerLayout, CHAT_ORDER)))
        // Game mode uses PK_ORDER, which equals CHAT_ORDER (1) and is also the value passed to
        // PKView in the deferred block.
        attachChild(GameModeGameViewComponent(activity, GameModeGameView(layerLayout, PK_ORDER)))
        // 底部
        attachChild(BottomBarComponent(activity, BottomBarIView(layerLayout, BOTTOM_BAR_ORDER)))
        attachChild(BottomGameComponent(activity, BottomGameView(layerLayout, BOTTOM_GAME_ORDER)))
        // The wheel view reuses BOTTOM_BAR_ORDER (3), the same value as ENTRANCE_ORDER.
        attachChild(WheelComponent(activity, WheelView(layerLayout, BOTTOM_BAR_ORDER)))
        attachChild(EntranceComponent(activity, EntranceView(layerLayout, ENTRANCE_ORDER)))

        // The block captures activity and layerLayout, and scheduleLazyAttach decides when it
        // runs. Anything added here depends on that path rather than on addChildComponent
        // returning.
        scheduleLazyAttach {
            attachChild(BottomShadowComponent(activity, BottomShadowView(layerLayout, SHADOW_ORDER)))
            attachChild(PKComponent(activity, PKView(layerLayout, PK_ORDER)))
            // The red packet component is created with the activity alone and has no view on the
            // layer layout.
            attachChild(RedPacketComponent(activity))
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver the event on the main thread. The event value is not
     * read and may be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomProfileInit(event: OnRoomProfileInitEvent?) {
        armLazyAttach()
    }


    /**
     * Order values paired by view: 0 header area; 1 chat, game mode and PK; 2 shadow; 3 bottom
     * bar, wheel and entrance; 4 bottom game.
     */
    companion object {
        private const val HEADER_BAR_ORDER = 0
        private const val CHAT_ORDER = 1
        private const val PK_ORDER = 1
        private const val SHADOW_ORDER = 2
        private const val BOTTOM_BAR_ORDER = 3
        private const val ENTRANCE_ORDER = 3
        private const val BOTTOM_GAME_ORDER = 4
        private const val HEART_ORDER = 4

    }

}
