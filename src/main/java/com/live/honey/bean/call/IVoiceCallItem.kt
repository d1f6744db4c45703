/*
 * Describes a voice call list item by its photo, user, mutable price type, status and price.
 */
package com.live.honey.bean.call

import com.live.honey.bean.User

interface IVoiceCallItem {
    val photo: String?
    val user: User?
    var priceType: Int
    var status: Int
    var price: Price?
}
