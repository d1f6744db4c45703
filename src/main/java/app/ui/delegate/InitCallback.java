/*
 * Gates ItemTouchHelper drag and swipe with two flags and passes events on to three optional
 * holders. ItemTouchHelper asks getMovementFlags for each item, calls onMove while dragging,
 * onSwiped after a swipe, and onSelectedChanged as each gesture starts and ends. Each call reads
 * the fields at that moment, so flags and holders can be changed at any time. A missing holder is
 * simply skipped.
 */
package app.ui.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The ItemTouchHelper callback behind {@link DelegatingHelper}. Long-press drag (primary) and swipe
 * (secondary) are off until enabled; the holders decide the directions and hear the moves.
 */
public class InitCallback extends ItemTouchHelper.Callback {
    /**
     * Both flags start false, so no long press starts a drag and no swipe is taken until a setter
     * turns them on.
     */
    private boolean primaryEnabled;
    private boolean secondaryEnabled;
    private BaseRankPageFragment moveListener;
    private AppRuntimeChecker movementListener;
    private PhotoPickerLauncher stateListener;

    public void setPrimaryEnabled(boolean enabled) {
        this.primaryEnabled = enabled;
    }

    public void setSecondaryEnabled(boolean enabled) {
        this.secondaryEnabled = enabled;
    }

    public void setFirstHolder(BaseRankPageFragment listener) {
        this.moveListener = listener;
    }

    public void setSecondHolder(AppRuntimeChecker listener) {
        this.movementListener = listener;
    }

    public void setThirdHolder(PhotoPickerLauncher listener) {
        this.stateListener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return primaryEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return secondaryEnabled;
    }

    /**
     * Without a movement holder, a grid drags in all four directions and does not swipe; a list
     * drags along its orientation and swipes across it.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        if (movementListener != null) {
            return makeMovementFlags(movementListener.onDragFlags(recyclerView, holder),
                    movementListener.onSwipeFlags(recyclerView, holder));
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int vertical = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int horizontal = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The grid test must stay ahead of the LinearLayoutManager one because GridLayoutManager
        // extends it; otherwise a horizontal grid would get swipe flags.
        if (layoutManager instanceof GridLayoutManager) {
            return makeMovementFlags(vertical | horizontal, 0);
        }
        // For example, a horizontal list drags LEFT|RIGHT and swipes UP|DOWN; any other layout
        // manager, or none, gets the vertical list's flags.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            return makeMovementFlags(horizontal, vertical);
        }
        return makeMovementFlags(vertical, horizontal);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning false tells ItemTouchHelper the move did not happen, so with no move holder
        // every drag onto another position is refused.
        return moveListener != null && moveListener.onItemMove(source, target);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        if (moveListener != null) {
            moveListener.onItemDismiss(holder);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        // The base call comes first so ItemTouchHelper's own handling of the selected view is
        // kept.
        super.onSelectedChanged(holder, actionState);
        if (stateListener != null) {
            stateListener.onSelectedChanged(holder, actionState);
        }
    }
}
