/*
 * Holds a user's profile fields for display, each defaulting to an empty string, zero or false,
 * except bubble, which defaults to null.
 */
package com.live.honey.bean

/**
 * bubble and userArea are nullable, but userArea starts as an empty string; as a data class,
 * equality and copy cover all nineteen fields.
 */
data class Profile(
    var age: String = "",
    var displayId: String = "",
    var uid: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var gender: String = "",
    var registerTime: String = "",
    var homeCountry: String = "",
    var sign: String = "",
    var registerDate: String = "",
    var remark: String = "",
    var official: Int = 0,
    var avatarBorder: String = "",
    var nobility: String = "",
    var dynamicAvatarBorder: String = "",
    var pagAvatarBorder: String = "",
    var bubble: String? = null,
    var userArea: String? = "",
    var isRechargeUser: Boolean = false
)
