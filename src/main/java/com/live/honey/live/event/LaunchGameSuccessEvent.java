package com.live.honey.live.event;

import event.BaseEvent;

//拉取游戏成功 直播间游戏通知
public class LaunchGameSuccessEvent extends BaseEvent {

}
