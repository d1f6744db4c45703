package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps for a linear list, along its orientation: itemSpace between neighbouring items and, with
 * includeEdge, edgeSpace before the first and after the last item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int edgeSpace;
    private final int itemSpace;
    private final boolean includeEdge;

    public SpaceItemDecoration(int edgeSpace, int itemSpace, boolean includeEdge) {
        this.edgeSpace = edgeSpace;
        this.itemSpace = itemSpace;
        this.includeEdge = includeEdge;
    }

    /** The same space between the items and, with includeEdge, at both ends. */
    public SpaceItemDecoration(int space, boolean includeEdge) {
        this(space, space, includeEdge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int before = position == 0 ? (includeEdge ? edgeSpace : 0) : itemSpace;
        int after = position == count - 1 && includeEdge ? edgeSpace : 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        if (!horizontal) {
            outRect.top = before;
            outRect.bottom = after;
        } else if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            outRect.right = before;
            outRect.left = after;
        } else {
            outRect.left = before;
            outRect.right = after;
        }
    }
}
