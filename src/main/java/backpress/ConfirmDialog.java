package backpress;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * Finds the activity that takes the back presses of a view.
 */
public final class ConfirmDialog {

    private ConfirmDialog() {
    }

    /** The back-press owner of the view's activity, or null when it shows in none. */
    public static BackPressOwner findActivity(View view) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof ComponentActivity) {
                return new BackPressOwner((ComponentActivity) context);
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
