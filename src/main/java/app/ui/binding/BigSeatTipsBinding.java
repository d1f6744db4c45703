/*
 * Keeps typed references to the seven views of the dialog_big_seat_tips layout. inflate builds the
 * tree and passes its root to bind. bind looks up each required child by id and builds the binding
 * only when every one is found; otherwise it throws, naming the first missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BigSeatTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView btnTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final TypeCompatTextView titleTv;

  @NonNull
  public final ImageView topIv;

  public BigSeatTipsBinding(@NonNull ConstraintLayout rootView, @NonNull TypeCompatTextView btnTv,
      @NonNull ImageView closeIv, @NonNull TypeCompatTextView descTv, @NonNull ImageView imageIv,
      @NonNull TypeCompatTextView titleTv, @NonNull ImageView topIv) {
    this.rootView = rootView;
    this.btnTv = btnTv;
    this.closeIv = closeIv;
    this.descTv = descTv;
    this.imageIv = imageIv;
    this.titleTv = titleTv;
    this.topIv = topIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigSeatTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_big_seat_tips, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigSeatTipsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the shared error path below. id is assigned before every
    // lookup, so after a break it holds the first id not found, and later ids go unchecked.
    missingId: {
      id = R.id.btn_tv;
      TypeCompatTextView btnTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      ImageView imageIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_iv;
      ImageView topIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topIv == null) {
        break missingId;
      }

      // The root is cast too, so a root that is not a ConstraintLayout throws ClassCastException,
      // as does any child whose view type differs from its field.
      return new BigSeatTipsBinding((ConstraintLayout) rootView, btnTv, closeIv, descTv, imageIv,
          titleTv, topIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
