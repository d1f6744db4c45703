/*
 * Hosts page views made once by the caller inside a RecyclerView adapter. Each position has its
 * own view type and so its own empty FrameLayout holder, and binding moves the page view into that
 * holder. The page views outlive the holders.
 */
package com.live.honey.live.component.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the room chat pager: the given page views, in order, one per page.
 */
public class RoomChatPagerAdapter extends RecyclerView.Adapter<RoomChatPagerAdapter.PageHolder> {
    private final List<View> mPages;

    public RoomChatPagerAdapter(List<? extends View> pages) {
        // Copies the list, so later changes to the caller's list do not change the pages.
        mPages = new ArrayList<>(pages);
    }

    @Override
    public int getItemViewType(int position) {
        // A view type per position keeps each holder tied to one position, so a container is never
        // rebound to another page.
        return position;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        FrameLayout container = (FrameLayout) holder.itemView;
        View page = mPages.get(position);
        // The page is already in this container, so nothing is removed or re-added.
        if (page.getParent() == container) {
            return;
        }
        // A view can have only one parent, and addView throws if it has one, so the page leaves
        // any older container first.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.removeAllViews();
        container.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getItemCount() {
        return mPages.size();
    }

    static final class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
