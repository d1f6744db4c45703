/*
 * Lists the calls HeaderBarComponent makes on the header bar view; each one applies a single room
 * event or push to the UI. All of them come from main-thread subscribers.
 */
package com.live.honey.live.component.headerbar;

import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.RedPacketBean;
import com.live.honey.live.bean.RoomChangeResource;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.bean.RoomSettingData;
import com.live.honey.live.bean.RoomShowMode;

import java.util.List;

public interface IHeaderBarView extends IOrderView {
    void changeRoomMode(boolean changeUi, RoomShowMode roomShowMode);

    void handleInvite(boolean show);

    void init(RoomProfileFullBean roomProfileFullBean);

    void initExt(LiveRoomExtBean liveRoomExtBean);

    void onDetach();

    void onReset();

    void setPKState(boolean started);

    /**
     * Music stop passes false together with the default music text.
     */
    void showMusic(boolean show, String musicName);

    void updateCollectState(boolean collected);

    void updateCover(String cover);

    /**
     * May receive null when no cover border has been cached yet.
     */
    void updateCoverBorder(RoomChangeResource roomChangeResource);

    void updateLock(boolean locked);

    void updateOnlineState(boolean online);

    void updateRedPacket(List<RedPacketBean> bags);

    /**
     * Rank and value come straight from the heat change push.
     */
    void updateRoomHeat(String rank, int value);

    /**
     * Reached through the component's update timer helper, not directly from the push.
     */
    void updateRoomLevel(String roomLevel);

    void updateRoomSettingList(List<RoomSettingData> settings);

    void updateTitle(String title);

    void updateUserStealth(boolean invisible);
}
