/*
 * Calls WheelComponent makes on the wheel view: room id, master flag, profile and wheel config,
 * each wheel data update, a query for whether a wheel is there, and hide, reset and detach.
 */
package com.live.honey.live.component.game.wheel;

import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.bean.LiveRoomExtBean;
import com.live.honey.live.bean.RoomProfileFullBean;
import com.live.honey.live.bean.WheelDataBean;

/**
 * View contract driven by WheelComponent: the wheel game.
 */
public interface IWheelView extends IOrderView {
    void clearDisplaySet();

    /**
     * Receives each wheel state update, named wrd here.
     */
    void handleWheel(WheelDataBean wrd);

    boolean hasWheel();

    void hideWheel();

    void onDetach();

    void reset();

    void setIsMaster(boolean isMaster);

    void setRoomId(String roomId);

    void setRoomProfileFullBean(RoomProfileFullBean fullBean);

    void setWheelConfig(LiveRoomExtBean.WheelConfig wheelConfig);

    void showRecharge();
}
