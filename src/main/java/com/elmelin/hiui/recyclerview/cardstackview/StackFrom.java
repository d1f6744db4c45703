// Part of the app's UI library (com.elmelin.hiui), of which the tree holds only some files and no
// registry serves the rest; written from its callers: the swipeable card stack.
package com.elmelin.hiui.recyclerview.cardstackview;

/** The side the cards under the top one peek out at; None stacks them straight behind. */
public enum StackFrom {
    None, Top, Bottom, Left, Right
}
