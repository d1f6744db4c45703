/*
 * Renders one backpack product cell in a product panel. All three constructors inflate the same
 * layout and cache its child views through init. setData fills in the image, name, selection
 * highlight, description and stock tag from a ProductListItem.ProductItem. A click anywhere on the
 * view forwards the bound item to the listener given through setItemClickListener. mProductItem
 * stays null until setData runs, so a click before that passes null. setProductStock and
 * setProductSelected can later refresh one part without a full rebind.
 */
package com.live.honey.live.component.productpanel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.honey.gift.giftdata.bean.ProductListItem;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.EffectImageLoader;
import com.live.honeylite.R;

import java.util.Locale;

public class BackpackProductItemView extends ProductItemParentView implements View.OnClickListener {

    private LinearLayout mGiftLayout;
    private ImageView mImageView;
    private TextView mNameView;
    private TextView mTagView;
    private TextView mDescView;

    private ProductListItem.ProductItem mProductItem;
    private OnSelectProductListener mItemClickListener;

    public BackpackProductItemView(Context context) {
        super(context);
        init(context);
    }

    public BackpackProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BackpackProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes this view the parent of the layout, so the
     * findViewById calls below search its new children; every later method relies on these fields,
     * so init must have run first.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_backpack_product_view, this, true);
        mGiftLayout = findViewById(R.id.item_gift_bg);
        mImageView = findViewById(R.id.item_image_view);
        mNameView = findViewById(R.id.item_name_view);
        mTagView = findViewById(R.id.product_tag);
        mDescView = findViewById(R.id.item_time_view);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (this.mItemClickListener != null) {
            this.mItemClickListener.onSelectProduct(view, mProductItem);
        }
    }

    /**
     * The stock tag is always shown in white, and its text is written by setProductStock at the
     * end; the description row is collapsed with GONE when the description is null or empty.
     */
    @Override
    public void setData(String selectedProductId, ProductListItem.ProductItem item, int showType) {
        this.mProductItem = item;
        EffectImageLoader.giftPanel(getContext(), mImageView, item.getImage());
        mNameView.setText(item.getName());
        setProductSelected(selectedProductId, item);
        mTagView.setTextColor(Color.WHITE);
        mTagView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getDesc())) {
            mDescView.setVisibility(View.VISIBLE);
            mDescView.setText(item.getDesc());
        } else {
            mDescView.setVisibility(View.GONE);
        }
        setProductStock(mProductItem);
    }

    @Override
    public void setProductStock(ProductListItem.ProductItem item) {
        mProductItem = item;
        // A positive stock is filled into the text_product_count pattern, while zero or a negative
        // stock shows just 0; Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        if (mProductItem.getStock() > 0) {
            mTagView.setText(String.format(Locale.ENGLISH, AndroidUtils.getString2(R.string.text_product_count), mProductItem.getStock()));
        } else {
            mTagView.setText(String.format(Locale.ENGLISH, "%d", 0));
        }
    }

    @Override
    public void setProductSeries(ProductListItem.ProductItem item) {
    }

    @Override
    public void setItemClickListener(OnSelectProductListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void productFirstAnim() {
    }

    @Override
    public void setProductSelected(String productId, ProductListItem.ProductItem item) {
        // TextUtils.equals treats two nulls as equal, so a null selected id also highlights an
        // item whose product id is null.
        mGiftLayout.setSelected(TextUtils.equals(productId, item.getProductId()));
    }
}
