/*
 * Turns a TagView into a fixed add-tag prompt with grey, bold, 13sp text, the add-tag label and a
 * grey tag icon.
 */
package com.live.honey.module.hot.view.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.live.honey.util.AndroidUtils;
import com.live.honeylite.R;

public class AddTagView extends TagView {

  public AddTagView(Context context) {
    super(context);
    applyDefaultStyle();
  }

  public AddTagView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyDefaultStyle();
  }

  public AddTagView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyDefaultStyle();
  }

  /**
   * Runs after TagView's constructor has inflated the child views, so titleView is ready. setTitle
   * also stores the label that getTitle returns.
   */
  public final void applyDefaultStyle() {
    titleView.setTextColor(Color.parseColor("#aaaaaa"));
    titleView.setTextSize(13F);
    titleView.setTypeface(Typeface.DEFAULT_BOLD);
    setTitle(AndroidUtils.getString2(R.string.text_add_tag));
    setIcon(R.drawable.ic_gray_tag);
  }
}
