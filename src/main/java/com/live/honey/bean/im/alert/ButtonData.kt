package com.live.honey.bean.im.alert

/**
 * A dialog button; colors is the background gradient, textSize in sp (0 keeps the default).
 */
class ButtonData {
    var text: String? = null
    var textColor: String? = null
    var textSize: Float = 0f
    var colors: List<String>? = null
}
