/*
 * Wraps one nullable AppVersionUpgradeData in the popup field.
 */
package com.live.honey.bean.im

import com.live.honey.bean.im.alert.AppVersionUpgradeData

/**
 * 配置里的升级弹窗。
 */
class AlertBean {
    var popup: AppVersionUpgradeData? = null
}
