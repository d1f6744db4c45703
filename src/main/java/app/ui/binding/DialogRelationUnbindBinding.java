/*
 * Wraps the relation-unbind dialog layout, whose ConstraintLayout root holds title and description
 * texts, an icon, a close icon, cancel and unbind buttons, and a FrameLayout edge area. inflate
 * hands the new view to bind, which resolves the seven child IDs in order and returns a binding
 * only when all are found; otherwise it throws a NullPointerException naming the first ID missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRelationUnbindBinding implements ViewBinding
{
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final TypeCompatTextView cancelBtn;

	@NonNull
	public final ImageView closeIv;

	@NonNull
	public final TypeCompatTextView descTv;

	@NonNull
	public final ImageView iconIv;

	@NonNull
	public final FrameLayout navigationEdgeView;

	@NonNull
	public final TypeCompatTextView titleTv;

	@NonNull
	public final TypeCompatTextView unbindBtn;

	public DialogRelationUnbindBinding(@NonNull ConstraintLayout rootView, @NonNull TypeCompatTextView cancelBtn, @NonNull ImageView closeIv, @NonNull TypeCompatTextView descTv, @NonNull ImageView iconIv, @NonNull FrameLayout navigationEdgeView, @NonNull TypeCompatTextView titleTv, @NonNull TypeCompatTextView unbindBtn)
	{
		this.rootView = rootView;
		this.cancelBtn = cancelBtn;
		this.closeIv = closeIv;
		this.descTv = descTv;
		this.iconIv = iconIv;
		this.navigationEdgeView = navigationEdgeView;
		this.titleTv = titleTv;
		this.unbindBtn = unbindBtn;
	}

	@NonNull
	public static DialogRelationUnbindBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot)
	{
		// The view is inflated detached and added to root only when attachToRoot is true, so root
		// may be null only when attachToRoot is false.
		View view = layoutInflater.inflate(R.layout.dialog_relation_unbind, root, false);
		if (attachToRoot)
		{
			root.addView(view);
		}

		return bind(view);
	}

	@NonNull
	public static DialogRelationUnbindBinding bind(@NonNull View rootView)
	{
		int id;
		// Every break to this label leaves id equal to the lookup that failed; for example, with
		// cancel_btn and close_iv present but desc_tv absent, the message reports desc_tv and the
		// search for icon_iv onward is skipped.
		missingId:
		{
			id = R.id.cancel_btn;
			TypeCompatTextView cancelBtn = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (cancelBtn == null)
			{
				break missingId;
			}

			id = R.id.close_iv;
			ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (closeIv == null)
			{
				break missingId;
			}

			id = R.id.desc_tv;
			TypeCompatTextView descTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (descTv == null)
			{
				break missingId;
			}

			id = R.id.icon_iv;
			ImageView iconIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (iconIv == null)
			{
				break missingId;
			}

			id = R.id.navigation_edge_view;
			// Cast to FrameLayout, so a view with this ID of any other class throws
			// ClassCastException instead of reaching the missing-view path.
			FrameLayout navigationEdgeView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
			if (navigationEdgeView == null)
			{
				break missingId;
			}

			id = R.id.title_tv;
			TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (titleTv == null)
			{
				break missingId;
			}

			id = R.id.unbind_btn;
			TypeCompatTextView unbindBtn = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (unbindBtn == null)
			{
				break missingId;
			}

			// Requires a ConstraintLayout root; the argument order must match the constructor,
			// since four arguments share the TypeCompatTextView type and a swap among them would
			// still compile.
			return new DialogRelationUnbindBinding((ConstraintLayout) rootView, cancelBtn, closeIv, descTv, iconIv, navigationEdgeView, titleTv, unbindBtn);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	@Override
	public ConstraintLayout getRoot()
	{
		return rootView;
	}
}
