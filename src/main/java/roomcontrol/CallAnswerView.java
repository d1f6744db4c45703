/*
 * Call view that can also show how the answer ended.
 */
package roomcontrol;

import app.call.CallEndReason;

public interface CallAnswerView extends VoiceCallView {
    public void showAnswerState(CallEndReason callEndReason);
}
