package backpress;

import androidx.activity.OnBackPressedCallback;

/**
 * A back-press callback that starts enabled or not; subclasses handle the press.
 */
public abstract class BackPressCallback extends OnBackPressedCallback {

    public BackPressCallback(boolean enabled) {
        super(enabled);
    }
}
