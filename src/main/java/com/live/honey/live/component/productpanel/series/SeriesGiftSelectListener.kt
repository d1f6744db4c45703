package com.live.honey.live.component.productpanel.series

import com.live.honey.gift.giftdata.bean.ProductListItem

/**
 * Told when a gift of a gift series was picked; cache is true for a pick restored from before.
 */
interface SeriesGiftSelectListener {
    fun onSelectProduct(
        preProduct: ProductListItem.ProductItem?,
        product: ProductListItem.ProductItem?,
        cache: Boolean,
    )
}
