/*
 * Holds references to fifteen child views of the dialog_room_share_layout layout plus its
 * ConstraintLayout root. inflate creates the tree and hands the root to bind. bind looks up each
 * child by id in a fixed order and returns a holder only after all fifteen are found. On the first
 * absent id it throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.module.webview.RoundCornerFrameLayout;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class RoomShareDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView cancelTv;

  @NonNull
  public final RoundCornerFrameLayout coverView;

  @NonNull
  public final SCImageView iconIv;

  @NonNull
  public final SVGAImageView ivSvga;

  @NonNull
  public final ImageView lockIv;

  @NonNull
  public final TypeCompatTextView nameTv;

  @NonNull
  public final ImageView roomCover;

  @NonNull
  public final ImageView roomCoverEmptyIv;

  @NonNull
  public final RelativeLayout roomInfoView;

  @NonNull
  public final TypeCompatTextView roomName;

  @NonNull
  public final SCImageView roomUserAvatarIv;

  @NonNull
  public final TypeCompatTextView roomUserName;

  @NonNull
  public final LinearLayout shareTopView;

  @NonNull
  public final TypeCompatTextView shareTv;

  @NonNull
  public final AnimationSlotView slotRoomCover;

  public RoomShareDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView cancelTv, @NonNull RoundCornerFrameLayout coverView,
      @NonNull SCImageView iconIv, @NonNull SVGAImageView ivSvga, @NonNull ImageView lockIv,
      @NonNull TypeCompatTextView nameTv, @NonNull ImageView roomCover,
      @NonNull ImageView roomCoverEmptyIv, @NonNull RelativeLayout roomInfoView,
      @NonNull TypeCompatTextView roomName, @NonNull SCImageView roomUserAvatarIv,
      @NonNull TypeCompatTextView roomUserName, @NonNull LinearLayout shareTopView,
      @NonNull TypeCompatTextView shareTv, @NonNull AnimationSlotView slotRoomCover) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.coverView = coverView;
    this.iconIv = iconIv;
    this.ivSvga = ivSvga;
    this.lockIv = lockIv;
    this.nameTv = nameTv;
    this.roomCover = roomCover;
    this.roomCoverEmptyIv = roomCoverEmptyIv;
    this.roomInfoView = roomInfoView;
    this.roomName = roomName;
    this.roomUserAvatarIv = roomUserAvatarIv;
    this.roomUserName = roomUserName;
    this.shareTopView = shareTopView;
    this.shareTv = shareTv;
    this.slotRoomCover = slotRoomCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups share this block. Each one sets id first, so a break leaves id on the
    // failing view and skips every lookup after it.
    missingId: {
      id = R.id.cancelTv;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view with this id but another class fails with ClassCastException rather
      // than returning null.
      TypeCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.cover_view;
      RoundCornerFrameLayout coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.iconIv;
      SCImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // Example: if cancelTv, cover_view and iconIv are all found but iv_svga is not, the thrown
      // message names iv_svga, and lockIv through slot_room_cover are never searched.
      id = R.id.iv_svga;
      SVGAImageView ivSvga = ViewBindings.findChildViewById(rootView, id);
      if (ivSvga == null) {
        break missingId;
      }

      id = R.id.lockIv;
      ImageView lockIv = ViewBindings.findChildViewById(rootView, id);
      if (lockIv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TypeCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.roomCover;
      ImageView roomCover = ViewBindings.findChildViewById(rootView, id);
      if (roomCover == null) {
        break missingId;
      }

      id = R.id.roomCoverEmptyIv;
      ImageView roomCoverEmptyIv = ViewBindings.findChildViewById(rootView, id);
      if (roomCoverEmptyIv == null) {
        break missingId;
      }

      // room_info_view is typed as RelativeLayout and share_top_view below as LinearLayout; the
      // views in the layout must be of those classes for the assignments to succeed.
      id = R.id.room_info_view;
      RelativeLayout roomInfoView = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoView == null) {
        break missingId;
      }

      id = R.id.roomName;
      TypeCompatTextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.roomUserAvatarIv;
      SCImageView roomUserAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (roomUserAvatarIv == null) {
        break missingId;
      }

      id = R.id.roomUserName;
      TypeCompatTextView roomUserName = ViewBindings.findChildViewById(rootView, id);
      if (roomUserName == null) {
        break missingId;
      }

      id = R.id.share_top_view;
      LinearLayout shareTopView = ViewBindings.findChildViewById(rootView, id);
      if (shareTopView == null) {
        break missingId;
      }

      id = R.id.shareTv;
      TypeCompatTextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      // This is the last lookup. Control reaches the return below only when it succeeds, so a
      // returned holder has every field filled.
      id = R.id.slot_room_cover;
      AnimationSlotView slotRoomCover = ViewBindings.findChildViewById(rootView, id);
      if (slotRoomCover == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several parameters share
      // a type, such as the three ImageView ones and the five TypeCompatTextView ones, so a swap
      // would still compile.
      return new RoomShareDialogBinding((ConstraintLayout) rootView, cancelTv, coverView, iconIv,
          ivSvga, lockIv, nameTv, roomCover, roomCoverEmptyIv, roomInfoView, roomName,
          roomUserAvatarIv, roomUserName, shareTopView, shareTv, slotRoomCover);
    }
    // Builds the message from the resource name of the failing id rather than its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoomShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. The root joins parent in the next step only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_room_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
