package com.live.honey.live.event;

import event.BaseEvent;

//直播间展示游戏中心
public class ShowGameCenterEvent extends BaseEvent {
}
