/*
 * Declares the calls an operation banner view takes: setup from the profile event and top and
 * bottom margins, the full banner map or a single changed banner, PK and game height changes, room
 * mode, reset and detach.
 */
package com.live.honey.live.component.entrance;

import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.bean.OperationsBean;
import com.live.honey.live.bean.RoomShowMode;
import com.live.honey.live.event.BottomGameChangeEvent;
import java.util.LinkedHashMap;

/**
 * View contract driven by EntranceComponent: the operation banners of the room.
 */
public interface IEntranceView extends IOrderView {
    void bottomRoomGameChangeEvent(BottomGameChangeEvent event);

    void changeRoomMode(boolean isCanSpeakDefault, RoomShowMode roomShowMode);

    void handlePkEvent(boolean open);

    void init(OnRoomProfileInitEvent event);

    void initLayoutTopParams(int topMargin, int bottomMargin);

    /**
     * LinkedHashMap keeps the order in which entries were put in, so the banners can follow it.
     */
    void initOperations(LinkedHashMap<String, OperationsBean> operations, String masterId);

    void onDetach();

    void onReset();

    void updateSingleOperations(OperationsBean operationsBean, String masterId);
}
