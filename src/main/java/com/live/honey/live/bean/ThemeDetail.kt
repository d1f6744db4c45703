/*
 * Room theme layout: background size, seat offset and container height, background and default
 * seat URLs, a seat list that starts empty in each instance, and an animation flag.
 */
package com.live.honey.live.bean

data class ThemeDetail(
    var imgBgHeight: Int = 0,
    var imgBgWidth: Int = 0,
    var seatToImgBgTop: Int = 0,
    var seatParentHeight: Int = 0,
    var backgroundUrl: String? = null,
    var backgroundSvgaUrl: String? = null,
    var seatDefaultUrl: String? = null,
    var seats: MutableList<ThemeSeat> = mutableListOf(),
    var bosomFriendAnim: Boolean = false,
)
