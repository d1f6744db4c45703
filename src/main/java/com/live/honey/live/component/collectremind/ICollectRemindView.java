/*
 * Lets the component show the save-room reminder with room display data and hide it on detach or
 * reset.
 */
package com.live.honey.live.component.collectremind;

import com.live.honey.live.base.component.IOrderView;

public interface ICollectRemindView extends IOrderView {
    void onDetach();

    void showCollectRemind(String title, String cover, String roomCoverBorderPag, String roomCoverBorder,
                           String masterId, String countryFlag);
}
