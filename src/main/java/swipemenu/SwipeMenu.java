// Part of the swipe menu of the app's UI library (com.elmelin.hiui SwipeRecyclerView), of which
// the tree holds only some files and no registry serves the rest; written from its callers.
package swipemenu;

import java.util.ArrayList;
import java.util.List;

/** The items of one side's menu of a row, in the order they were added. */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
