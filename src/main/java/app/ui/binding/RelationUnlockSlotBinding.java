/*
 * Binds the views of the relation unlock slot dialog layout to typed final fields, in the same way
 * GiftPanelBinding does. inflate builds the tree and passes it to bind. bind resolves each id in
 * order and either builds the binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class RelationUnlockSlotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView buttonTitleTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView coinIv;

  /**
   * A ConstraintLayout Group is a helper, not a drawn container; changing its visibility changes
   * the visibility of the views it references.
   */
  @NonNull
  public final Group coinLayout;

  @NonNull
  public final TypeCompatTextView coinTv;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TypeCompatTextView titleTv;

  /**
   * Plain View type, so any view class placed under this id satisfies bind.
   */
  @NonNull
  public final View unlockBtn;

  public RelationUnlockSlotBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView buttonTitleTv, @NonNull ImageView closeIv,
      @NonNull ImageView coinIv, @NonNull Group coinLayout, @NonNull TypeCompatTextView coinTv,
      @NonNull TypeCompatTextView descTv, @NonNull ImageView iconIv,
      @NonNull TypeCompatTextView titleTv, @NonNull View unlockBtn) {
    this.rootView = rootView;
    this.buttonTitleTv = buttonTitleTv;
    this.closeIv = closeIv;
    this.coinIv = coinIv;
    this.coinLayout = coinLayout;
    this.coinTv = coinTv;
    this.descTv = descTv;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
    this.unlockBtn = unlockBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true. Inflating with attachToRoot false lets
   * parent shape the layout params without the root being attached twice.
   */
  @NonNull
  public static RelationUnlockSlotBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_relation_unlock_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. The cast happens only in the final constructor call,
   * after every id has been found, so a missing id is always reported before a wrong root type.
   */
  @NonNull
  public static RelationUnlockSlotBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out past the return, leaving id set to the failed id so the message
    // below can name it.
    missingId: {
      id = R.id.button_title_tv;
      TypeCompatTextView buttonTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitleTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.coin_iv;
      ImageView coinIv = ViewBindings.findChildViewById(rootView, id);
      if (coinIv == null) {
        break missingId;
      }

      id = R.id.coin_layout;
      Group coinLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.coin_tv;
      TypeCompatTextView coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.unlock_btn;
      View unlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (unlockBtn == null) {
        break missingId;
      }

      return new RelationUnlockSlotBinding((ConstraintLayout) rootView, buttonTitleTv, closeIv,
          coinIv, coinLayout, coinTv, descTv, iconIv, titleTv, unlockBtn);
    }
    // Resolves the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
