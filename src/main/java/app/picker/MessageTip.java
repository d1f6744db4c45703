/*
 * Carries a tip's type, title and message and shows it to the user in the form its type selects.
 */
package app.picker;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import dialog3.MessageDialogFragment;

public class MessageTip {
    public int type = 0;
    public String title;
    public String message;

    public MessageTip(String message) {
        this.message = message;
    }

    // Type 1 opens a dialog, type 2 shows nothing, any other type shows a toast.
    public static void show3(Context mContext, MessageTip result) {
        // A null tip shows nothing.
        if (result != null) {
            if (result.type != 1) {
                if (result.type != 2) {
                    // Uses the application context, and 0 is the short toast duration.
                    Toast.makeText(mContext.getApplicationContext(), result.message, 0).show();
                    return;
                }
                return;
            }
            MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(result.title, result.message);
            // This branch casts the context to FragmentActivity, so type 1 needs an activity
            // context; the dialog is tagged with the dialog class name.
            messageDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), MessageDialogFragment.class.getName());
        }
    }
}
