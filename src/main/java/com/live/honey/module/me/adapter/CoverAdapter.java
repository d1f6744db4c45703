/*
 * Binds a strip of cover thumbnails in which the selected item shows a selection frame. When
 * coverSize is positive it forces the image and avatar-frame sizes, and images load through a
 * weakly held Context. setSelectedPosition changes the select flags on the data items and asks for
 * partial refreshes with the REFRESH_FRAME payload. The payload version of convert answers those
 * by redrawing only the selection view.
 */
package com.live.honey.module.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.live.honey.bean.PersonalInfo;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.UserImageLoader;
import com.live.honeylite.R;

import java.lang.ref.WeakReference;
import java.util.List;

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter;
import thirdpart.com.chad.library.adapter.base.BaseViewHolder;

/**
 * 类描述：背景图
 */
public class CoverAdapter extends BaseQuickAdapter<PersonalInfo.Background, BaseViewHolder> {

  /**
   * Held weakly so the adapter does not keep the Context alive; once the reference is cleared,
   * null is passed to the loader.
   */
  public WeakReference<Context> contextRef;
  /**
   * Stays 0 with the one-argument constructor, which leaves both sizes to the layout.
   */
  public int coverSize;
  public int avatarSize;
  /**
   * Starts at 0, so the first call with another position clears item 0's flag.
   */
  public int selectedPosition;

  public CoverAdapter(Context context) {
    super(R.layout.item_personal_cover);
    this.contextRef = new WeakReference<>(context);
  }

  public CoverAdapter(Context context, int coverSize) {
    super(R.layout.item_personal_cover);
    this.contextRef = new WeakReference<>(context);
    this.coverSize = coverSize;
    // The avatar frame is 3dp larger than the cover, so a 120 px cover on a 2x screen gets a 126
    // px frame.
    this.avatarSize = this.coverSize + AndroidUtils.dpToPx(3);
  }


  @Override
  public void convert(BaseViewHolder helper, PersonalInfo.Background item) {
    ImageView coverView = (ImageView) helper.getView(R.id.cover_view);
    if (coverSize > 0) {
      FrameLayout layout = helper.getView(R.id.fl_avatar);
      ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
      layoutParams.height = layoutParams.width = avatarSize;
      layout.setLayoutParams(layoutParams);

      ViewGroup.LayoutParams ivParams = coverView.getLayoutParams();
      ivParams.height = ivParams.width = coverSize;
      coverView.setLayoutParams(ivParams);
    }
    if (contextRef != null) {
      UserImageLoader
          .albumCoverThumbnail(contextRef.get(), coverView, item.getUrl(), AndroidUtils.dpToPx(4));
    }
    updateSelectView(helper, item);
  }

  public final void updateSelectView(BaseViewHolder helper, PersonalInfo.Background item) {
    if (item == null) {
      return;
    }
    if (item.isSelect()) {
      helper.getView(R.id.select_view).setVisibility(View.VISIBLE);
    } else {
      helper.getView(R.id.select_view).setVisibility(View.GONE);
    }
  }

  public void setSelectedPosition(int selectedPosition) {
    // Moving from 0 to 2 clears item 0, marks item 2 and refreshes both rows. Calling with the
    // current position only marks that item again and refreshes it. Each getItem result is checked
    // for null, so a position with no item is skipped.
    if (selectedPosition != this.selectedPosition) {
      PersonalInfo.Background oldItem = getItem(this.selectedPosition);
      if (oldItem != null) {
        oldItem.setSelect(false);
        refreshNotifyItemChanged(this.selectedPosition, "REFRESH_FRAME");
      }
      PersonalInfo.Background newItem = getItem(selectedPosition);
      if (newItem != null) {
        newItem.setSelect(true);
        refreshNotifyItemChanged(selectedPosition, "REFRESH_FRAME");
      }
    }else {
      PersonalInfo.Background newItem = getItem(selectedPosition);
      if (newItem != null) {
        newItem.setSelect(true);
        refreshNotifyItemChanged(selectedPosition, "REFRESH_FRAME");
      }
    }
    this.selectedPosition = selectedPosition;
  }

  @Override
  public void convert(@NonNull BaseViewHolder helper, int position,
      @NonNull List<Object> payloads) {
    super.convert(helper, position, payloads);
    // Only the REFRESH_FRAME payload is handled; it redraws the selection view from the item's
    // flag.
    for (Object payload : payloads) {
      String tag = payload.toString();
      switch (tag) {
        case "REFRESH_FRAME": {
          PersonalInfo.Background item = getItem(position);
          updateSelectView(helper, item);
        }
        break;
      }
    }

  }
}
