/*
 * Holds a recharge reminder popup's texts, background, photo and button text, plus a list of
 * content lines and an action.
 */
package com.live.honey.bean.im.alert

/**
 * 充值提醒弹窗。
 */
class PayRemindData {
    var title: String? = null
    var subTitle: String? = null
    var bgUrl: String? = null
    var photo: String? = null
    var buttonText: String? = null
    var content: List<String>? = null
    var action: String? = null
}
