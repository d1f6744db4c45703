/*
 * Holds the title and action of the popup for completing the profile.
 */
package com.live.honey.bean.im.alert

/**
 * 完善资料弹窗。
 */
class EditProfileData {
    var title: String? = null
    var action: String? = null
}
