package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a EditProfileData.
 */
class EditProfilePopupData {
    var popup: EditProfileData? = null
}
