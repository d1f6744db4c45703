/*
 * Shows the gift or backpack product grid in a RecyclerView, binding each
 * ProductListItem.ProductItem into a ProductItemParentView. Callers set the list with setData and
 * then use the notify methods. These store the selected id or send a string payload, so that
 * onBindViewHolder refreshes only the selection, series animation, stock or first-show animation
 * instead of rebinding the whole item.
 */
package com.live.honey.live.component.productpanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.gift.giftdata.bean.ProductListItem;
import com.live.honeylite.R;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    /**
     * Payload keys read by the three-argument onBindViewHolder; each maps to one update method on
     * the item view.
     */
    private static final String REFRESH_SELECTED = "refresh_selected";
    private static final String REFRESH_ANIM = "refresh_anim";
    private static final String REFRESH_STOCK = "refresh_stock";
    private static final String REFRESH_FIRST_ANIM = "refresh_first_anim";
    private List<ProductListItem.ProductItem> mGiftList = new ArrayList<>();
    private Context mContext;
    /**
     * Id of the selected product, passed to every item on a full bind and on selection payloads.
     */
    private String mSelectId;
    private boolean isBackpack;
    private OnSelectProductListener mItemClickListener;

    /**
     * 全局的货币类型
     */
    private int mCoinType;

    public ProductAdapter(Context context,OnSelectProductListener itemClickListener, boolean isBackpack,int coinType) {
        mContext = context;
        mItemClickListener = itemClickListener;
        this.isBackpack = isBackpack;
        mCoinType = coinType;
    }

    public List<ProductListItem.ProductItem> getData() {
        return mGiftList;
    }

    @Override
    public int getItemCount() {
        return mGiftList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    public void notifyFirstProductAnim(){
        // Sends the first-show animation payload to every item.
        notifyItemRangeChanged(0, getItemCount(), REFRESH_FIRST_ANIM);
    }

    public void notifyProductSelected(final int position, String selectId) {
        // The id is stored even when the position is rejected, so later full binds still show it.
        // A position of -1, or one at or past the end, only skips the redraw.
        mSelectId = selectId;
        boolean isIndexValidate = position != -1 && position < getItemCount();
        if (isIndexValidate) {
            notifyItemChanged(position, REFRESH_SELECTED);
         }
    }

    public void notifyProductSeries(final int position) {
        boolean isIndexValidate = position != -1 && position < getItemCount();
        if (isIndexValidate) {
            notifyItemChanged(position, REFRESH_ANIM);
        }
    }

    public void notifyProductStock(final int position){
        boolean isIndexValidate = position != -1 && position < getItemCount();
        if (isIndexValidate) {
            notifyItemChanged(position, REFRESH_STOCK);
        }
    }

    public void setData(List<ProductListItem.ProductItem> data) {
        mGiftList.clear();
        // Copies the given items into the adapter's own list, then redraws everything.
        mGiftList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Backpack mode uses a different layout. Both layout roots must be a
        // ProductItemParentView, since ViewHolder casts to it.
        if (isBackpack) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_product_backpack, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_product, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(mGiftList.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise each known string payload updates one
        // aspect of the item, and unknown payloads are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        ProductListItem.ProductItem careItem = getData().get(position);
        for (Object payload : payloads) {
            //按payload局部刷新item
            if (payload instanceof String && careItem != null) {
                String payloadStr = (String) payload;
                if (TextUtils.equals(payloadStr, REFRESH_SELECTED)) {
                    holder.getItemView().setProductSelected(mSelectId, careItem);
                } else if (TextUtils.equals(payloadStr, REFRESH_ANIM)) {
                    holder.getItemView().setProductSeries(careItem);
                } else if (TextUtils.equals(payloadStr, REFRESH_STOCK)) {
                    holder.getItemView().setProductStock(careItem);
                }else if (TextUtils.equals(payloadStr,REFRESH_FIRST_ANIM)){
                    holder.getItemView().productFirstAnim();
                }
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ProductItemParentView mItemView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemView = (ProductItemParentView) itemView;
            // The click listener is attached once per holder, not on each bind.
            mItemView.setItemClickListener(mItemClickListener);
        }

        public ProductItemParentView getItemView() {
            return mItemView;
        }

        public void setData(ProductListItem.ProductItem item) {
            // A full bind gives the view the current selected id and the adapter-wide coin type.
            mItemView.setData(mSelectId, item,mCoinType);
        }
    }
}
