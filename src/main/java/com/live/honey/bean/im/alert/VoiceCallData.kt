/*
 * Describes an incoming call popup. It holds the caller, a nullable price type and status, and a
 * photo, and its nested Price and Label types hold the price text and a styled label.
 */
package com.live.honey.bean.im.alert

import com.live.honey.bean.User

/**
 * 来电邀请弹窗；priceType 1 is a paid call.
 */
class VoiceCallData {
    var user: User? = null
    var priceType: Int? = null
    var status: Int? = null
    var photo: String? = null
    var price: Price? = null
    var label: Label? = null

    class Price {
        var text: String? = null
    }

    class Label {
        var title: String? = null
        var icon: String? = null
        var colors: List<String>? = null
    }
}
