package com.live.honey.live.event;

import event.BaseEvent;

//直播间关闭GiftPanel
public class CloseGiftPanelEvent extends BaseEvent {
}
