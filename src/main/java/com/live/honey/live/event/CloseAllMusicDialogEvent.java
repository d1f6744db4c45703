package com.live.honey.live.event;

import event.BaseEvent;

//关闭所有音乐弹窗
public class CloseAllMusicDialogEvent extends BaseEvent {
}
