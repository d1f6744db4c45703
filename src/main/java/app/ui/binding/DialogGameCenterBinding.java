/*
 * Wraps the game-center dialog layout: a LinearLayout root holding one required RecyclerView.
 * inflate creates the view and hands it to bind, which throws a NullPointerException naming the ID
 * if the list is absent, so a binding from bind always holds both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogGameCenterBinding implements ViewBinding
{
	@NonNull
	public final LinearLayout rootView;

	@NonNull
	public final RecyclerView gameRecyclerView;

	public DialogGameCenterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView gameRecyclerView)
	{
		this.rootView = rootView;
		this.gameRecyclerView = gameRecyclerView;
	}

	@NonNull
	public static DialogGameCenterBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot)
	{
		// There is no one-argument overload, so callers pass root explicitly; it must be non-null
		// when attachToRoot is true, since addView is called on it.
		View view = layoutInflater.inflate(R.layout.dialog_game_center, root, false);
		if (attachToRoot)
		{
			root.addView(view);
		}

		return bind(view);
	}

	@NonNull
	public static DialogGameCenterBinding bind(@NonNull View rootView)
	{
		// With a single lookup no labeled block is needed; the failure is raised right where the
		// miss is seen.
		int id = R.id.game_recyclerview;
		RecyclerView gameRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
		if (gameRecyclerView == null)
		{
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}

		return new DialogGameCenterBinding((LinearLayout) rootView, gameRecyclerView);
	}

	@NonNull
	@Override
	public LinearLayout getRoot()
	{
		return rootView;
	}
}
