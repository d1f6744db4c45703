package keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for an input view.
 */
public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    /** Focuses the view and asks for the keyboard. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager manager = manager(view);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Same as {@link #showKeyboard}. */
    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    /** Hides the keyboard of the view's window and takes the focus from the view. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = manager(view);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    /** Same as {@link #hideKeyboard}. */
    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /** Same as {@link #hideKeyboard}. */
    public static void hide(View view) {
        hideKeyboard(view);
    }

    private static InputMethodManager manager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
