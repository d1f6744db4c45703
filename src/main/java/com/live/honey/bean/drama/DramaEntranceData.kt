/*
 * Free-drama entrance data: an isShow flag, false by default, plus a title, an icon, day text with
 * its icon, and an action.
 */
package com.live.honey.bean.drama

/**
 * 免费看剧入口。
 */
class DramaEntranceData {
    var isShow: Boolean = false
    var title: String? = null
    var icon: String? = null
    var days: String? = null
    var daysIcon: String? = null
    var action: String? = null
}
