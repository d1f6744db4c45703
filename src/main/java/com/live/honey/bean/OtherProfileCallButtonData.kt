/*
 * Carries a profile call button's price type and an optional tag.
 */
package com.live.honey.bean

data class OtherProfileCallButtonData(
    var priceType: Int,
    var tag: String? = null
)
