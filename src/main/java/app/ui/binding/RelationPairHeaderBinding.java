/*
 * Binds a header layout with left and right avatar and name views, a level text, a center view, an
 * animation slot, and a relation type text with its container. The layout is inflated straight
 * into a required parent, and bind runs on that parent, so the binding's root is the caller's view
 * group rather than a view created here. The ten child fields are set once in the constructor, in
 * the same order bind resolves them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelationPairHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SCImageView leftAvatarIv;

  @NonNull
  public final TypeCompatTextView leftNameTv;

  @NonNull
  public final TypeCompatTextView levelTv;

  @NonNull
  public final View pairCenter;

  @NonNull
  public final AnimationSlotView relationSlot;

  @NonNull
  public final TypeCompatTextView relationTypeTv;

  @NonNull
  public final LinearLayout relationTypeView;

  @NonNull
  public final SCImageView rightAvatarIv;

  @NonNull
  public final TypeCompatTextView rightNameTv;

  public RelationPairHeaderBinding(@NonNull View rootView,
      @NonNull SCImageView leftAvatarIv, @NonNull TypeCompatTextView leftNameTv,
      @NonNull TypeCompatTextView levelTv, @NonNull View pairCenter,
      @NonNull AnimationSlotView relationSlot, @NonNull TypeCompatTextView relationTypeTv,
      @NonNull LinearLayout relationTypeView, @NonNull SCImageView rightAvatarIv,
      @NonNull TypeCompatTextView rightNameTv) {
    this.rootView = rootView;
    this.leftAvatarIv = leftAvatarIv;
    this.leftNameTv = leftNameTv;
    this.levelTv = levelTv;
    this.pairCenter = pairCenter;
    this.relationSlot = relationSlot;
    this.relationTypeTv = relationTypeTv;
    this.relationTypeView = relationTypeView;
    this.rightAvatarIv = rightAvatarIv;
    this.rightNameTv = rightNameTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RelationPairHeaderBinding inflate(@NonNull LayoutInflater inflater,
       @NonNull ViewGroup parent) {
    // A runtime check backs the @NonNull annotation, so a null parent is reported by name here
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the children to it. bind then
    // searches all of parent's descendants, so views already inside parent that share these ids
    // can be matched instead of the new ones.
    inflater.inflate(R.layout.layout_relation_pair_header, parent);
    return bind(parent);
  }

  @NonNull
  public static RelationPairHeaderBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.left_avatar_iv;
      SCImageView leftAvatarIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftAvatarIv == null) {
        break missingId;
      }

      id = R.id.left_name_tv;
      TypeCompatTextView leftNameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (leftNameTv == null) {
        break missingId;
      }

      id = R.id.level_tv;
      TypeCompatTextView levelTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.pair_center;
      // pairCenter is kept as a plain View with no cast, so its concrete type can change without
      // touching this method.
      View pairCenter = ViewBindings.findChildViewById(rootView, id);
      if (pairCenter == null) {
        break missingId;
      }

      id = R.id.relation_slot;
      // A view of the wrong type under this id throws ClassCastException here instead of taking
      // the missing-id path.
      AnimationSlotView relationSlot = (AnimationSlotView) ViewBindings.findChildViewById(rootView, id);
      if (relationSlot == null) {
        break missingId;
      }

      id = R.id.relation_type_tv;
      TypeCompatTextView relationTypeTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (relationTypeTv == null) {
        break missingId;
      }

      id = R.id.relation_type_view;
      LinearLayout relationTypeView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (relationTypeView == null) {
        break missingId;
      }

      id = R.id.right_avatar_iv;
      SCImageView rightAvatarIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightAvatarIv == null) {
        break missingId;
      }

      id = R.id.right_name_tv;
      TypeCompatTextView rightNameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rightNameTv == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so bind accepts any View. A root that is not a
      // ViewGroup has no children to search and fails at left_avatar_iv.
      return new RelationPairHeaderBinding(rootView, leftAvatarIv, leftNameTv, levelTv, pairCenter,
          relationSlot, relationTypeTv, relationTypeView, rightAvatarIv, rightNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
