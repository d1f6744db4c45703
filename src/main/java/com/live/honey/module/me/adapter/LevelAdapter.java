/*
 * Binds level cards with a description, a grade label formatted from the level, and a background
 * image loaded into an SCImageView.
 */
package com.live.honey.module.me.adapter;

import com.live.honey.live.bean.LiveUserCard;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter;
import thirdpart.com.chad.library.adapter.base.BaseViewHolder;

public class LevelAdapter extends BaseQuickAdapter<LiveUserCard.Level, BaseViewHolder> {

  @Override
  public void convert(BaseViewHolder helper, LiveUserCard.Level item) {
    helper.setText(R.id.tv_desc, item.desc);
    helper.setText(R.id.tv_level,
        mContext.getResources().getString(R.string.text_grade, item.level));
    SCImageView container = helper.getView(com.live.honeylite.R.id.container);
    container.loadImage(mContext, item.backgroundUrl);
  }

  /**
   * Passes 0 as the layout id and can be called only from the same package or from subclasses.
   */
  protected LevelAdapter() {
    super(0);

  }
}
