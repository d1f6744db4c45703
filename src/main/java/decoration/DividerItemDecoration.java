/*
 * Reserves room for a divider after each item and draws the drawable into that room, for vertical
 * or horizontal lists. Both the offset and the drawing ask hasDivider, so the space and the
 * drawing agree.
 */
package decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider drawable between the items of a linear list (the theme's list divider until setDrawable
 * gives another). With drawLast false no divider follows the last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;
    private final boolean drawLast;
    private Drawable divider;
    private final Rect bounds = new Rect();

    public DividerItemDecoration(Context context, int orientation, boolean drawLast) {
        this.orientation = orientation;
        this.drawLast = drawLast;
        // With a null context the divider stays null, and nothing is offset or drawn until
        // setDrawable.
        if (context != null) {
            TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
            divider = a.getDrawable(0);
            a.recycle();
        }
    }

    public void setDrawable(@NonNull Drawable drawable) {
        divider = drawable;
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items and drawLast false, positions 0 to 3 get a divider and position 4 does not;
        // a view with no adapter position gets none.
        return divider != null && position != RecyclerView.NO_POSITION
                && (drawLast || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent, state)) {
            outRect.setEmpty();
        } else if (orientation == VERTICAL) {
            // A vertical list leaves a gap below the item as tall as the drawable.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        canvas.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            // These bounds include the offsets set above, so the divider sits in the reserved gap;
            // adding the translation makes it follow an item while it animates.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == VERTICAL) {
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // The divider spans the list inside its padding; for width 1080 with padding 16 on
                // each side, it runs from 16 to 1064.
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
        canvas.restore();
    }
}
