/*
 * Binds layout_dialog_location, a ConstraintLayout root with two ImageViews and three
 * TypeCompatTextViews. inflate inflates without attaching, adds the root to parent when
 * attachToParent is true, and passes it to bind. bind looks up the five children in the order
 * close_iv, confirm_tv, desc_tv, image_view, title_tv. It builds the binding only when all five
 * are found; the first null lookup ends the search and its resource name goes into the
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class LocationDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TypeCompatTextView confirmTv;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TypeCompatTextView titleTv;

  /**
   * Parameter order matches field order, and bind passes the views in the same sequence, so
   * reordering parameters means changing that call too.
   */
  public LocationDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull TypeCompatTextView confirmTv, @NonNull TypeCompatTextView descTv,
      @NonNull ImageView imageView, @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.descTv = descTv;
    this.imageView = imageView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root its layout params without attaching it; addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if close_iv and confirm_tv exist but desc_tv is missing, id was last set to
    // R.id.desc_tv, the break skips image_view and title_tv, and the message names desc_tv.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TypeCompatTextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new LocationDialogBinding((ConstraintLayout) rootView, closeIv, confirmTv, descTv,
          imageView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
