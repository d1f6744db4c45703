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

import z3.a_2;
import z3.b_2;

/**
 * Holds the views of fragment_live_creating. bind requires a ConstraintLayout root and twenty
 * child views. contentLayout is the root itself, not a child.
 */
public final class LiveCreatingBinding implements a_2 {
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

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TypeCompatTextView tvRoomName;

  @NonNull
  public final TypeCompatTextView tvUserName;

  @NonNull
  public final SCImageView userAvatar;

  /**
   * Arguments are positional. Seven are ImageView and six are TypeCompatTextView, so a swapped
   * pair of the same type compiles but binds the wrong view. rootView and contentLayout both
   * receive the root.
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
    // The parent only supplies layout params. Adding happens below, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_creating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCreatingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The lookups run in a fixed order, and only the first missing id is reported. For example, if
    // bg_view and user_avatar are both absent, only bg_view appears in the message.
    missingId: {
      id = R.ViewIds.bg_view;
      ImageView bgView = (ImageView) b_2.a(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.ViewIds.country_flag_iv;
      ImageView countryFlagIv = (ImageView) b_2.a(rootView, id);
      if (countryFlagIv == null) {
        break missingId;
      }

      id = R.ViewIds.country_name_tv;
      TypeCompatTextView countryNameTv = (TypeCompatTextView) b_2.a(rootView, id);
      if (countryNameTv == null) {
        break missingId;
      }

      id = R.ViewIds.custom_bg;
      RtlImageView customBg = (RtlImageView) b_2.a(rootView, id);
      if (customBg == null) {
        break missingId;
      }

      id = R.ViewIds.gif_anim_iv;
      ImageView gifAnimIv = (ImageView) b_2.a(rootView, id);
      if (gifAnimIv == null) {
        break missingId;
      }

      // A Guideline is a view in the hierarchy, so its id must be present like any other, or
      // binding fails.
      id = R.ViewIds.guide_line;
      Guideline guideLine = (Guideline) b_2.a(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.ViewIds.item_view;
      RoundCornerFrameLayout itemView = (RoundCornerFrameLayout) b_2.a(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bottom_shimmer;
      ImageView ivBottomShimmer = (ImageView) b_2.a(rootView, id);
      if (ivBottomShimmer == null) {
        break missingId;
      }

      // Cast to a plain ImageView, unlike room_created_svga below, which must be an SVGAImageView.
      // Swapping the two views in the layout breaks the second cast.
      id = R.ViewIds.iv_svga;
      ImageView ivSvga = (ImageView) b_2.a(rootView, id);
      if (ivSvga == null) {
        break missingId;
      }

      id = R.ViewIds.iv_top_shimmer;
      ImageView ivTopShimmer = (ImageView) b_2.a(rootView, id);
      if (ivTopShimmer == null) {
        break missingId;
      }

      id = R.ViewIds.ok_btn;
      TypeCompatTextView okBtn = (TypeCompatTextView) b_2.a(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.ViewIds.room_cover;
      ImageView roomCover = (ImageView) b_2.a(rootView, id);
      if (roomCover == null) {
        break missingId;
      }

      id = R.ViewIds.room_created_svga;
      SVGAImageView roomCreatedSvga = (SVGAImageView) b_2.a(rootView, id);
      if (roomCreatedSvga == null) {
        break missingId;
      }

      id = R.ViewIds.room_creating_desc_tv;
      TypeCompatTextView roomCreatingDescTv = (TypeCompatTextView) b_2.a(rootView, id);
      if (roomCreatingDescTv == null) {
        break missingId;
      }

      id = R.ViewIds.room_creating_title_tv;
      TypeCompatTextView roomCreatingTitleTv = (TypeCompatTextView) b_2.a(rootView, id);
      if (roomCreatingTitleTv == null) {
        break missingId;
      }

      id = R.ViewIds.room_info_view;
      RelativeLayout roomInfoView = (RelativeLayout) b_2.a(rootView, id);
      if (roomInfoView == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, so this step cannot fail and leaves id
      // unchanged. contentLayout and rootView are the same object, and a cast failure here is a
      // ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.ViewIds.tv_room_name;
      TypeCompatTextView tvRoomName = (TypeCompatTextView) b_2.a(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_user_name;
      TypeCompatTextView tvUserName = (TypeCompatTextView) b_2.a(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.ViewIds.user_avatar;
      SCImageView userAvatar = (SCImageView) b_2.a(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Twenty-one positional arguments. contentLayout and the first argument are the same view,
      // and the rest must follow the constructor order.
      return new LiveCreatingBinding((ConstraintLayout) rootView, bgView, countryFlagIv,
          countryNameTv, customBg, gifAnimIv, guideLine, itemView, ivBottomShimmer, ivSvga,
          ivTopShimmer, okBtn, roomCover, roomCreatedSvga, roomCreatingDescTv, roomCreatingTitleTv,
          roomInfoView, contentLayout, tvRoomName, tvUserName, userAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
