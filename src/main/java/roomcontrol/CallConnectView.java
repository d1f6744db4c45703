/*
 * Call view showing the end reason and whether the call ended.
 */
package roomcontrol;

import app.call.CallEndReason;

public interface CallConnectView extends VoiceCallView {
    void showConnectState(CallEndReason callEndReason, boolean isCallEnd);
}
