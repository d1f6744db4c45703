/*
 * Binds entrance effect images into square ImageViews sized from the size field. Each image is
 * loaded through ImgLoadUtil.loadIntoViewWithCorner with an 8dp value.
 */
package com.live.honey.module.me.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.live.honey.bean.EntranceEffect;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honeylite.R;

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter;
import thirdpart.com.chad.library.adapter.base.BaseViewHolder;

/**
 * 类描述：个人主页进场特效adapter
 */

public class ProfileEffectAdapter extends BaseQuickAdapter<EntranceEffect, BaseViewHolder> {

  /**
   * Side length in pixels, set on each bound image. The default 0 gives zero-sized views, so it
   * must be set before items are bound.
   */
  public int size;

  protected ProfileEffectAdapter() {
    super(0);
  }

  @Override
  public void convert(BaseViewHolder helper, EntranceEffect item) {
    ImageView imageView = helper.getView(R.id.profile_effect_img);

    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
    layoutParams.height = layoutParams.width = size;
    imageView.setLayoutParams(layoutParams);

    ImgLoadUtil.loadIntoViewWithCorner(mContext, imageView, 0, item.getImage(),
        AndroidUtils.dpToPx(8));
  }
}
