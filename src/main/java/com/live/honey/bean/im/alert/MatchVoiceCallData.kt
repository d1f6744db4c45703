/*
 * Holds the photo, title, subtitle and button text of the match call popup.
 */
package com.live.honey.bean.im.alert

/**
 * 匹配通话弹窗。
 */
class MatchVoiceCallData {
    var photo: String? = null
    var title: String? = null
    var subTitle: String? = null
    var buttonText: String? = null
}
