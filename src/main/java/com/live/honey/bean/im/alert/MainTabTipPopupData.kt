package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a MainTabTipData.
 */
class MainTabTipPopupData {
    var popup: MainTabTipData? = null
}
