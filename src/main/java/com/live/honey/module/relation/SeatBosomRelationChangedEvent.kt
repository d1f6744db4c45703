package com.live.honey.module.relation

import event.BaseEvent

/**
 * 麦位上的亲密关系已更新（SeatBosomRelationManager 发出）。
 */
class SeatBosomRelationChangedEvent : BaseEvent()
