package app.ui.delegate;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decides, per item, in which directions {@link InitCallback} lets it be dragged and swiped
 * (ItemTouchHelper direction flags; 0 forbids).
 */
public interface AppRuntimeChecker {

    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder);

    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder);
}
