/*
 * Turns a purchase result into follow-up events. A JOIN_MEMBER buy type posts a MemberStatusEvent
 * built from true, null and the event's star id on the event bus, while NORMAL and every other
 * type do nothing.
 */
package com.live.honey.live.component.productpanel;

import com.live.honey.live.event.BuyProductEvent;
import com.live.honey.live.event.MemberStatusEvent;

import eventbus.EventBusHelper;

public class HandleBuyGiftMamager {

    public static final int NORMAL = 0;
    public static final int JOIN_MEMBER = 1;

    /**
     * 购买礼物接收事件
     *
     * @param buyProductEvent 购买结果事件
     */
    public static void handleBuyResultEvent(BuyProductEvent buyProductEvent) {
        switch (buyProductEvent.getBuyType()) {
            case NORMAL:
                break;
            case JOIN_MEMBER:
                EventBusHelper.post(new MemberStatusEvent(true, null, buyProductEvent.getStarId()));
                break;
            default:
                break;
        }
    }
}
