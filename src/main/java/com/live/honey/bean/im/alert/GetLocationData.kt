/*
 * Holds the title, subtitle and button text of the location permission popup.
 */
package com.live.honey.bean.im.alert

/**
 * 请求定位权限的弹窗。
 */
class GetLocationData {
    var title: String? = null
    var subTitle: String? = null
    var buttonText: String? = null
}
