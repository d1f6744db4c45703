/*
 * Contract for the chat view that ChatComponent drives: one method per room event it relays, plus
 * onDetach, which the component calls before its own detach.
 */
package com.live.honey.live.component.chat;

import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.event.BottomGameChangeEvent;

public interface IRoomChatView extends IOrderView {
    void init(RoomProfileFullBean bean);

    void initRoomExt(LiveRoomExtBean extBean);

    void onReset();

    void onDetach();

    void handlePkEvent(boolean open);

    void bottomRoomGameChangeEvent(BottomGameChangeEvent switchEvent);

    void initLayoutParams(int topMargin , int bottomMargin);
}
