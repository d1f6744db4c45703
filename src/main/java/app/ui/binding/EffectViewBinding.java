/*
 * Gives typed access to the views of the effect layout, so callers reach the user-info animation
 * view, the SVGA view and the video effect view without repeated lookups. inflate builds the
 * layout and hands it to bind. bind finds each required child by ID and either builds the holder
 * or throws, naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortaria.svgaplayer.view.LayUpSVGAImageView;
import com.live.honey.gift.viedoeffect.player.VideoEffectView;
import com.live.honey.view.animdialog.AnimUserInfoView;
import com.live.honeylite.R;

/**
 * The type Effect view binding.
 */
public final class EffectViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * The Anim user info view.
   */
  @NonNull
  public final AnimUserInfoView animUserInfoView;

  /**
   * The Container.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * The Svga view.
   */
  @NonNull
  public final LayUpSVGAImageView svgaView;

  /**
   * The Video effect view.
   */
  @NonNull
  public final VideoEffectView videoEffectView;

  public EffectViewBinding(@NonNull FrameLayout rootView, @NonNull AnimUserInfoView animUserInfoView,
      @NonNull FrameLayout container, @NonNull LayUpSVGAImageView svgaView,
      @NonNull VideoEffectView videoEffectView) {
    this.root = rootView;
    this.animUserInfoView = animUserInfoView;
    // When built by bind, container holds the same FrameLayout object as root, so the two fields
    // refer to one view.
    this.container = container;
    this.svgaView = svgaView;
    this.videoEffectView = videoEffectView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflate effect view binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent  the attachToParent
   * @return the effect view binding
   */
  @NonNull
  public static EffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params from
    // parent while leaving attachment to the caller; the root is added afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_effect_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind effect view binding.
   *
   * @param rootView the root view
   * @return the effect view binding
   */
  @NonNull
  public static EffectViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this block always leaves
    // id naming the first view that was missing.
    missingId: {
      id = R.id.anim_user_info_view;
      AnimUserInfoView animUserInfoView = ViewBindings.findChildViewById(rootView, R.id.anim_user_info_view);
      if (animUserInfoView == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than searched; a root that is not a
      // FrameLayout fails here with ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.svga_view;
      LayUpSVGAImageView svgaView = ViewBindings.findChildViewById(rootView, R.id.svga_view);
      if (svgaView == null) {
        break missingId;
      }

      id = R.id.video_effect_view;
      VideoEffectView videoEffectView = ViewBindings.findChildViewById(rootView, R.id.video_effect_view);
      if (videoEffectView == null) {
        break missingId;
      }

      return new EffectViewBinding((FrameLayout) rootView, animUserInfoView, container, svgaView,
          videoEffectView);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
