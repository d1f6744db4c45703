package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a BindPhoneData.
 */
class BindPhonePopupData {
    var popup: BindPhoneData? = null
}
