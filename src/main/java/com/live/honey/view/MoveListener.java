/*
 * Callback that BackgroundDragCallback invokes after each accepted drag move.
 */
package com.live.honey.view;

public interface MoveListener {
    // 列表项移动后回调
    void onItemMoved();
}
