/*
 * Describes one guild feature entry: its id, source, title, icon, action and a nullable dot count.
 */
package com.live.honey.bean.guild

/**
 * 公会功能入口；redDotShow is the dot count.
 */
class GuildModule {
    var id: String? = null
    var src: String? = null
    var title: String? = null
    var icon: String? = null
    var action: String? = null
    var redDotShow: Int? = null
}
