/*
 * Shows a tag chip made of an icon, a title and a delete icon, all inflated from one layout. Each
 * constructor inflates the layout and looks up the child views before any setter can run. The
 * setters then change those views directly.
 */
package com.live.honey.module.hot.view.tag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.live.honey.util.glide.ImgLoadUtil;
import com.live.honeylite.R;

public class TagView extends FrameLayout {

  public boolean deletable = false;
  /**
   * Holds the text last passed to setTitle; getTitle returns this value, not the TextView's
   * contents.
   */
  public String title;

  public TagView(Context context) {
    super(context);
    initView(context);
  }

  public TagView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public ImageView iconView;
  public TextView titleView;
  public ImageView deleteView;

  public final void initView(Context context) {
    View view = inflate(context, R.layout.layout_tag_view, this);
    titleView = view.findViewById(com.live.honeylite.R.id.title);
    iconView = view.findViewById(com.live.honeylite.R.id.icon);
    deleteView = view.findViewById(R.id.icon_delete);
  }

  public String getTitle() {
    return title;
  }

  public void setDeletable(boolean isDeletable) {
    deletable = isDeletable;
    // GONE also takes away the delete icon's space in the layout.
    deleteView.setVisibility(isDeletable ? VISIBLE : GONE);
  }

  public void setIcon(int resId) {
    // A resource id of 0 falls back to the blue tag icon, and a null or empty URL below does the
    // same.
    if (resId == 0) {
      iconView.setImageResource(R.drawable.ic_blue_tag);
    } else {
      iconView.setImageResource(resId);
    }
  }

  public void setIcon(String url) {
    if (TextUtils.isEmpty(url)) {
      iconView.setImageResource(R.drawable.ic_blue_tag);
    } else {
      ImgLoadUtil.loadIntoView(getContext(), iconView, url);
    }
  }

  public void setTitle(String title) {
    this.title = title;
    titleView.setText(title);
  }
}
