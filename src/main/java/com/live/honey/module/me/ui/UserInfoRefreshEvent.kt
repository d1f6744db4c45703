package com.live.honey.module.me.ui

import event.BaseEvent

/**
 * 本人资料有变，个人中心重新读取。
 */
class UserInfoRefreshEvent : BaseEvent()
