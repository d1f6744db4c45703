package com.live.honey.module.relation

import event.BaseEvent

/**
 * 资料页的亲密关系需要重新加载。
 */
class ProfileRelationRefreshEvent : BaseEvent()
