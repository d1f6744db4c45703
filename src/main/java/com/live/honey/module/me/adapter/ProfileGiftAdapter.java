/*
 * Binds gift wall entries, each showing the product image, name and count inside a LinearLayout
 * whose width comes from itemWidth.
 */
package com.live.honey.module.me.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.live.honey.live.bean.GiftWall;
import com.live.honey.util.AndroidUtils;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter;
import thirdpart.com.chad.library.adapter.base.BaseViewHolder;

public class ProfileGiftAdapter extends BaseQuickAdapter<GiftWall, BaseViewHolder> {

  /**
   * Width in pixels forced onto each item's LinearLayout when it is bound; the height keeps its
   * layout value.
   */
  public int itemWidth;
  /**
   * Passes 0 as the layout id and can be called only from the same package or from subclasses.
   */
  protected ProfileGiftAdapter() {
    super(0);
  }

  @Override
  public void convert(BaseViewHolder helper, GiftWall item) {
    LinearLayout linearLayout = helper.getView(R.id.profile_gift_parent);

    ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
    layoutParams.width = itemWidth;
    linearLayout.setLayoutParams(layoutParams);

    SCImageView scImageView = helper.getView(R.id.profile_gift_img);
    scImageView.loadImage(mContext, item.getProductImgUrl());

    helper.setText(R.id.profile_gift_name,item.getProductName());
    // The count is shown through AndroidUtils.formatInt, not as a raw number.
    helper.setText(R.id.profile_gift_count,AndroidUtils.formatInt(item.getProductCount()));
  }
}
