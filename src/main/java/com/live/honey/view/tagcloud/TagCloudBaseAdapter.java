package com.live.honey.view.tagcloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views of a tag cloud: how many there are, their types, and how each is created
 * and bound, with factor the item's depth in the cloud.
 */
public abstract class TagCloudBaseAdapter {

    public abstract int getCount();

    public abstract int getViewType(int position);

    public abstract TagItemHolder createItemView(Context context, int position, ViewGroup parent);

    public abstract void bindItemView(View view, int position, float factor);

    /** Holds the view created for one item. */
    public static class TagItemHolder {
        public final View itemView;

        public TagItemHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
