/*
 * Drives a paged grid of products: setGiftData copies the given list, handleOriginalGiftList
 * rebuilds mGiftList from it (keeping only items with silverSupport == 1 when the coin type is 1),
 * and initPanel cuts mGiftList into pages of eight, each a RecyclerView with a ProductAdapter,
 * shown in the ViewPager. Selection is kept in two layers: the base id highlighted in the grid,
 * and the send id, classify, channel and lucky flag, which come from the chosen child when the
 * base item is a series. Taps arrive through onSelectProduct and series choices through
 * onSelectSeriesProduct; both refresh the adapters and report the resolved send values to the
 * listener. Gift data must be set before initPanel, since pages are built only from mGiftList.
 */
package com.live.honey.live.component.productpanel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.live.honey.gift.giftdata.bean.ProductListItem;
import com.live.honey.util.CollectionUtils;
import com.live.honey.view.RtlViewPager;
import com.live.honey.view.ViewListPagerAdapter;
import com.live.honey.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.log.LoganLogger;

import task.MainThread;

public class ProductPanelHelper implements ViewPager.OnPageChangeListener, OnSelectProductListener {
    private static final String TAG = "ProductPanelHelper";
    /**
     * Unfiltered copy of the last data set; mGiftList is rebuilt from it, so switching the coin
     * type can refilter without new data.
     */
    private final List<ProductListItem.ProductItem> mOriginalGiftList = new ArrayList<>();
    private final List<ProductListItem.ProductItem> mGiftList = new ArrayList<>();
    private final RtlViewPager mPanelViewPager;
    private final ViewPagerIndicator mViewPagerIndicator;
    private final ComboHelper mComboHelper;
    private final ProductPanelHelperListener mPanelHelperListener;
    private final Context mContext;
    /**
     * A page holds 2 * mColumn = 8 items, which drives both the page count and the index-to-page
     * mapping.
     */
    private final int mColumn = 4;
    private final boolean isBackpack;
    private final ArrayList<RecyclerView> mRecyclerViews = new ArrayList<>();
    /**
     * Id highlighted in the grid, possibly a series parent; mSendProductId is the id actually
     * reported for sending, a child when one is chosen.
     */
    private String mSelectBaseProductId;
    private String mSelectBaseProductClassify;
    private String mSendProductId;
    private int mSendProductChannel;
    private String mSendProductClassify;
    /**
     * Page to restore in initPanel; written by onPageSelected and by setSelectProductId.
     */
    private int mSelectPager;
    private boolean isLuckGift = false;
    private int mGiftType = 0;//0：单个礼物，1：系列礼物
    private int mCoinType = 0; // 是否按照银币过滤
    private View mEmptyView;

    public ProductPanelHelper(Context context, boolean isBackpack, RtlViewPager panelViewPager, ViewPagerIndicator viewPagerIndicator,
                              ComboHelper comboHelper, View emptyView,
                              ProductPanelHelperListener panelHelperListener) {
        mContext = context;
        mPanelViewPager = panelViewPager;
        mViewPagerIndicator = viewPagerIndicator;
        mComboHelper = comboHelper;
        mPanelHelperListener = panelHelperListener;
        mEmptyView = emptyView;
        this.isBackpack = isBackpack;
    }

    /**
     * Builds one page; only the first page, and only while nothing is selected yet, also picks a
     * default selection from its first item.
     */
    private RecyclerView createRecycleView(int startIndex, List<ProductListItem.ProductItem> productItems) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ProductAdapter productAdapter = new ProductAdapter(mContext, this, isBackpack, mCoinType);
        // Default selection: the first item becomes the base, and if it has children the send
        // values switch to its chosen child, with gift type 1 only when that child id is in the
        // child list.
        if (startIndex == 0 && TextUtils.isEmpty(mSelectBaseProductId) && !productItems.isEmpty()) {
            setGiftType(0);
            mSendProductId = productItems.get(0).getProductId();
            mSelectBaseProductId = productItems.get(0).getProductId();
            mSendProductClassify = productItems.get(0).getClassify();
            mSendProductChannel = productItems.get(0).getEffectAttr().getChannel();
            isLuckGift = productItems.get(0).isLuckGift;
            if (!CollectionUtils.isListEmpty(productItems.get(0).getChildIds())) {
                String selectChildId = productItems.get(0).getSelectedChild();
                ProductListItem.ProductItem productItem = RoomDataHelper.INSTANCE.getSeriesProduct(productItems.get(0), selectChildId);
                if (productItem != null) {
                    mSendProductId = productItem.getProductId();
                    mSendProductClassify = productItem.getClassify();
                    mSendProductChannel = productItem.getEffectAttr().getChannel();
                    isLuckGift = productItem.isLuckGift;
                }
                setGiftType(productItems.get(0).getChildIds().contains(mSendProductId) ? 1 : 0);
            }
        }
        productAdapter.setData(productItems);
        // Every page receives the current base id, not only the page that holds it.
        productAdapter.notifyProductSelected(-1, mSelectBaseProductId);
        productAdapter.setHasStableIds(true);
        recyclerView.setAdapter(productAdapter);
        // Vertical grid of mColumn (four) cells per row; with eight items per page that gives two
        // rows.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, mColumn, GridLayoutManager.VERTICAL, false));
        return recyclerView;
    }

    public int getChannel() {
        return mSendProductChannel;
    }

    public int getGiftType() {
        return mGiftType;
    }

    public boolean getLuckGift() {
        return isLuckGift;
    }

    public RtlViewPager getPanelViewPager() {
        return this.mPanelViewPager;
    }


    /**
     * Returns -1 for a null adapter or an empty id, otherwise the index of the id within that
     * adapter's page data as found by RoomDataHelper.
     */
    private int getPosition(ProductAdapter productAdapter, String productId) {
        int position = -1;
        if (productAdapter == null || TextUtils.isEmpty(productId)) {
            return position;
        }
        List<ProductListItem.ProductItem> productItems = productAdapter.getData();
        return RoomDataHelper.INSTANCE.getProductPosition(productItems, productId);
    }

    public String getSelectProductId() {
        return mSelectBaseProductId;
    }

    public String getSendSelectClassify() {
        return mSendProductClassify;
    }

    public String getSendSelectProductId() {
        return mSendProductId;
    }

    public void handleViewPagerIndicator() {
        // The indicator is attached only while the pager is visible; its position is set before
        // attaching so it starts on the current page.
        if (mPanelViewPager.getVisibility() != View.VISIBLE) return;
        mViewPagerIndicator.setPosition(mPanelViewPager.getCurrentItem());
        mViewPagerIndicator.attachViewPager(mPanelViewPager);
        mViewPagerIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * 按照银币过滤列表
     */
    private void handleOriginalGiftList() {
        //先清理礼物数据
        mGiftList.clear();
        //按照银币过滤
        if (mCoinType == 1) {
            // Only silverSupport == 1 passes the silver filter; any other value drops the item.
            for (ProductListItem.ProductItem giftItem : mOriginalGiftList) {
                if (giftItem.silverSupport == 1) {
                    mGiftList.add(giftItem);
                }
            }
        } else {
            mGiftList.addAll(mOriginalGiftList);
        }
    }

    /**
     * Rebuilds all pages from mGiftList; the page count is the ceiling of size / 8, so 17 items
     * give 2 full pages plus one, with ranges [0,8), [8,16) and [16,17), and an empty list gives
     * no pages.
     */
    public void initPanel() {
        mRecyclerViews.clear();
        mPanelViewPager.removeAllViews();
        int pageNum = mGiftList.size() / (2 * mColumn);
        if (mGiftList.size() % (2 * mColumn) != 0) {
            pageNum++;
        }
        for (int i = 0; i < pageNum; i++) {
            int start = 2 * mColumn * i;
            int end = Math.min(2 * mColumn * (i + 1), mGiftList.size());
            // Each page gets a subList view of mGiftList for its range.
            mRecyclerViews.add(this.createRecycleView(start, mGiftList.subList(start, end)));
        }
        ViewListPagerAdapter viewListPagerAdapter = new ViewListPagerAdapter(mRecyclerViews);
        mPanelViewPager.setAdapter(viewListPagerAdapter);
        mPanelViewPager.setOffscreenPageLimit(1);
        handleViewPagerIndicator();
        // Removing before adding keeps repeated initPanel calls from registering this listener
        // twice.
        mPanelViewPager.removeOnPageChangeListener(this);
        mPanelViewPager.addOnPageChangeListener(this);
        // Restores the saved page only when at least one page exists.
        if (mSelectPager <= pageNum && pageNum > 0) {
            mPanelViewPager.setCurrentItem(mSelectPager);
        }
    }

    /**
     * Copies stock and millisecond from the given item onto the first matching item in the pages,
     * refreshes that one position and stops searching; null input does nothing.
     */
    public void notifyBackpackItem(ProductListItem.ProductItem productItem) {
        if (productItem == null) {
            return;
        }
        for (RecyclerView recyclerView : mRecyclerViews) {
            ProductAdapter productAdapter = (ProductAdapter) recyclerView.getAdapter();
            if (productAdapter == null) {
                continue;
            }
            List<ProductListItem.ProductItem> data = productAdapter.getData();
            int position = -1;
            for (int i = 0; i < data.size(); i++) {
                ProductListItem.ProductItem item = data.get(i);
                if (TextUtils.equals(item.getProductId(), productItem.getProductId())) {
                    item.setStock(productItem.getStock());
                    item.setMillisecond(productItem.getMillisecond());
                    position = i;
                    break;
                }
            }
            if (position > -1) {
                productAdapter.notifyProductStock(position);
                break;
            }
        }
        // Drops items whose stock reached 0 from mGiftList; pages are not rebuilt here, so this
        // shows on the next initPanel or position lookup.
        Iterator<ProductListItem.ProductItem> productItemIterator = mGiftList.iterator();
        while (productItemIterator.hasNext()) {
            ProductListItem.ProductItem item = productItemIterator.next();
            if (item.getStock() == 0) {
                productItemIterator.remove();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 延时200ms再通知
        MainThread.postDelayed(() -> notifyPageScrolled(position, positionOffset, positionOffsetPixels), 200);
    }

    @Override
    public void onPageSelected(int position) {
        // Remembered so initPanel can reopen the same page after a rebuild.
        mSelectPager = position;
    }

    @Override
    public void onSelectProduct(View view, ProductListItem.ProductItem productItem) {
        if (productItem == null) {
            return;
        }
        playAnim(view);
        handleSelectProduct(productItem);
    }

    /**
     * original is the series parent and productItem the chosen child; the callback only counts
     * while the parent is still the base selection, so a late callback after another tap changes
     * nothing.
     */
    public void onSelectSeriesProduct(ProductListItem.ProductItem original, ProductListItem.ProductItem productItem, boolean skipAdapterUpdate) {
        if (original == null || productItem == null) {
            return;
        }
        if (!TextUtils.equals(mSelectBaseProductId, original.getProductId())) {
            LoganLogger.INSTANCE.debug(TAG, "onSelectSeriesProduct: skip stale series callback, selectBase = " + mSelectBaseProductId + ", original = " + original.getProductId());
            return;
        }
        if (mComboHelper != null) {
            mComboHelper.stopComboAnim();
        }
        // Unless told to skip, records the child as the parent's selected child in the first page
        // holding the parent and refreshes that row only.
        if (!skipAdapterUpdate) {
            String selectId = original.getProductId();
            for (RecyclerView recyclerView : mRecyclerViews) {
                ProductAdapter productAdapter = (ProductAdapter) recyclerView.getAdapter();
                if (productAdapter == null) {
                    continue;
                }
                List<ProductListItem.ProductItem> data = productAdapter.getData();
                int position = -1;
                for (int i = 0; i < data.size(); i++) {
                    ProductListItem.ProductItem item = data.get(i);
                    if (TextUtils.equals(item.getProductId(), selectId)) {
                        item.setSelectedChild(productItem.getProductId());
                        position = i;
                        break;
                    }
                }
                if (position > -1) {
                    productAdapter.notifyProductSeries(position);
                    break;
                }
            }
        }
        mSendProductId = productItem.getProductId();
        mSendProductClassify = productItem.getClassify();
        mSendProductChannel = productItem.getEffectAttr().getChannel();
        isLuckGift = productItem.isLuckGift;
        // Gift type is 1 only when the parent has children and the child id is among them; a
        // parent with no child list gives 0.
        setGiftType(CollectionUtils.isListEmpty(original.getChildIds()) ? 0
                : (original.getChildIds().contains(mSendProductId) ? 1 : 0));
        if (mPanelHelperListener != null) {
            // Unlike handleSelectProduct, this always reports the selection as a first check.
            mPanelHelperListener.onSelectProduct(mSendProductId, mSendProductClassify, true, mSendProductChannel);
            mPanelHelperListener.refreshProductStatus(mSendProductId, mSendProductClassify, "product_click", isLuckGift);
        }
    }

    public void setCoinType(int coinType) {
        mCoinType = coinType;
    }

    /**
     * A null list clears the data; the list is copied, refiltered with the current coin type, and
     * pages stay as they are until initPanel.
     */
    public void setGiftData(List<ProductListItem.ProductItem> giftList) {
        mOriginalGiftList.clear();
        if (giftList != null) {
            mOriginalGiftList.addAll(giftList);
        }

        handleOriginalGiftList();
    }

    /**
     * @param type 0：单个礼物，1：系列礼物
     */
    public void setGiftType(int type) {
        mGiftType = type;
    }

    /**
     * Sets the selection without touching adapters or the listener; an empty or unknown id leaves
     * every field unchanged except the gift type, which is reset to 0.
     */
    public void setSelectProductId(String classify, String productId) {
        this.setGiftType(0);
        if (!TextUtils.isEmpty(productId)) {
            int productIndex = RoomDataHelper.INSTANCE.getProductPosition(mGiftList, productId);
            if (productIndex != -1) {
                // Page of the item, e.g. index 9 with eight per page gives page 1.
                mSelectPager = productIndex / (2 * mColumn);
                mSelectBaseProductId = productId;
                mSelectBaseProductClassify = classify;
                mSendProductId = productId;
                ProductListItem.ProductItem productItem = mGiftList.get(productIndex);
                if (productItem != null) {
                    // The send id becomes the item's selected child; the child is looked up for
                    // classify, channel and lucky flag only when it differs from the item and the
                    // item has children.
                    mSendProductId = productItem.getSelectedChild();
                    mSendProductClassify = productItem.getClassify();
                    mSendProductChannel = productItem.getEffectAttr().getChannel();
                    isLuckGift = productItem.isLuckGift;
                    if (!TextUtils.equals(mSendProductId, productItem.getProductId()) && !CollectionUtils.isListEmpty(productItem.getChildIds())) {
                        ProductListItem.ProductItem seriesProductItem = RoomDataHelper.INSTANCE.getSeriesProduct(productItem, mSendProductId);
                        if (seriesProductItem != null) {
                            mSendProductClassify = seriesProductItem.getClassify();
                            mSendProductChannel = seriesProductItem.getEffectAttr().getChannel();
                            isLuckGift = seriesProductItem.isLuckGift;
                        }
                        setGiftType(productItem.getChildIds().contains(mSendProductId) ? 1 : 0);
                    }
                }
            }
        }
    }

    /**
     * Refilters for the new coin type and keeps the current base selection when it survives the
     * filter; otherwise selects the first remaining item and, in that case only, runs the full
     * selection path so adapters and listener follow.
     */
    public void switchCoinType() {
        //刷新原始礼物数据
        handleOriginalGiftList();
        boolean shouldSelectFirst = false;
        int index = RoomDataHelper.INSTANCE.getProductPosition(mGiftList, mSelectBaseProductId);  // 获取当前选中礼物位置
        // With an empty filtered list the old base id is kept even though it is no longer present.
        if (index == -1 && !mGiftList.isEmpty()) {  // 礼物经过银币筛选，当前选中礼物不在新的列表中，默认选中第一个礼物
            mSelectBaseProductId = mGiftList.get(0).getProductId();
            shouldSelectFirst = true;
        }
        setSelectProductId(mSelectBaseProductClassify, mSelectBaseProductId);
        if (shouldSelectFirst) {
            ProductListItem.ProductItem productItem = RoomDataHelper.INSTANCE.getProductData(mGiftList, mSelectBaseProductId);
            if (productItem != null) {
                handleSelectProduct(productItem);
            }
        }
    }

    /**
     * The empty view shows only when asked to and the filtered list is empty; every other case
     * hides it.
     */
    public void switchTab(boolean shouldOption) {
        if (shouldOption && mGiftList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void handleSelectProduct(ProductListItem.ProductItem productItem) {
        // True when the tapped item differs from the current base; the combo animation is stopped
        // only in that case.
        boolean firstCheck = !TextUtils.equals(mSelectBaseProductId, productItem.getProductId());
        if (mComboHelper != null) {
            if (!TextUtils.equals(mSelectBaseProductId, productItem.getProductId())) {
                mComboHelper.stopComboAnim();
            }
        }
        // First pass finds the page holding the old base id and notifies it at the old position
        // with the new id; each pass stops at the first page that holds its id.
        for (RecyclerView recyclerView : mRecyclerViews) {
            ProductAdapter productAdapter = (ProductAdapter) recyclerView.getAdapter();
            int position = getPosition(productAdapter, mSelectBaseProductId);
            if (position > -1 && productAdapter != null) {
                productAdapter.notifyProductSelected(position, productItem.getProductId());
                break;
            }
        }
        // Second pass notifies the page holding the new id; the first pass must run before the
        // base id is overwritten, since it looks up the old id.
        for (RecyclerView recyclerView : mRecyclerViews) {
            ProductAdapter productAdapter = (ProductAdapter) recyclerView.getAdapter();
            int position = getPosition(productAdapter, productItem.getProductId());
            if (position > -1 && productAdapter != null) {
                productAdapter.notifyProductSelected(position, productItem.getProductId());
                break;
            }
        }
        mSelectBaseProductId = productItem.getProductId();
        mSelectBaseProductClassify = productItem.getClassify();
        // Send values start from the item's selected child and its own classify, channel and lucky
        // flag, then switch to the child's values when the child differs from the item and can be
        // found among its children.
        mSendProductId = productItem.getSelectedChild();
        mSendProductClassify = productItem.getClassify();
        mSendProductChannel = productItem.getEffectAttr().getChannel();
        isLuckGift = productItem.isLuckGift;
        this.setGiftType(0);
        if (!TextUtils.equals(mSendProductId, productItem.getProductId()) && !CollectionUtils.isListEmpty(productItem.getChildIds())) {
            ProductListItem.ProductItem productItemChild = RoomDataHelper.INSTANCE.getSeriesProduct(productItem, mSendProductId);
            if (productItemChild != null) {
                mSendProductClassify = productItemChild.getClassify();
                mSendProductChannel = productItemChild.getEffectAttr().getChannel();
                isLuckGift = productItemChild.isLuckGift;
            }
            this.setGiftType(productItem.getChildIds().contains(mSendProductId) ? 1 : 0);
        }
        // The listener gets the send choice, then the send status, then the base series, in that
        // order.
        if (mPanelHelperListener != null) {
            mPanelHelperListener.onSelectProduct(mSendProductId, mSendProductClassify, firstCheck, mSendProductChannel);
            mPanelHelperListener.refreshProductStatus(mSendProductId, mSendProductClassify, "product_click", isLuckGift);
            mPanelHelperListener.refreshProductSeries(mSelectBaseProductId, mSelectBaseProductClassify, "product_click");
        }
    }

    private void notifyPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Acts only when the page is at rest and pages exist; after the 200 ms delay initPanel may
        // have rebuilt mRecyclerViews with fewer pages, which is why the lookup below is guarded.
        if (positionOffset != 0 || positionOffsetPixels != 0 || CollectionUtils.isListEmpty(mRecyclerViews)) {
            return;
        }
        RecyclerView recyclerView = null;
        try {
            recyclerView = mRecyclerViews.get(position);
        } catch (Exception e) {
            // position 可能超出列表范围
            LoganLogger.INSTANCE.info(TAG, "notifyPageScrolled: " + e);
        }
        if (recyclerView == null) {
            return;
        }
        ProductAdapter productAdapter = (ProductAdapter) recyclerView.getAdapter();
        if (productAdapter == null) {
            return;
        }
        // Asks the adapter of the page now showing to run its first-item animation.
        productAdapter.notifyFirstProductAnim();
    }

    private void playAnim(View view) {
        // A 200 ms pulse that scales both axes together from 1 to 1.05 and back to 1.
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1, 1.05f, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1, 1.05f, 1);
        animSet.playTogether(animatorX, animatorY);
        animSet.setDuration(200);
        animSet.start();
    }
}
