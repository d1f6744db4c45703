/*
 * Defines the contract for one cell of the product panel as a FrameLayout. Callers hand it a
 * product item, the selected id and a balance type, and get clicks back through
 * OnSelectProductListener. They can later ask it to refresh selection, series face or stock
 * without rebinding.
 */
package com.live.honey.live.component.productpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.live.honey.gift.giftdata.bean.ProductListItem;

public abstract class ProductItemParentView extends FrameLayout {


    public ProductItemParentView(@NonNull Context context) {
        super(context);
    }

    public ProductItemParentView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductItemParentView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void productFirstAnim();

    /**
     * currentId is the selected product id; ProductItemView uses balanceType value 1 to pick the
     * silver icon and any other value for the coin icon.
     */
    public abstract void setData(String currentId, ProductListItem.ProductItem productItem, int balanceType);

    public abstract void setItemClickListener(OnSelectProductListener onSelectListener);

    public abstract void setProductSelected(String selectedProduceId, ProductListItem.ProductItem productItem);

    public abstract void setProductSeries(ProductListItem.ProductItem productItem);

    public abstract void setProductStock(ProductListItem.ProductItem productItem);
}
