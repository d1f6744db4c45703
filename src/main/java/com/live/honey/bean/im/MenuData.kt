/*
 * Holds one menu item's title and action string.
 */
package com.live.honey.bean.im

/**
 * 底部菜单的一项。
 */
class MenuData {
    var title: String? = null
    var action: String? = null
}
