// Part of the swipe menu of the app's UI library (com.elmelin.hiui SwipeRecyclerView), of which
// the tree holds only some files and no registry serves the rest; written from its callers.
package swipemenu;

import android.content.Context;

/** One button of a swipe menu; the setters return this for chaining. */
public class SwipeMenuItem {

    private final Context context;
    private int backgroundColor;
    private int icon;
    private String title;
    private int titleSize;
    private int titleColor;
    private int width;
    private int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setIcon(int resId) {
        this.icon = resId;
        return this;
    }

    public SwipeMenuItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public SwipeMenuItem setTitleSize(int sp) {
        this.titleSize = sp;
        return this;
    }

    public SwipeMenuItem setTitleColor(int color) {
        this.titleColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
