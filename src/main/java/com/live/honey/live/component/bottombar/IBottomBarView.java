/*
 * Declares the calls a bottom bar view takes: setup from the full room profile, chat role and seat
 * mute, PK and lock state, counts and red dots, game height changes, the more menu, message tips
 * and teardown. It extends IOrderView without a type argument, so no component type is bound here.
 */
package com.live.honey.live.component.bottombar;

import com.live.honey.bean.im.alert.MainTabTipData;
import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.event.BottomGameChangeEvent;

/**
 * View contract driven by BottomBarComponent: the bottom bar of the room.
 */
public interface IBottomBarView extends IOrderView {
    /**
     * Takes the whole event, unlike BottomShadowView, which is given only its game height.
     */
    void bottomRoomGameChangeEvent(BottomGameChangeEvent event);

    void init(RoomProfileFullBean bean);

    void onDetach();

    void setChatRole(int role);

    void setPKState(boolean isStart);

    void showMessageTips(MainTabTipData tipData);

    void showMoreMenu(String roomId);

    void showMsgRedDot();

    void updateBackpackNum(int count);

    void updateBottomBar(boolean isOnline);

    void updateDotState(int type, boolean showReddot);

    void updateLinkNum(int location);

    void updateLiveRoomExt(LiveRoomExtBean extBean);

    void updateLock(boolean isLocked);

    void userSeatMute(boolean isMute);
}
