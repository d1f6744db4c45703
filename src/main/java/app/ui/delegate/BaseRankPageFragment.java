package app.ui.delegate;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by {@link InitCallback} when an item is dragged onto another position or swiped away.
 */
public interface BaseRankPageFragment {

    /** Returns true when the item really moved from source to target. */
    boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemDismiss(RecyclerView.ViewHolder holder);
}
