/*
 * Wraps the living-room item layout: a ConstraintLayout root with a background image, lock icon
 * and its shadow, a live cover, and description and tag texts. bind resolves six child IDs one
 * after another and builds the binding only when every lookup succeeds, otherwise throwing with
 * the first missing ID; inflate creates the view and passes it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LivingRoomViewBinding implements ViewBinding
{
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final ImageView backgroundIv;

	@NonNull
	public final ImageView lockIv;

	@NonNull
	public final SCImageView liveCoverIv;

	@NonNull
	public final TypeCompatTextView liveDescTv;

	@NonNull
	public final TypeCompatTextView liveTagTv;

	@NonNull
	public final ImageView lockShadowIv;

	public LivingRoomViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundIv, @NonNull ImageView lockIv, @NonNull SCImageView liveCoverIv, @NonNull TypeCompatTextView liveDescTv, @NonNull TypeCompatTextView liveTagTv, @NonNull ImageView lockShadowIv)
	{
		this.rootView = rootView;
		this.backgroundIv = backgroundIv;
		this.lockIv = lockIv;
		this.liveCoverIv = liveCoverIv;
		this.liveDescTv = liveDescTv;
		this.liveTagTv = liveTagTv;
		this.lockShadowIv = lockShadowIv;
	}

	@NonNull
	public static LivingRoomViewBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot)
	{
		// Root is given so layout params can be derived from it, yet attaching waits for the check
		// below; attachToRoot true with a null root fails at addView.
		View view = layoutInflater.inflate(R.layout.living_room_view, root, false);
		if (attachToRoot)
		{
			root.addView(view);
		}

		return bind(view);
	}

	@NonNull
	public static LivingRoomViewBinding bind(@NonNull View rootView)
	{
		int id;
		missingId:
		{
			// The field is named backgroundIv but the layout ID is bg_iv; likewise lockIv comes
			// from iv_lock and lockShadowIv from lock_shadow, so search the layout by these IDs,
			// not by the field names.
			id = R.id.bg_iv;
			ImageView backgroundIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (backgroundIv == null)
			{
				break missingId;
			}

			id = R.id.iv_lock;
			ImageView lockIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (lockIv == null)
			{
				break missingId;
			}

			id = R.id.liveCoverIv;
			SCImageView liveCoverIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
			if (liveCoverIv == null)
			{
				break missingId;
			}

			id = R.id.liveDescTv;
			TypeCompatTextView liveDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (liveDescTv == null)
			{
				break missingId;
			}

			id = R.id.liveTagTv;
			TypeCompatTextView liveTagTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (liveTagTv == null)
			{
				break missingId;
			}

			// Last lookup: reaching the return below means all six views were found.
			id = R.id.lock_shadow;
			ImageView lockShadowIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (lockShadowIv == null)
			{
				break missingId;
			}

			return new LivingRoomViewBinding((ConstraintLayout) rootView, backgroundIv, lockIv, liveCoverIv, liveDescTv, liveTagTv, lockShadowIv);
		}
		// id still holds the failing lookup's ID, for example R.id.liveTagTv when the tag text is
		// missing, which getResourceName turns into its package:id/name form for the message.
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
