/*
 * Holds the phone binding reward: the title, icon and coin text, a claim flag, the button text,
 * the claim key and a list of task rows.
 */
package com.live.honey.bean.phone

import com.welvavik.core.api.base.BaseApiBean

/**
 * 绑定手机奖励；actKey identifies the reward to claim.
 */
class PhoneBindRewardData : BaseApiBean() {
    var title: String? = null
    var icon: String? = null
    var rewardCoins: String? = null
    var canClaim: Boolean = false
    var buttonText: String? = null
    var actKey: String? = null
    var lists: List<TaskData>? = null
}
