package com.live.honey.module.relation

import event.BaseEvent

/**
 * 本人亲密关系表已更新。
 */
class SelfRelationChangedEvent : BaseEvent()
