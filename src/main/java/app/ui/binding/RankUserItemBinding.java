package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.view.label.LabelsView;
import com.live.honeylite.R;

import z3.a_2;
import z3.b_2;

/**
 * Typed views for a rank user row. There is no inflate method, so callers must pass a view already
 * inflated from a layout with these IDs and a LinearLayout root.
 */
public final class RankUserItemBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TypeCompatTextView countTv;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LabelsView labelsView;

  @NonNull
  public final TypeCompatTextView nameTv;

  @NonNull
  public final ImageView rankBadgeIv;

  @NonNull
  public final TypeCompatTextView rankTv;

  @NonNull
  public final AnimationSlotView slotAvatarBorder;

  @NonNull
  public final ImageView typeIv;

  public RankUserItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarIv,
      @NonNull TypeCompatTextView countTv, @NonNull LinearLayout containerLayout,
      @NonNull LabelsView labelsView, @NonNull TypeCompatTextView nameTv,
      @NonNull ImageView rankBadgeIv, @NonNull TypeCompatTextView rankTv,
      @NonNull AnimationSlotView slotAvatarBorder, @NonNull ImageView typeIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.countTv = countTv;
    this.containerLayout = containerLayout;
    this.labelsView = labelsView;
    this.nameTv = nameTv;
    this.rankBadgeIv = rankBadgeIv;
    this.rankTv = rankTv;
    this.slotAvatarBorder = slotAvatarBorder;
    this.typeIv = typeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankUserItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the IDs they come from: avatarIv from avatar, countTv from
      // count_view, nameTv from name_view and rankTv from rank_view. Search by ID when renaming
      // views in the layout.
      id = R.ViewIds.avatar;
      ImageView avatarIv = (ImageView) b_2.a(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.ViewIds.count_view;
      TypeCompatTextView countTv = (TypeCompatTextView) b_2.a(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      // The root is also exposed as containerLayout, so both fields are the same object. A root of
      // any other type throws ClassCastException here.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.ViewIds.labels_view;
      LabelsView labelsView = (LabelsView) b_2.a(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = R.ViewIds.name_view;
      TypeCompatTextView nameTv = (TypeCompatTextView) b_2.a(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.ViewIds.rank_badge_iv;
      ImageView rankBadgeIv = (ImageView) b_2.a(rootView, id);
      if (rankBadgeIv == null) {
        break missingId;
      }

      id = R.ViewIds.rank_view;
      TypeCompatTextView rankTv = (TypeCompatTextView) b_2.a(rootView, id);
      if (rankTv == null) {
        break missingId;
      }

      id = R.ViewIds.slot_avatar_border;
      AnimationSlotView slotAvatarBorder = (AnimationSlotView) b_2.a(rootView, id);
      if (slotAvatarBorder == null) {
        break missingId;
      }

      id = R.ViewIds.type_iv;
      ImageView typeIv = (ImageView) b_2.a(rootView, id);
      if (typeIv == null) {
        break missingId;
      }

      return new RankUserItemBinding((LinearLayout) rootView, avatarIv, countTv, containerLayout,
          labelsView, nameTv, rankBadgeIv, rankTv, slotAvatarBorder, typeIv);
    }
    // Only the first missing view is reported. Views later in the order are never checked once one
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
