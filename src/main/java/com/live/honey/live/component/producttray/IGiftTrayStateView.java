/*
 * Callbacks the gift tray presenter calls on its view for each animation phase, plus a liveness
 * check.
 */
package com.live.honey.live.component.producttray;

import mvp.BaseView;

public interface IGiftTrayStateView extends BaseView {

    void showNew();

    boolean isAlive();

    void showCombo();

    void onWaitEnd();

    void onWaitSmashEnd();

    void onShowSponsorFlip();

    void onEnd();
}
