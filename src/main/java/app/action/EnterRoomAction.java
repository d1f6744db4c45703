/*
 * Debug action that opens the live screen for its input text, using the tracked current activity
 * as the context. It does nothing when the input is empty or no activity is tracked.
 */
package app.action;

import android.app.Activity;
import android.text.TextUtils;

import analytics.ActivityTracker;
import com.live.honey.live.LiveActivity;

public class EnterRoomAction extends DebugAction {

    public EnterRoomAction(String extra, boolean enabled) {
        super(extra, enabled);
    }

    @Override
    public void execute3() {
        Activity activity = null;
        if (ActivityTracker.getInstance().getCurrentActivity() != null) {
            activity = ActivityTracker.getInstance().getCurrentActivity();
        }
        // getExtra returns the text set through setExtra, not the constructor argument.
        if (!TextUtils.isEmpty(getExtra()) && activity != null) {
            LiveActivity.startForLive(activity, getExtra(), "", "debug_enter_room", null);

        }
    }
}
