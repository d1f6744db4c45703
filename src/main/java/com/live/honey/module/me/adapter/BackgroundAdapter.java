/*
 * Binds profile background slots, each showing an image, or a dashed placeholder with an add or
 * delete button. Only the first slot shows the tag view, and it also shows a hint image and text
 * when it is empty and editing is on. Clicks on the button and on the image are registered as
 * child clicks for the adapter's listener.
 */
package com.live.honey.module.me.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.live.honey.bean.PersonalInfo;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honeylite.R;

import java.util.List;

import thirdpart.com.chad.library.adapter.base.BaseQuickAdapter;
import thirdpart.com.chad.library.adapter.base.BaseViewHolder;

/**
 * 个人形象
 */
public class BackgroundAdapter extends
    BaseQuickAdapter<PersonalInfo.Background, BackgroundAdapter.ImageHolder> {

  /**
   * Read only while binding, so rows already shown pick up a change on their next convert.
   */
  public boolean editable = false;

  public BackgroundAdapter(List<PersonalInfo.Background> datas) {
    super(R.layout.item_layout_editbg, datas);

  }

  @Override
  public void convert(ImageHolder helper, PersonalInfo.Background item) {
    if (helper.getAdapterPosition() == 0){
      helper.getView(R.id.tag_view).setVisibility(View.VISIBLE);
      // The slot counts as empty only when both the URL and the local Uri are missing.
      if (TextUtils.isEmpty(item.getUrl()) && item.getUri() == null && editable){
        helper.getView(R.id.half_iv).setVisibility(View.VISIBLE);
        helper.getView(R.id.half_tv).setVisibility(View.VISIBLE);
      }else {
        helper.getView(R.id.half_iv).setVisibility(View.GONE);
        helper.getView(R.id.half_tv).setVisibility(View.GONE);
      }
    }else {
      helper.getView(R.id.tag_view).setVisibility(View.GONE);
      helper.getView(R.id.half_iv).setVisibility(View.GONE);
      helper.getView(R.id.half_tv).setVisibility(View.GONE);
    }
    // State 1 hides the add or delete button for that slot.
    if (item.getState() == 1){
      helper.getView(R.id.bottom_btn).setVisibility(View.GONE);
    }else {
      helper.getView(R.id.bottom_btn).setVisibility(View.VISIBLE);
    }
    // Only the URL decides whether the placeholder shows, so an item with a Uri but no URL still
    // shows the dashed background.
    if (TextUtils.isEmpty(item.getUrl())) {
      ((ImageView)helper.getView(R.id.imageview)).setImageResource(R.drawable.bg_dash_line);
      ((ImageView)helper.getView(R.id.bottom_btn)).setImageResource(R.drawable.icon_32_pt_profile_edit_add);
    } else {
      // When both exist, the local Uri is used instead of the URL.
      if (item.getUri() != null) {
        ImgLoadUtil.loadIntoViewUri(mContext, (ImageView)helper.getView(R.id.imageview), item.getUri(),
            AndroidUtils.dpToPx(6));
      } else {
        ImgLoadUtil.loadIntoView(mContext, (ImageView)helper.getView(R.id.imageview), item.getUrl(),
            AndroidUtils.dpToPx(6));
      }
      ((ImageView)helper.getView(R.id.bottom_btn)).setImageResource(R.drawable.icon_32_pt_profile_edit_delete);

    }
    helper.addOnClickListener(R.id.bottom_btn);
    helper.addOnClickListener(R.id.imageview);
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public class ImageHolder extends BaseViewHolder {

    public ImageHolder(View view) {
      super(view);
    }
  }

}
