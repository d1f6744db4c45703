package com.live.honey.live.component.producttray;

/**
 * Told when a gift tray changed its display state.
 */
public interface OnStateChangeListener {
    void onStateChanged(GiftTrayViewMix view, int newState);
}
