package com.live.honey.live.component.productpanel

/**
 * What the gift pages ask of the gift panel when a gift was picked.
 */
interface ProductPanelHelperListener {
    /**
     * A gift was picked; forceNotify tells the panel to refresh even for the same gift. from is
     * the gift's effect channel.
     */
    fun onSelectProduct(productId: String?, classify: String?, forceNotify: Boolean, from: Int)

    fun refreshProductStatus(productId: String?, classify: String?, from: String?, isLuckGift: Boolean)

    fun refreshProductSeries(productId: String?, classify: String?, from: String?)
}
