package app.ui.delegate;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by {@link InitCallback} when an item starts or ends being dragged or swiped.
 */
public interface PhotoPickerLauncher {

    /** actionState is one of ItemTouchHelper's ACTION_STATE_* values; holder may be null once cleared. */
    void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState);
}
