/*
 * Holds typed references to the views of the fragment_live_creating layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind looks up nineteen
 * descendants by id in a fixed order, stops at the first one that is absent, and otherwise builds
 * the object with every field set. contentLayout is not looked up by id: bind takes it from the
 * root itself, so contentLayout and rootView hold the same object. getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.module.webview.RoundCornerFrameLayout;
import com.live.honey.view.RtlImageView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveCreatingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ImageView countryFlagIv;

  @NonNull
  public final TypeCompatTextView countryNameTv;

  @NonNull
  public final RtlImageView customBg;

  @NonNull
  public final ImageView gifAnimIv;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final RoundCornerFrameLayout itemView;

  @NonNull
  public final ImageView ivBottomShimmer;

  @NonNull
  public final ImageView ivSvga;

  @NonNull
  public final ImageView ivTopShimmer;

  @NonNull
  public final TypeCompatTextView okBtn;

  @NonNull
  public final ImageView roomCover;

  @NonNull
  public final SVGAImageView roomCreatedSvga;

  @NonNull
  public final TypeCompatTextView roomCreatingDescTv;

  @NonNull
  public final TypeCompatTextView roomCreatingTitleTv;

  @NonNull
  public final RelativeLayout roomInfoView;

  /**
   * This is the same object as rootView, because bind sets it from the root and not from an id
   * lookup. Changing a property through one field is visible through the other.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TypeCompatTextView tvRoomName;

  @NonNull
  public final TypeCompatTextView tvUserName;

  @NonNull
  public final SCImageView userAvatar;

  /**
   * contentLayout is a separate parameter, so a direct caller could pass a view other than
   * rootView; only bind ties the two together. The NonNull annotations are not enforced at run
   * time.
   */
  public LiveCreatingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgView,
      @NonNull ImageView countryFlagIv, @NonNull TypeCompatTextView countryNameTv,
      @NonNull RtlImageView customBg, @NonNull ImageView gifAnimIv, @NonNull Guideline guideLine,
      @NonNull RoundCornerFrameLayout itemView, @NonNull ImageView ivBottomShimmer,
      @NonNull ImageView ivSvga, @NonNull ImageView ivTopShimmer,
      @NonNull TypeCompatTextView okBtn, @NonNull ImageView roomCover,
      @NonNull SVGAImageView roomCreatedSvga, @NonNull TypeCompatTextView roomCreatingDescTv,
      @NonNull TypeCompatTextView roomCreatingTitleTv, @NonNull RelativeLayout roomInfoView,
      @NonNull ConstraintLayout contentLayout, @NonNull TypeCompatTextView tvRoomName,
      @NonNull TypeCompatTextView tvUserName, @NonNull SCImageView userAvatar) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.countryFlagIv = countryFlagIv;
    this.countryNameTv = countryNameTv;
    this.customBg = customBg;
    this.gifAnimIv = gifAnimIv;
    this.guideLine = guideLine;
    this.itemView = itemView;
    this.ivBottomShimmer = ivBottomShimmer;
    this.ivSvga = ivSvga;
    this.ivTopShimmer = ivTopShimmer;
    this.okBtn = okBtn;
    this.roomCover = roomCover;
    this.roomCreatedSvga = roomCreatedSvga;
    this.roomCreatingDescTv = roomCreatingDescTv;
    this.roomCreatingTitleTv = roomCreatingTitleTv;
    this.roomInfoView = roomInfoView;
    this.contentLayout = contentLayout;
    this.tvRoomName = tvRoomName;
    this.tvUserName = tvUserName;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCreatingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent to build the root's layout parameters.
    // Only the explicit addView attaches the root, and it throws if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_live_creating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any add, so a missing view leaves the root already attached to parent when
    // the exception propagates.
    return bind(root);
  }

  @NonNull
  public static LiveCreatingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if bg_view and country_flag_iv are found but country_name_tv is not, the block is
    // left at the third check with id equal to R.id.country_name_tv. The other sixteen lookups are
    // skipped.
    missingId: {
      id = R.id.bg_view;
      ImageView bgView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.country_flag_iv;
      ImageView countryFlagIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (countryFlagIv == null) {
        break missingId;
      }

      id = R.id.country_name_tv;
      TypeCompatTextView countryNameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (countryNameTv == null) {
        break missingId;
      }

      id = R.id.custom_bg;
      RtlImageView customBg = (RtlImageView) ViewBindings.findChildViewById(rootView, id);
      if (customBg == null) {
        break missingId;
      }

      id = R.id.gif_anim_iv;
      ImageView gifAnimIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gifAnimIv == null) {
        break missingId;
      }

      id = R.id.guide_line;
      // The Guideline only positions other views in the ConstraintLayout, but it is still looked
      // up like any other child, so the layout must contain it under this id.
      Guideline guideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.item_view;
      RoundCornerFrameLayout itemView = (RoundCornerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.iv_bottom_shimmer;
      ImageView ivBottomShimmer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBottomShimmer == null) {
        break missingId;
      }

      id = R.id.iv_svga;
      ImageView ivSvga = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSvga == null) {
        break missingId;
      }

      id = R.id.iv_top_shimmer;
      ImageView ivTopShimmer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopShimmer == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TypeCompatTextView okBtn = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.room_cover;
      ImageView roomCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (roomCover == null) {
        break missingId;
      }

      id = R.id.room_created_svga;
      SVGAImageView roomCreatedSvga = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (roomCreatedSvga == null) {
        break missingId;
      }

      id = R.id.room_creating_desc_tv;
      TypeCompatTextView roomCreatingDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (roomCreatingDescTv == null) {
        break missingId;
      }

      id = R.id.room_creating_title_tv;
      TypeCompatTextView roomCreatingTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (roomCreatingTitleTv == null) {
        break missingId;
      }

      id = R.id.room_info_view;
      RelativeLayout roomInfoView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (roomInfoView == null) {
        break missingId;
      }

      // This cast happens between the lookups and does not update id. A root that is not a
      // ConstraintLayout throws a ClassCastException after room_info_view is found but before
      // tv_room_name is searched. Because id is reassigned before the next lookup, a missing
      // tv_room_name is still reported by its own name.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_room_name;
      TypeCompatTextView tvRoomName = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TypeCompatTextView tvUserName = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      SCImageView userAvatar = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // rootView is cast a second time here. Both casts see the same object, so rootView and
      // contentLayout end up identical.
      return new LiveCreatingBinding((ConstraintLayout) rootView, bgView, countryFlagIv,
          countryNameTv, customBg, gifAnimIv, guideLine, itemView, ivBottomShimmer, ivSvga,
          ivTopShimmer, okBtn, roomCover, roomCreatedSvga, roomCreatingDescTv, roomCreatingTitleTv,
          roomInfoView, contentLayout, tvRoomName, tvUserName, userAvatar);
    }
    // The full resource name, ending in id/country_name_tv in the example above, is appended to
    // the message, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
