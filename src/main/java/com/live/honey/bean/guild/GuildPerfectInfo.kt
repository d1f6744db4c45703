/*
 * Holds the title, description and action of one prompt to complete profile details.
 */
package com.live.honey.bean.guild

/**
 * 完善信息的入口（提现资料、换头像）。
 */
class GuildPerfectInfo {
    var title: String? = null
    var desc: String? = null
    var action: String? = null
}
