package com.live.honey.bean.im.alert

/**
 * 通用弹窗。Colours are "#RRGGBB" strings; bgResId, when set, is a local drawable used instead of
 * bgUrl.
 */
class NormalDialogData {
    var force: Boolean? = null
    var icon: String? = null
    var bgUrl: String? = null
    var bgResId: Int = 0
    var title: String? = null
    var titleColor: String? = null
    var desc: String? = null
    var descColor: String? = null
    var closeIcon: String? = null
    var closeIvAlpha: Float = 1f
    var closeIvColor: String? = null
    var showClose: Boolean? = null
    var button: ButtonData? = null
    var action: String? = null
    var src: String? = null
}
