/*
 * Red packet setup options from an API response: coin, split-count, countdown and task-type
 * choices, each list nullable.
 */
package com.live.honey.live.bean

import com.welvavik.core.api.base.BaseApiBean

data class RedPacketConfigBean(
    var coinDesc: String? = null,
    var splitCounts: List<Int>? = null,
    var coinConfigs: List<RedPacketCoinItem>? = null,
    var countdowns: List<RedPacketCountDownItem>? = null,
    var taskTypes: List<RedPacketTaskItem>? = null
) : BaseApiBean()
