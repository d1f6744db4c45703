/*
 * View contract that is notified with the id of a newly created room.
 */
package com.live.honey.module.hot.live.hot;

import mvp.BaseView;

public interface HotRoomView extends BaseView {
    void onRoomCreated(String roomNo);
}
