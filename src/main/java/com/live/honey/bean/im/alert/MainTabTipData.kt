package com.live.honey.bean.im.alert

/**
 * 底部 tab 上的气泡提示；positionType names the tab ("im", "card", ...).
 */
class MainTabTipData {
    var positionType: String? = null
    var isShowInTab: Boolean? = null
    var force: Boolean? = null
    var text: String? = null
    var icon: String? = null
    var textColor: String? = null
    var bgColor: String? = null
}
