package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a PayRemindData.
 */
class PayRemindPopupData {
    var popup: PayRemindData? = null
}
