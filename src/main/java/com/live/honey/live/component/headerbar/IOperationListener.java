package com.live.honey.live.component.headerbar;

/**
 * Actions of an operation banner: it asks to be removed, or its countdown ended.
 */
public interface IOperationListener {
    void dismiss(String id);

    /**
     * source tells where the banner shows.
     */
    void onCountdownAction(String countdownAction, int source);
}
