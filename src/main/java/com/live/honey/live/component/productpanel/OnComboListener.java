package com.live.honey.live.component.productpanel;

/**
 * Told when a combo of the send button started or ended.
 */
public interface OnComboListener {
    void onComboStatus(boolean hasCombo);
}
