/*
 * Declares the calls the online-user component makes on its view: setup from the room profile,
 * showing the member count, refreshing count and user list, layout, room mode, reset and detach.
 */
package com.live.honey.live.component.onlineuser;

import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.bean.OnlineUserBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.bean.RoomShowMode;
import java.util.List;

/**
 * View contract driven by OnlineUserComponent: the online users and their count.
 */
public interface OnlineUserIView extends IOrderView {
    void init(RoomProfileFullBean bean);

    void handleMemberCountView(boolean isShow);

    void updateOnlineNum(long onlineNum, List<OnlineUserBean> list);

    void onReset();

    void initLayoutParams(int topMargin);

    void changeRoomMode(boolean changeUi, RoomShowMode roomShowMode);

    void onDetach();
}
