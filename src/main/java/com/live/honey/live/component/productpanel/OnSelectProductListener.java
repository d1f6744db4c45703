package com.live.honey.live.component.productpanel;

import android.view.View;

import com.live.honey.gift.giftdata.bean.ProductListItem;

/**
 * Told when a gift of the panel was clicked.
 */
public interface OnSelectProductListener {
    void onSelectProduct(View view, ProductListItem.ProductItem productItem);
}
