/*
 * Event carrying whether the effect settings dialog should show, set at construction.
 */
package com.live.honey.live.event.perf;

import event.BaseEvent;

public class ShowEffectSettingDialogEvent extends BaseEvent {
    private boolean showEffectSettingDialog = false;

    /**
     * The no-argument form leaves the flag false.
     */
    public ShowEffectSettingDialogEvent() {
    }

    public boolean isShowEffectSettingDialog() {
        return showEffectSettingDialog;
    }

    public ShowEffectSettingDialogEvent(boolean showEffectSettingDialog) {
        this.showEffectSettingDialog = showEffectSettingDialog;
    }
}
