package com.live.honey.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that survives an adapter changed without notification: the layout pass
 * that finds the data out of step is dropped instead of crashing, and the next pass lays out
 * the current data.
 */
public class SCLinearLayoutManager extends LinearLayoutManager {

    public SCLinearLayoutManager(Context context) {
        super(context);
    }

    public SCLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public SCLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
