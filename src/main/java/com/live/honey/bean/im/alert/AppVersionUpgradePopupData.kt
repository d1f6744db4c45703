package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a AppVersionUpgradeData.
 */
class AppVersionUpgradePopupData {
    var popup: AppVersionUpgradeData? = null
}
