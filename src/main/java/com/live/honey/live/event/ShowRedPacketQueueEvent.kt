package com.live.honey.live.event

import event.BaseEvent

/***
 *  显示红包队列
 */
class ShowRedPacketQueueEvent : BaseEvent()
