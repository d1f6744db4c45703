/*
 * Holds one guild banner entry: a numeric id, a title, a cover and an action string.
 */
package com.live.honey.bean.guild

/**
 * 公会运营位。
 */
class GuildBanner {
    var bannerId: Long = 0
    var title: String? = null
    var cover: String? = null
    var action: String? = null
}
