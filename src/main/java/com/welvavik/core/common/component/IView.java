// Part of the app's core component library (com.welvavik.core.common.component), of which the tree
// holds only some files and no registry serves the rest; written from its callers.
package com.welvavik.core.common.component;

/** The view side of a component; it takes the window insets its component is given. */
public interface IView extends IWindowInsets {
}
