/*
 * Groups products with their classify entries, send-number choices, coin types, gems, silver and a
 * default classify; only products and coinTypes may be null.
 */
package com.live.honey.live.bean

import com.live.honey.gift.giftdata.bean.ProductListItem
import com.welvavik.core.api.base.BaseApiBean

data class ProductListsDataBean(
    val products: List<ProductListItem.ProductItem>?,
    val classify_map: List<ProductListItem.Classify>,
    val sendNumbers: List<Int>,
    val gems: String,
    val coinTypes: List<Int>?,
    val silver: String,
    val defaultClassify: String
) : BaseApiBean()
