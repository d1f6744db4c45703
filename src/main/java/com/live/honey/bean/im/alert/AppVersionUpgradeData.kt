package com.live.honey.bean.im.alert

import java.io.Serializable

/**
 * 升级弹窗；a forced upgrade cannot be dismissed.
 */
class AppVersionUpgradeData : Serializable {
    var force: Boolean? = null
    var upgradeAction: String? = null
    var title: String? = null
    var content: List<String>? = null
}
