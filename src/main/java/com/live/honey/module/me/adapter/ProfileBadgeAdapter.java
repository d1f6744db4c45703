/*
 * Binds badge images into square SCImageViews whose side length comes from the size field.
 */
package com.live.honey.module.me.adapter;

import android.view.ViewGroup;

import com.live.honey.bean.BadgeBean;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter;
import thirdpart.com.chad.library.adapter.base.BaseViewHolder;

public class ProfileBadgeAdapter extends BaseQuickAdapter<BadgeBean, BaseViewHolder> {

  /**
   * Side length in pixels, applied on every bind. Left at 0, it gives a zero width and height, so
   * it must be set before items are bound.
   */
  public int size;

  protected ProfileBadgeAdapter() {
    super(0);
  }

  @Override
  public void convert(BaseViewHolder helper, BadgeBean item) {
    SCImageView gameImageView = helper.getView(R.id.img_badge);
    ViewGroup.LayoutParams layoutParams = gameImageView.getLayoutParams();
    layoutParams.height = layoutParams.width = size;
    gameImageView.setLayoutParams(layoutParams);
    gameImageView.loadImage(mContext, item.getImage());
  }


}
