/*
 * Result of creating a group, carrying the new group's info, or null when it is absent.
 */
package com.live.honey.bean.group

import com.welvavik.core.api.base.BaseApiBean

/**
 * 创建群的结果。
 */
class CreateGroupData : BaseApiBean() {
    var info: GroupInfo? = null
}
