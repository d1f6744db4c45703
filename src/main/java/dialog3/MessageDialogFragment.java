package dialog3;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.live.honeylite.R;

/**
 * Simple dialog with no fancy UI
 *
 * Use newInstance() to create these instances.
 */
public class MessageDialogFragment extends DialogFragment {

	/**
	 * Title and message go into the arguments bundle so they survive the fragment being recreated.
	 * The keys must match those read in onCreateDialog.
	 */
	public static MessageDialogFragment newInstance(String title, String message) {
		MessageDialogFragment f = new MessageDialogFragment();

		Bundle args = new Bundle();
		args.putString("extra_title", title);
		args.putString("extra_message", message);
		f.setArguments(args);

		return f;
	}

	/**
	 * Creates a simple dialog showing the title and the message,
	 * each only when it is not empty
	 */
	@NonNull
	@Override public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getArguments() is only set when the fragment is built through newInstance.
		String title =  getArguments().getString("extra_title");
		String message = getArguments().getString("extra_message");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// A null or empty title or message is left off the dialog.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}

		if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}

		// The only button just closes the dialog.
		builder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		return builder.create();
	}

}
