/*
 * Binds a layout whose views are placed directly into a caller-supplied parent rather than under a
 * root of their own. inflate adds the layout's contents to the parent and then binds the parent
 * itself, so rootView and getRoot refer to that parent; bind looks up the recycler and two texts
 * under it and throws naming the first ID absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileMomentEntranceBinding implements ViewBinding
{
	@NonNull
	public final View rootView;

	@NonNull
	public final RecyclerView momentRecycler;

	@NonNull
	public final TypeCompatTextView momentTv;

	@NonNull
	public final TypeCompatTextView moreTv;

	public ProfileMomentEntranceBinding(@NonNull View rootView, @NonNull RecyclerView momentRecycler, @NonNull TypeCompatTextView momentTv, @NonNull TypeCompatTextView moreTv)
	{
		this.rootView = rootView;
		this.momentRecycler = momentRecycler;
		this.momentTv = momentTv;
		this.moreTv = moreTv;
	}

	@NonNull
	public static ProfileMomentEntranceBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent)
	{
		// The @NonNull annotation is not enforced at run time, so this check throws with the
		// message "parent" before any inflation happens.
		if (parent == null)
		{
			throw new NullPointerException("parent");
		}

		// The two-argument inflate attaches to parent because parent is non-null; its return value
		// is not needed since the lookups below run on parent.
		layoutInflater.inflate(R.layout.layout_profile_moment_entrance_view, parent);
		return bind(parent);
	}

	@NonNull
	public static ProfileMomentEntranceBinding bind(@NonNull View rootView)
	{
		int id;
		missingId:
		{
			id = R.id.momentRv;
			RecyclerView momentRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
			if (momentRecycler == null)
			{
				break missingId;
			}

			id = R.id.moment_tv;
			TypeCompatTextView momentTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (momentTv == null)
			{
				break missingId;
			}

			id = R.id.more_tv;
			TypeCompatTextView moreTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (moreTv == null)
			{
				break missingId;
			}

			return new ProfileMomentEntranceBinding(rootView, momentRecycler, momentTv, moreTv);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	@Override
	public View getRoot()
	{
		return rootView;
	}
}
