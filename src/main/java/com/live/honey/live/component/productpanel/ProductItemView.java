/*
 * Draws one product cell with two stacked faces, one and two, and only one of them is visible.
 * setData fills a face and picks which one shows from the item's first-anim flag. setProductSeries
 * and productFirstAnim look up the selected series child through RoomDataHelper. When that child's
 * id differs from mCurrentProductId, the hidden face is refilled and the cell flips to it. The
 * flip turns the wrapper from 0 to 90 degrees, swaps face visibility at the edge-on point, then
 * runs endAnim. Clicks anywhere on the cell pass the current item to the listener.
 */
package com.live.honey.live.component.productpanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.honey.gift.giftdata.bean.ProductListItem;
import com.live.honey.util.CollectionUtils;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.EffectImageLoader;
import com.live.honey.util.lang.LocalManageUtil;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.ScreenUtils;

import drawable.DrawableUtils;

import java.util.Locale;

import animation.Rotate3dAnimation;

import app.log.LoganLogger;

public class ProductItemView extends ProductItemParentView implements View.OnClickListener {
    private FrameLayout mItemGiftAnimView;
    private FrameLayout mGiftLayout;
    private FrameLayout mItemOneView;
    private FrameLayout mItemTwoView;
    private ImageView mImageView;
    private ImageView mImageTwoView;
    private TextView mNameView;
    private TextView mNameTwoView;
    private TextView mGoldView;
    private TextView mGoldTwoView;
    private TextView mTagView;
    private TextView mTagTwoView;
    private OnSelectProductListener mItemClickListener;
    /**
     * Id of the series child last flipped in; starts null, so the first child found always differs
     * and triggers a flip.
     */
    private String mCurrentProductId;
    private ProductListItem.ProductItem mProductItem;
    /**
     * Value 1 selects the silver icon; every other value uses the wallet coin icon.
     */
    private int mCoinType = 0;
    private String mSelectProductId;


    public ProductItemView(Context context) {
        super(context);
        init(context);
    }


    public ProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Flips only when the child id changes. It marks the held item as first-anim so later setData
     * calls open straight on face two. The face currently GONE is refilled and becomes the
     * incoming one. If neither face is GONE, no data is set and no flip starts.
     */
    private void checkAnimData(ProductListItem.ProductItem mNextProductItem) {
        if (!TextUtils.equals(mCurrentProductId, mNextProductItem.getProductId())) {
            mProductItem.setFirstAnim(true);
            if (mItemTwoView.getVisibility() == GONE) {
                setProductData(mNextProductItem, mImageTwoView, mNameTwoView, mGoldTwoView, mTagTwoView);
                startAnim(mItemOneView, mItemTwoView);
            } else if (mItemOneView.getVisibility() == GONE) {
                setProductData(mNextProductItem, mImageView, mNameView, mGoldView, mTagView);
                startAnim(mItemTwoView, mItemOneView);
            }
        }
    }

    /**
     * Fills one face. The price is formatted with Locale.ENGLISH, so 1500 always prints as the
     * ASCII digits 1500 whatever the app locale.
     */
    private void setProductData(ProductListItem.ProductItem productItem, ImageView imageView, TextView nameView, TextView goldView, TextView tagView) {
        EffectImageLoader.giftPanel(getContext(), imageView, productItem.getImage());
        nameView.setText(productItem.getName());
        goldView.setText(String.format(Locale.ENGLISH, "%d", productItem.getPrice()));
        boolean languageIsAR = LocalManageUtil.languageIsAR();
        Drawable mBitmapDrawable = DrawableUtils.getDrawable(getContext(), R.drawable.icon_12_pt_wallet_coin);
        if (mCoinType == 1) {
            mBitmapDrawable = DrawableUtils.getDrawable(getContext(), R.drawable.icon_12_pt_silver);
        }
        if (mBitmapDrawable != null) {
            // setCompoundDrawables draws nothing without bounds, so each icon gets its minimum
            // size; Arabic layouts place it on the right, others on the left.
            mBitmapDrawable.setBounds(0, 0, mBitmapDrawable.getMinimumWidth(), mBitmapDrawable.getMinimumHeight());
            if (languageIsAR) {
                goldView.setCompoundDrawables(null, null, mBitmapDrawable, null);
            } else {
                goldView.setCompoundDrawables(mBitmapDrawable, null, null, null);
            }
        }
        if (productItem.getTag() != null) {
            // The cast requires the tag view's background to be a GradientDrawable.
            // Color.parseColor throws IllegalArgumentException if a tag color string is malformed.
            GradientDrawable background = (GradientDrawable) tagView.getBackground();
            background.setColor(Color.parseColor(productItem.getTag().getBgColor()));
            tagView.setTextColor(Color.parseColor(productItem.getTag().getFtColor()));
            tagView.setText(productItem.getTag().getTagName());
            // A null icon is passed when the gift is not locked, clearing any lock icon left from
            // an earlier bind of this view.
            Drawable lockIcon = null;
            if (productItem.isGiftLock()) {
                lockIcon = DrawableUtils.getDrawable(getContext(), R.drawable.icon_12_pt_white_lock);
                if (lockIcon != null) {
                    lockIcon.setBounds(0, 0, lockIcon.getMinimumWidth(), lockIcon.getMinimumHeight());
                }
            }
            if (languageIsAR) {
                tagView.setCompoundDrawables(null, null, lockIcon, null);
            } else {
                tagView.setCompoundDrawables(lockIcon, null, null, null);
            }
            tagView.setVisibility(VISIBLE);
        } else {
            tagView.setVisibility(GONE);
        }
    }

    private void startAnim(final FrameLayout outgoingView, FrameLayout incomingView) {
        // While the first half is running, a new flip request is dropped, since its pending swap
        // shows the refilled face. During the second half the faces are swapped at once.
        if (startAnimation != null && startAnimation.hasStarted() && !startAnimation.hasEnded()) {
        } else if (endAnimation != null && endAnimation.hasStarted() && !endAnimation.hasEnded()) {
            outgoingView.setVisibility(GONE);
            incomingView.setVisibility(VISIBLE);
        } else {
            // First half: 0 to 90 degrees about the precomputed pivot over 200 ms. fillAfter keeps
            // the wrapper edge-on until the second half replaces this animation.
            startAnimation = new Rotate3dAnimation(getContext(), 0, 90, mAnimCenterX, mAnimCenterY, 0f, false);
            startAnimation.setDuration(200);
            startAnimation.setFillAfter(true);
            startAnimation.setInterpolator(new AccelerateInterpolator());
            startAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Swapping visibility while the wrapper is edge-on hides the content change;
                    // endAnim then turns it back to flat.
                    outgoingView.setVisibility(GONE);
                    incomingView.setVisibility(VISIBLE);
                    endAnim();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mItemGiftAnimView.startAnimation(startAnimation);
        }
    }


    /**
     * Both halves are kept so startAnim can tell whether a flip is in progress and which half is
     * running.
     */
    private Rotate3dAnimation startAnimation;
    private Rotate3dAnimation endAnimation;
    /**
     * Pivot point for both halves, computed once in init from screen width and a 100 dp item
     * height.
     */
    private float mAnimCenterX;
    private float mAnimCenterY;

    /**
     * Second half, from 270 to 360 degrees, continues the turn so the incoming face rotates from
     * edge-on back to flat in another 200 ms.
     */
    public void endAnim() {
        endAnimation = new Rotate3dAnimation(getContext(), 270, 360, mAnimCenterX, mAnimCenterY, 0f, true);
        endAnimation.setDuration(200);
        endAnimation.setFillAfter(true);
        endAnimation.setInterpolator(new AccelerateInterpolator());
        mItemGiftAnimView.startAnimation(endAnimation);

    }

    public void init(Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this cell and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_product_view, this, true);
        mGiftLayout = findViewById(R.id.item_gift_bg);
        mItemGiftAnimView = findViewById(R.id.item_gift_anim_view);
        mItemOneView = findViewById(R.id.item_one_view);
        mImageView = findViewById(R.id.item_image_view);
        mNameView = findViewById(R.id.item_name_view);
        mGoldView = findViewById(R.id.item_gold_view);
        mTagView = findViewById(R.id.product_tag);
        mItemTwoView = findViewById(R.id.item_two_view);
        mImageTwoView = findViewById(R.id.item_image_two_view);
        mNameTwoView = findViewById(R.id.item_name_two_view);
        mGoldTwoView = findViewById(R.id.item_gold_two_view);
        mTagTwoView = findViewById(R.id.product_two_tag);
        setOnClickListener(this);
        // Available width is the screen width minus the panel margin on both sides, less 16 dp,
        // divided by 8. With a 1080 px screen, a 48 px margin and 16 dp being 48 px, that gives
        // (1080 - 96 - 48) / 8 = 117 px as pivot X. Pivot Y is half of 100 dp, so 150 px at
        // density 3.
        int screenWidth = ScreenUtils.getScreenWidth() - (AndroidUtils.getDimensionPixelSize2(R.dimen.dialog_gift_viewpager_margin) * 2);
        int itemMargin = AndroidUtils.dpFloatToPx(8 * 2);
        float itemWidth = (screenWidth - itemMargin) / 8f;
        mAnimCenterX = itemWidth;
        float itemHeight = 100;
        mAnimCenterY = AndroidUtils.dpFloatToPx(itemHeight) / 2f;

    }

    /**
     * Listener gets the tapped view and mProductItem, which setProductSeries may have replaced
     * since setData; without a listener the tap is ignored.
     */
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onSelectProduct(v, mProductItem);
        }
    }

    /**
     * Acts only on items not yet marked first-anim whose selected child differs from their own id.
     * Once checkAnimData marks the item through setProductSeries, later calls do nothing.
     */
    @Override
    public void productFirstAnim() {
        if (mProductItem != null) {
            LoganLogger.INSTANCE.debug("ProductItemView", "onWindowVisibilityChanged: isFirstAnim = " + mProductItem.isFirstAnim() + ", selectedChild = " + mProductItem.getSelectedChild() + ", productId = " + mProductItem.getProductId());
            // 首次动画
            if (!mProductItem.isFirstAnim()) {
                if (!TextUtils.equals(mProductItem.getSelectedChild(), mProductItem.getProductId())) {
                    setProductSeries(mProductItem);
                }
            }
        }
    }

    @Override
    public void setData(String currentId, ProductListItem.ProductItem productItem, int balanceType) {
        mSelectProductId = currentId;
        mProductItem = productItem;
        mCoinType = balanceType;
        // Selection is applied before any face is filled, and mCoinType is set first so
        // setProductData picks the right coin icon.
        setProductSelected(mSelectProductId, productItem);
        // Items already marked by a flip open directly on face two, so a rebind keeps showing the
        // series product without flipping again.
        if (mProductItem.isFirstAnim()) {
            String mSelectedChild = mProductItem.getSelectedChild();
            ProductListItem.ProductItem seriesProduct = RoomDataHelper.INSTANCE.getSeriesProduct(mProductItem, mSelectedChild);
            // With no matching series product the base face is shown for this item.
            if (seriesProduct == null) {
                mItemOneView.setVisibility(VISIBLE);
                mItemTwoView.setVisibility(GONE);
                setProductData(productItem, mImageView, mNameView, mGoldView, mTagView);
                return;
            }

            LoganLogger.INSTANCE.debug("ProductItemView", "setData: isFirstAnim = " + mProductItem.isFirstAnim() + ", selectedChild = " + mSelectedChild + ", productId = " + mProductItem.getProductId());
            mItemTwoView.setVisibility(VISIBLE);
            mItemOneView.setVisibility(GONE);
            setProductData(seriesProduct, mImageTwoView, mNameTwoView, mGoldTwoView, mTagTwoView);
        } else {
            mItemOneView.setVisibility(VISIBLE);
            mItemTwoView.setVisibility(GONE);
            setProductData(productItem, mImageView, mNameView, mGoldView, mTagView);
        }
    }

    @Override
    public void setItemClickListener(OnSelectProductListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Selection state goes on the background layout so its drawable can reflect it.
     * TextUtils.equals treats two null ids as equal, so a null selection also selects an item with
     * a null id.
     */
    @Override
    public void setProductSelected(String selectedProduceId, ProductListItem.ProductItem productItem) {
        mSelectProductId = selectedProduceId;
        boolean selected = TextUtils.equals(selectedProduceId, productItem.getProductId());
        mGiftLayout.setSelected(selected);
    }

    @Override
    public void setProductSeries(ProductListItem.ProductItem productItem) {
        // mProductItem is replaced before the checks, so a null argument leaves the cell holding
        // null, and an item without child ids is stored but not flipped.
        mProductItem = productItem;
        if (productItem == null || CollectionUtils.isListEmpty(productItem.getChildIds())) {
            return;
        }
        String mSelectedChild = mProductItem.getSelectedChild();
        ProductListItem.ProductItem seriesProduct = RoomDataHelper.INSTANCE.getSeriesProduct(mProductItem, mSelectedChild);
        if (seriesProduct != null) {
            LoganLogger.INSTANCE.debug("ProductItemView", "setProductSeries: isFirstAnim = " + mProductItem.isFirstAnim() + ", selectedChild = " + mSelectedChild + ", productId = " + mProductItem.getProductId());
            checkAnimData(seriesProduct);
            // Recorded after the flip request, so a repeated call with the same selected child is
            // a no-op.
            mCurrentProductId = mSelectedChild;
        }
    }

    @Override
    public void setProductStock(ProductListItem.ProductItem productId) {

    }

}
