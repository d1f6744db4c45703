package com.live.honey.live.event;

import event.BaseEvent;

//去大转盘
public class GotoLuckWheelEvent extends BaseEvent {
}
