package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a NormalDialogData.
 */
class NormalDialogPopupData {
    var popup: NormalDialogData? = null
}
