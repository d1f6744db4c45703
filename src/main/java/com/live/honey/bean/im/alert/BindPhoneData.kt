package com.live.honey.bean.im.alert

/**
 * 绑定手机弹窗；src tells where it was asked for.
 */
class BindPhoneData {
    var src: String? = null
}
