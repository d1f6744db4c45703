package com.live.honey.bean.call

/**
 * A card button; pressing it sets the card to this status and price.
 */
class NewButtonData {
    var status: Int = 0
    var priceType: Int = 0
    var price: Price? = null
    var action: String? = null
}
