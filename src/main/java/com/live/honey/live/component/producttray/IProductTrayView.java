/*
 * Declares what a gift tray view must offer beyond IOrderView: two lists of trays, high and low,
 * and hooks that react to room mode changes, layout height, the gift panel, tray visibility and
 * room profile setup.
 */
package com.live.honey.live.component.producttray;

import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.base.event.OnRoomProfileInitEvent;
import com.live.honey.live.bean.RoomShowMode;
import java.util.List;

/**
 * View contract driven by ProductTrayComponent: the gift trays.
 */
public interface IProductTrayView extends IOrderView {
    void changeRoomMode(boolean isModeChanged, RoomShowMode roomShowMode);

    List<GiftTrayViewMix> getHighGiftTrayViews();

    List<GiftTrayViewMix> getLowGiftTrayViews();

    void giftPanelShow(int keyboardHeight);

    void heightChange(int topMargin);

    void init(OnRoomProfileInitEvent event);

    void setGiftTrayVisibility(boolean isVisible);
}
