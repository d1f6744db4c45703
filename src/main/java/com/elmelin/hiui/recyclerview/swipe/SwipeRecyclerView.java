// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers. It keeps header views above the adapter's
// rows (positions count them), and keeps the swipe menu creator, menu click listener and the rows
// whose menu is switched off; it shows no swipe menus itself.
package com.elmelin.hiui.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
    private final Set<Integer> menuDisabled = new HashSet<>();
    private final List<View> headers = new ArrayList<>();
    private final HeaderAdapter headerAdapter = new HeaderAdapter();
    private Adapter<?> originAdapter;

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

    /** Switches the swipe menu of the row at adapter position on or off. */
    public void setSwipeItemMenuEnabled(int position, boolean enabled) {
        if (enabled) {
            menuDisabled.remove(position);
        } else {
            menuDisabled.add(position);
        }
    }

    public boolean isSwipeItemMenuEnabled(int position) {
        return !menuDisabled.contains(position);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        originAdapter = adapter;
        super.setAdapter(wrap(adapter));
    }

    /** The adapter the app set, without the header rows. */
    public Adapter<?> getOriginAdapter() {
        return originAdapter;
    }

    private Adapter<?> wrap(Adapter<?> adapter) {
        if (adapter == null || headers.isEmpty()) {
            return adapter;
        }
        return new ConcatAdapter(headerAdapter, adapter);
    }

    public void addHeaderView(View view) {
        if (view == null || headers.contains(view)) {
            return;
        }
        boolean wrapNow = headers.isEmpty();
        headers.add(view);
        if (wrapNow && originAdapter != null) {
            super.setAdapter(wrap(originAdapter));
        } else {
            headerAdapter.notifyItemInserted(headers.size() - 1);
        }
    }

    public void removeHeaderView(View view) {
        int index = headers.indexOf(view);
        if (index >= 0) {
            headers.remove(index);
            headerAdapter.notifyItemRemoved(index);
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /** One row per header view, each in its own frame. */
    private final class HeaderAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            return new ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            View header = headers.get(position);
            if (header.getParent() == frame) {
                return;
            }
            frame.removeAllViews();
            ViewParent parent = header.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(header);
            }
            frame.addView(header);
        }

        @Override
        public int getItemCount() {
            return headers.size();
        }
    }
}
