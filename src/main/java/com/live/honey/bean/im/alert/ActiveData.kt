package com.live.honey.bean.im.alert

/**
 * 活动弹窗：a web page shown in a dialog. Sizes are fractions of the screen; hWRatio, when set,
 * fixes height / width; corners are in dp.
 */
class ActiveData {
    var webUrl: String? = null
    var widthPercent: Float? = null
    var heightPercent: Float? = null
    var isCenter: Boolean? = null
    var isWithClose: Boolean? = null
    var maskOpacity: Float? = null
    var hWRatio: Double? = null
    var cornerTL: Int? = null
    var cornerTR: Int? = null
    var cornerBL: Int? = null
    var cornerBR: Int? = null
}
