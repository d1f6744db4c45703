/*
 * Debug action that opens a profile through PersonalNavigator for its input text, with the tracked
 * current activity as context and an empty string as the third argument. Nothing happens when the
 * input is empty or no activity is tracked.
 */
package app.action;

import android.app.Activity;
import android.text.TextUtils;

import analytics.ActivityTracker;
import app.profile.nav.PersonalNavigator;

public class OpenWebAction extends DebugAction {

    public OpenWebAction(String extra, boolean enabled) {
        super(extra, enabled);
    }

    @Override
    public void execute3() {
        Activity activity = null;
        if (ActivityTracker.getInstance().getCurrentActivity() != null) {
            activity = ActivityTracker.getInstance().getCurrentActivity();
        }
        if (!TextUtils.isEmpty(getExtra()) && activity != null) {
            PersonalNavigator.openProfile(
                    activity,
                    getExtra(),
                    ""
            );
        }
    }
}
