/*
 * Shows a horizontal row of small game icons from a list of image URLs. The first showGames call
 * builds the layout manager, the 2dp spacing decoration and the adapter; later calls only swap the
 * list. GameAdapter creates a fixed-size ImageView for each row and passes each URL to
 * RoomImageLoader.gameLabel when the row is bound.
 */
package com.live.honey.module.hot.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.RoomImageLoader;

import java.util.List;

/**
 * 当前在玩游戏的图标列表
 */
public class CurrentPlayGameView extends RecyclerView {

  /**
   * Stays null until the first showGames call, and that null is what marks the view as not yet set
   * up.
   */
  public GameAdapter adapter;

  public CurrentPlayGameView(Context context) {
    super(context);
  }

  public CurrentPlayGameView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CurrentPlayGameView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void showGames(List<String> urls) {
    // This block runs only once, because a second addItemDecoration would add another 2dp gap to
    // every item.
    if (adapter == null) {
      adapter = new GameAdapter();
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      addItemDecoration(new ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull State state) {
          super.getItemOffsets(outRect, view, parent, state);
          // Every icon gets 2dp of space on its right edge, the last one included.
          outRect.right = AndroidUtils.dpFloatToPx(2f);
        }
      });
      setLayoutManager(layoutManager);
      setAdapter(adapter);
    }
    adapter.setItems(urls);
  }

  public static class GameAdapter extends Adapter<ViewHolder> {

    public List<String> items;

    @Override
    public int getItemCount() {
      // A null list counts as empty, so the view can be shown before any data arrives.
      return items == null ? 0 : items.size();
    }

    /**
     * Keeps the caller's list reference and redraws every row, so later edits to that list appear
     * only after another notify.
     */
    public void setItems(List<String> items) {
      this.items = items;
      notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      ImageView imageView = new ImageView(parent.getContext());
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      // Every icon is a 20dp by 20dp square, stretched to fill it by FIT_XY.
      imageView
          .setLayoutParams(new ViewGroup.LayoutParams(AndroidUtils.dpFloatToPx(20), AndroidUtils.dpFloatToPx(20)));
      return new ViewHolder(imageView) {
      };
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      ImageView imageView = (ImageView) holder.itemView;
      Context context = imageView.getContext();
      String url = items.get(position);
      RoomImageLoader.gameLabel(context, imageView, url, AndroidUtils.dpToPx(4));
    }

  }
}
