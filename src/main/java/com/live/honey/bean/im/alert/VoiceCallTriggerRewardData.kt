/*
 * Holds the photo, title, subtitle and button text of the call reward popup.
 */
package com.live.honey.bean.im.alert

/**
 * 通话奖励弹窗。
 */
class VoiceCallTriggerRewardData {
    var photo: String? = null
    var title: String? = null
    var subTitle: String? = null
    var buttonText: String? = null
}
