/*
 * Binds the video-operate overlay, whose views are inflated straight into a caller's parent, which
 * then serves as rootView. inflate checks the parent, adds the layout's contents to it and calls
 * bind on that parent; bind resolves twelve child IDs in a fixed order and builds the binding only
 * if all are found, otherwise throwing a NullPointerException that names the first one missing.
 * The fields cover the drama description and top areas, their text and image controls, and the
 * video status background and shadow.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomVideoOperateBinding implements ViewBinding
{
	/**
	 * Typed as View because it is whatever parent or view was passed in, not a layout root of a
	 * fixed class.
	 */
	@NonNull
	public final View rootView;

	@NonNull
	public final LinearLayout dramaDescLayout;

	@NonNull
	public final RelativeLayout dramaTopView;

	@NonNull
	public final TypeCompatTextView continuePlayingTv;

	@NonNull
	public final TypeCompatTextView dramaChooseTv;

	@NonNull
	public final TypeCompatTextView dramaDescTv;

	@NonNull
	public final TypeCompatTextView dramaEpisodeTv;

	@NonNull
	public final ImageView dramaInitIv;

	@NonNull
	public final ImageView dramaStartIv;

	@NonNull
	public final ImageView dramaThumbIv;

	@NonNull
	public final TypeCompatTextView dramaUnlockTv;

	@NonNull
	public final ImageView videoStatusBgIv;

	/**
	 * Kept as a plain View since bind stores it without a cast.
	 */
	@NonNull
	public final View videoStatusShadowView;

	public RoomVideoOperateBinding(@NonNull View rootView, @NonNull LinearLayout dramaDescLayout, @NonNull RelativeLayout dramaTopView, @NonNull TypeCompatTextView continuePlayingTv, @NonNull TypeCompatTextView dramaChooseTv, @NonNull TypeCompatTextView dramaDescTv, @NonNull TypeCompatTextView dramaEpisodeTv, @NonNull ImageView dramaInitIv, @NonNull ImageView dramaStartIv, @NonNull ImageView dramaThumbIv, @NonNull TypeCompatTextView dramaUnlockTv, @NonNull ImageView videoStatusBgIv, @NonNull View videoStatusShadowView)
	{
		this.rootView = rootView;
		this.dramaDescLayout = dramaDescLayout;
		this.dramaTopView = dramaTopView;
		this.continuePlayingTv = continuePlayingTv;
		this.dramaChooseTv = dramaChooseTv;
		this.dramaDescTv = dramaDescTv;
		this.dramaEpisodeTv = dramaEpisodeTv;
		this.dramaInitIv = dramaInitIv;
		this.dramaStartIv = dramaStartIv;
		this.dramaThumbIv = dramaThumbIv;
		this.dramaUnlockTv = dramaUnlockTv;
		this.videoStatusBgIv = videoStatusBgIv;
		this.videoStatusShadowView = videoStatusShadowView;
	}

	@NonNull
	public static RoomVideoOperateBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent)
	{
		// Guards against null at run time, since the annotation alone does not; the message is
		// just "parent".
		if (parent == null)
		{
			throw new NullPointerException("parent");
		}

		// Attaches to parent because the two-argument inflate attaches whenever its root is
		// non-null; the added views are then found by searching parent.
		layoutInflater.inflate(R.layout.layout_room_video_operate_view, parent);
		return bind(parent);
	}

	@NonNull
	public static RoomVideoOperateBinding bind(@NonNull View rootView)
	{
		int id;
		// Lookups stop at the first miss with id set to that ID; if room_drama_thumb_iv is absent,
		// the eight lookups before it have succeeded, the three after it never run, and the
		// message names room_drama_thumb_iv.
		missingId:
		{
			id = R.id.drama_desc_ll_view;
			// Each typed cast throws ClassCastException when the view under that ID is of another
			// class, a different failure from the missing-view error below.
			LinearLayout dramaDescLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (dramaDescLayout == null)
			{
				break missingId;
			}

			id = R.id.drama_top_view;
			RelativeLayout dramaTopView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (dramaTopView == null)
			{
				break missingId;
			}

			id = R.id.room_continue_playing_tv;
			TypeCompatTextView continuePlayingTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (continuePlayingTv == null)
			{
				break missingId;
			}

			id = R.id.room_drama_choose_tv;
			TypeCompatTextView dramaChooseTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (dramaChooseTv == null)
			{
				break missingId;
			}

			id = R.id.room_drama_desc_tv;
			TypeCompatTextView dramaDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (dramaDescTv == null)
			{
				break missingId;
			}

			id = R.id.room_drama_episode_tv;
			TypeCompatTextView dramaEpisodeTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (dramaEpisodeTv == null)
			{
				break missingId;
			}

			id = R.id.room_drama_init_iv;
			ImageView dramaInitIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (dramaInitIv == null)
			{
				break missingId;
			}

			id = R.id.room_drama_start_iv;
			ImageView dramaStartIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (dramaStartIv == null)
			{
				break missingId;
			}

			id = R.id.room_drama_thumb_iv;
			ImageView dramaThumbIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (dramaThumbIv == null)
			{
				break missingId;
			}

			id = R.id.room_drama_unlock_tv;
			TypeCompatTextView dramaUnlockTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
			if (dramaUnlockTv == null)
			{
				break missingId;
			}

			id = R.id.video_status_bg_iv;
			ImageView videoStatusBgIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (videoStatusBgIv == null)
			{
				break missingId;
			}

			id = R.id.video_status_shadow_view;
			// No cast here, so a view of any class satisfies this lookup.
			View videoStatusShadowView = ViewBindings.findChildViewById(rootView, id);
			if (videoStatusShadowView == null)
			{
				break missingId;
			}

			return new RoomVideoOperateBinding(rootView, dramaDescLayout, dramaTopView, continuePlayingTv, dramaChooseTv, dramaDescTv, dramaEpisodeTv, dramaInitIv, dramaStartIv, dramaThumbIv, dramaUnlockTv, videoStatusBgIv, videoStatusShadowView);
		}
		// getResourceName gives the ID's package:id/name form for the message.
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
