/*
 * Exposes the children of the layout_profile_moment_header_view resource as typed fields. Unlike a
 * binding that owns its root, inflate adds the layout's contents directly into a caller-supplied
 * parent and then binds against that parent. As a result, the parent becomes rootView and getRoot
 * returns it. bind looks up twelve ids beneath whichever root it is given, in a fixed order, and
 * either builds the binding or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGARVImageView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.view.label.LabelsView;
import com.live.honey.view.RtlImageView;
import com.live.honey.view.SCImageView;
import com.live.honey.view.func.CustomImageAndTextView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileMomentHeaderBinding implements ViewBinding {
  @NonNull
  public final SCImageView avatarIv;

  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final RtlImageView bgView;

  @NonNull
  public final SVGARVImageView liveRoomSvga;

  @NonNull
  public final TypeCompatTextView liveTagTv;

  @NonNull
  public final View livingIv;

  @NonNull
  public final AnimationSlotView slotAvatarBorder;

  @NonNull
  public final CustomImageAndTextView userAgeView;

  @NonNull
  public final CustomImageAndTextView userCountryView;

  @NonNull
  public final CustomImageAndTextView userDistanceView;

  @NonNull
  public final LabelsView userLabelsView;

  @NonNull
  public final TypeCompatTextView userNameTv;

  /**
   * Typed as plain View because it is whatever root was passed to bind; after inflate this is the
   * caller's parent, not a view from the layout.
   */
  @NonNull
  public final View rootView;

  public ProfileMomentHeaderBinding(@NonNull View rootView, @NonNull SCImageView avatarIv,
      @NonNull ConstraintLayout avatarLayout, @NonNull RtlImageView bgView,
      @NonNull SVGARVImageView liveRoomSvga, @NonNull TypeCompatTextView liveTagTv,
      @NonNull View livingIv, @NonNull AnimationSlotView slotAvatarBorder,
      @NonNull CustomImageAndTextView userAgeView, @NonNull CustomImageAndTextView userCountryView,
      @NonNull CustomImageAndTextView userDistanceView, @NonNull LabelsView userLabelsView,
      @NonNull TypeCompatTextView userNameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.avatarLayout = avatarLayout;
    this.bgView = bgView;
    this.liveRoomSvga = liveRoomSvga;
    this.liveTagTv = liveTagTv;
    this.livingIv = livingIv;
    this.slotAvatarBorder = slotAvatarBorder;
    this.userAgeView = userAgeView;
    this.userCountryView = userCountryView;
    this.userDistanceView = userDistanceView;
    this.userLabelsView = userLabelsView;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each child is searched for below rootView, so rootView's own id is never matched. Each result
   * is cast to its declared class before the null check, so a wrong view class throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ProfileMomentHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the code after this block with id holding the failing id; only a
    // complete set reaches the constructor call.
    missingId: {
      id = R.id.avatarIv;
      SCImageView avatarIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      ConstraintLayout avatarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.bg_view;
      RtlImageView bgView = (RtlImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.live_room_svga;
      SVGARVImageView liveRoomSvga = (SVGARVImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveRoomSvga == null) {
        break missingId;
      }

      id = R.id.liveTagTv;
      TypeCompatTextView liveTagTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (liveTagTv == null) {
        break missingId;
      }

      id = R.id.livingIv;
      // No cast here, so any View class declared under livingIv satisfies this lookup.
      View livingIv = ViewBindings.findChildViewById(rootView, id);
      if (livingIv == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border;
      AnimationSlotView slotAvatarBorder = (AnimationSlotView) ViewBindings.findChildViewById(rootView, id);
      if (slotAvatarBorder == null) {
        break missingId;
      }

      id = R.id.userAgeView;
      CustomImageAndTextView userAgeView = (CustomImageAndTextView) ViewBindings.findChildViewById(rootView, id);
      if (userAgeView == null) {
        break missingId;
      }

      id = R.id.userCountryView;
      CustomImageAndTextView userCountryView = (CustomImageAndTextView) ViewBindings.findChildViewById(rootView, id);
      if (userCountryView == null) {
        break missingId;
      }

      id = R.id.userDistanceView;
      CustomImageAndTextView userDistanceView = (CustomImageAndTextView) ViewBindings.findChildViewById(rootView, id);
      if (userDistanceView == null) {
        break missingId;
      }

      id = R.id.userLabelsView;
      LabelsView userLabelsView = (LabelsView) ViewBindings.findChildViewById(rootView, id);
      if (userLabelsView == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TypeCompatTextView userNameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      return new ProfileMomentHeaderBinding(rootView, avatarIv, avatarLayout, bgView, liveRoomSvga, liveTagTv, livingIv, slotAvatarBorder, userAgeView, userCountryView, userDistanceView, userLabelsView, userNameTv);
    }
    // Resolves the failing id to its resource name for the message; because the lookups stop at
    // the first miss, only one id is ever named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent is required because the layout's views are added into it, and bind then searches
   * beneath parent for them.
   */
  @NonNull
  public static ProfileMomentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime check despite @NonNull, since the annotation does not stop a null at runtime; it
    // fails fast with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent because parent is non-null, and
    // its return value, parent itself, is not needed.
    inflater.inflate(R.layout.layout_profile_moment_header_view, parent);
    // Binds on parent, so the returned binding's root is the caller's container rather than a view
    // created from the layout.
    return bind(parent);
  }
}
