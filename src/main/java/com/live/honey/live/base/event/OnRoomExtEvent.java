/*
 * Event carrying the LiveRoomExtBean given at construction; with no setter and no default
 * constructor, that reference stays fixed.
 */
package com.live.honey.live.base.event;

import com.live.honey.live.bean.LiveRoomExtBean;

import event.BaseEvent;

public class OnRoomExtEvent extends BaseEvent {

    private LiveRoomExtBean mExtBean;

    public OnRoomExtEvent(LiveRoomExtBean liveRoomExtBean) {
        mExtBean = liveRoomExtBean;
    }

    public LiveRoomExtBean getmExtBean() {
        return mExtBean;
    }
}
