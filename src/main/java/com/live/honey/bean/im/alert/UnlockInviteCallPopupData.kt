package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a UnlockInviteCallData.
 */
class UnlockInviteCallPopupData {
    var popup: UnlockInviteCallData? = null
}
