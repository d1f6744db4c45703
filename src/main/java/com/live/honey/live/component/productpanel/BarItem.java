package com.live.honey.live.component.productpanel;

import com.live.honey.gift.giftdata.bean.ProductListItem;

/**
 * A tab of the gift panel's bar: a gift classify, selected or not.
 */
public class BarItem {
    private final ProductListItem.Classify classify;
    private boolean isSelected;

    public BarItem(ProductListItem.Classify classify, boolean isSelected) {
        this.classify = classify;
        this.isSelected = isSelected;
    }

    public ProductListItem.Classify getClassify() {
        return classify;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
