/*
 * Binds the views of the rank list item layout to typed fields. bind looks up each required child
 * by id under the given root, and uses the root itself as both the binding's root and its
 * container layout. At the first missing child, bind stops and throws with that id's resource
 * name. Otherwise it builds the binding from the views it found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.view.label.LabelsView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RankItemBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TypeCompatTextView countTv;

  /**
   * Not a child view: bind passes the same root view here as for rootView.
   */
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

  /**
   * Stores the views as given. Only bind checks that each one exists.
   */
  public RankItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView avatarIv,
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
  public static RankItemBinding2 bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just tried,
    // so the code after the block reports exactly that id.
    missingId: {
      id = R.id.avatar;
      ImageView avatarIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.count_view;
      TypeCompatTextView countTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      // The root is not looked up but cast. It must itself be a LinearLayout, or this cast throws
      // ClassCastException before the remaining lookups run.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.labels_view;
      LabelsView labelsView = (LabelsView) ViewBindings.findChildViewById(rootView, id);
      if (labelsView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TypeCompatTextView nameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.rank_badge_iv;
      ImageView rankBadgeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rankBadgeIv == null) {
        break missingId;
      }

      id = R.id.rank_view;
      TypeCompatTextView rankTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rankTv == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border;
      AnimationSlotView slotAvatarBorder = (AnimationSlotView) ViewBindings.findChildViewById(rootView, id);
      if (slotAvatarBorder == null) {
        break missingId;
      }

      id = R.id.type_iv;
      ImageView typeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (typeIv == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their view.
      return new RankItemBinding2((LinearLayout) rootView, avatarIv, countTv, containerLayout,
          labelsView, nameTv, rankBadgeIv, rankTv, slotAvatarBorder, typeIv);
    }
    // id is the first id found missing. getResourceName turns it into the readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
