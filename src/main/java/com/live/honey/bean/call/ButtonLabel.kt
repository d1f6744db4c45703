/*
 * Holds a button's title, font color, background colors and icon, all nullable.
 */
package com.live.honey.bean.call

data class ButtonLabel(
    val title:String?,
    val fontColor:String?,
    val bgColor:String?,
    val bgColors:List<String>?,
    val icon:String?
)
