// Part of the swipeable card stack of the app's UI library (com.elmelin.hiui CardStackView), of
// which the tree holds only some files and no registry serves the rest; written from its callers.
package cardstack;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a fling from scrolling the stack on: when the drag ends, the card stack layout manager
 * alone decides whether the top card flies out or springs back.
 */
public class CardStackHelper extends RecyclerView.OnFlingListener {

    public void attach(RecyclerView recyclerView) {
        recyclerView.setOnFlingListener(this);
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        return true;
    }
}
