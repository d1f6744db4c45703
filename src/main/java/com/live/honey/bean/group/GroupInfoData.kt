package com.live.honey.bean.group

import com.welvavik.core.api.base.BaseApiBean

/**
 * 群详情。status 0 is a normal group; 1 and 2 mean the user was removed or the group dissolved.
 */
class GroupInfoData(
    var info: GroupInfo? = null,
    var status: Int = 0,
    var canRecall: Boolean = false,
) : BaseApiBean()
