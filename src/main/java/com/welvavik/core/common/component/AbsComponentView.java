// Part of the app's core component library (com.welvavik.core.common.component), of which the tree
// holds only some files and no registry serves the rest; written from its callers.
package com.welvavik.core.common.component;

/**
 * Base of component views. The insets helpers return the margin to use: by default the value
 * given, unchanged; views that keep insets override them.
 */
public abstract class AbsComponentView implements IView {

    /** Lays the view out again for the current insets. */
    public void applyWindowInsetsView() {
    }

    public int applyWindowInsetsBottom(int bottom) {
        return bottom;
    }

    public int applyWindowInsetsTop(int top) {
        return top;
    }

    public int revokeWindowInsetsTop(int top) {
        return top;
    }
}
