// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers. Plain stand-in: it keeps the swipe menu
// creator and menu click listener the app sets, but shows no swipe menus; rows behave as in a
// plain RecyclerView.
package com.elmelin.hiui.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import swipemenu.SwipeMenu;
import swipemenu.SwipeMenuClick;

public class SwipeRecyclerView extends RecyclerView {

    /** Fills the left and right menus of the row at position. */
    public interface SwipeMenuCreator {
        void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
    }

    /** Hears a tap on a menu item of the row at position. */
    public interface OnItemMenuClickListener {
        void onItemClick(SwipeMenuClick menuClick, int position);
    }

    private SwipeMenuCreator swipeMenuCreator;
    private OnItemMenuClickListener onItemMenuClickListener;

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
    }

    public SwipeMenuCreator getSwipeMenuCreator() {
        return swipeMenuCreator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        this.onItemMenuClickListener = listener;
    }

    public OnItemMenuClickListener getOnItemMenuClickListener() {
        return onItemMenuClickListener;
    }
}
