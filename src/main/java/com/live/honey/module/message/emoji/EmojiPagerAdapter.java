/*
 * Pager adapter over a fixed list of page views; each page title is that view's tag, which must be
 * a String or null.
 */
package com.live.honey.module.message.emoji;

import android.view.View;

import com.live.honey.view.ViewListPagerAdapter;

import java.util.List;

public class EmojiPagerAdapter extends ViewListPagerAdapter {
   public EmojiPagerAdapter(List<? extends View> views) {
      super(views);
   }

   public CharSequence getPageTitle(int position) {
      return (String)this.getPositionView(position).getTag();
   }
}
