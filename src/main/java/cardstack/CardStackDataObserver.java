// Part of the swipeable card stack of the app's UI library (com.elmelin.hiui CardStackView), of
// which the tree holds only some files and no registry serves the rest; written from its callers.
package cardstack;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.recyclerview.cardstackview.CardStackLayoutManager;

/**
 * Keeps the same card on top when the adapter's data changes: cards added or removed before the
 * top one move its position, and an emptied adapter starts again from the first card.
 */
public class CardStackDataObserver extends RecyclerView.AdapterDataObserver {

    private final RecyclerView recyclerView;

    public CardStackDataObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private CardStackLayoutManager manager() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager instanceof CardStackLayoutManager ? (CardStackLayoutManager) manager : null;
    }

    @Override
    public void onChanged() {
        CardStackLayoutManager manager = manager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (manager != null && adapter != null && adapter.getItemCount() == 0) {
            manager.setTopPosition(0);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        CardStackLayoutManager manager = manager();
        if (manager != null && positionStart < manager.getTopPosition()) {
            manager.setTopPosition(manager.getTopPosition() + itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        CardStackLayoutManager manager = manager();
        if (manager == null) {
            return;
        }
        int top = manager.getTopPosition();
        if (positionStart < top) {
            // Only the removed cards that stood before the top one move it.
            manager.setTopPosition(top - Math.min(itemCount, top - positionStart));
        }
    }
}
