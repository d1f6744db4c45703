package backpress;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

/**
 * The back-press dispatcher and lifecycle of the activity a view shows in; callbacks added with it
 * as owner go away when the activity is destroyed.
 */
public final class BackPressOwner implements OnBackPressedDispatcherOwner {

    private final ComponentActivity activity;

    public BackPressOwner(ComponentActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return activity.getOnBackPressedDispatcher();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return activity.getLifecycle();
    }
}
