package com.live.honey.live.event;

import event.BaseEvent;

//start game event.
public class StartBunchGameEvent extends BaseEvent {
}
