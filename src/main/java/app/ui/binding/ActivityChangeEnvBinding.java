/*
 * Wraps the change-environment layout so callers get its root LinearLayout and three required
 * child views as typed fields. Both inflate paths end in bind, which looks up each child by ID and
 * throws before constructing anything if one is absent, so a binding returned by bind never holds
 * a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.live.honey.view.itemcontainer.SingleItemContainer;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityChangeEnvBinding implements ViewBinding
{
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final SingleItemContainer debugGoogle;

	@NonNull
	public final SingleItemContainer settingDebug;

	@NonNull
	public final SwitchCompat switchDebug;

	public ActivityChangeEnvBinding(@NonNull LinearLayout rootView, @NonNull SingleItemContainer debugGoogle, @NonNull SingleItemContainer settingDebug, @NonNull SwitchCompat switchDebug)
	{
		this.rootView = rootView;
		this.debugGoogle = debugGoogle;
		this.settingDebug = settingDebug;
		this.switchDebug = switchDebug;
	}

	@NonNull
	public static ActivityChangeEnvBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot)
	{
		// Root is passed with attach false so the inflater can derive layout params from it while
		// attaching is decided below; attachToRoot true needs a non-null root for addView.
		View view = layoutInflater.inflate(R.layout.activity_change_env, root, false);
		if (attachToRoot)
		{
			root.addView(view);
		}

		return bind(view);
	}

	@NonNull
	public static ActivityChangeEnvBinding inflate(@NonNull LayoutInflater layoutInflater)
	{
		// Without a parent the view comes back detached and gets no parent-derived layout params.
		return inflate(layoutInflater, null, false);
	}

	@NonNull
	public static ActivityChangeEnvBinding bind(@NonNull View rootView)
	{
		int id;
		// A failed lookup breaks out of this block with id still set to the ID just tried, so the
		// error names the first missing view; if setting_debug is absent, switch_debug is never
		// searched and the message reports setting_debug.
		missingId:
		{
			id = R.id.debug_google;
			SingleItemContainer debugGoogle = (SingleItemContainer) ViewBindings.findChildViewById(rootView, id);
			if (debugGoogle == null)
			{
				break missingId;
			}

			id = R.id.setting_debug;
			SingleItemContainer settingDebug = (SingleItemContainer) ViewBindings.findChildViewById(rootView, id);
			if (settingDebug == null)
			{
				break missingId;
			}

			id = R.id.switch_debug;
			SwitchCompat switchDebug = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
			if (switchDebug == null)
			{
				break missingId;
			}

			// Throws ClassCastException if the layout root is not a LinearLayout, even after all
			// three lookups have passed.
			return new ActivityChangeEnvBinding((LinearLayout) rootView, debugGoogle, settingDebug, switchDebug);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	@Override
	public LinearLayout getRoot()
	{
		return rootView;
	}
}
