/*
 * Item decoration that puts a fixed gap of space pixels above every item in the grid.
 */
package com.live.honey.module.message.emoji;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
   public int space;

   public SpaceItemDecoration(int space) {
      this.space = space;
   }

   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Only the top offset is set; the other sides are left as RecyclerView passes them in.
      outRect.top = this.space;
   }
}
