// Part of the swipe menu of the app's UI library (com.elmelin.hiui SwipeRecyclerView), of which
// the tree holds only some files and no registry serves the rest; written from its callers.
package swipemenu;

/** A tap on a menu item: which item of the menu, and closing the open menu. */
public interface SwipeMenuClick {
    int menuIndex();

    void closeMenu();
}
