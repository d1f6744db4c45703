/*
 * Binds the create-group dialog layout to typed fields for its two image views, two text views and
 * a RecyclerView. inflate inflates R.layout.dialog_create_group_layout and hands the new root to
 * bind, which resolves five required children and fails on the first one that is missing. There is
 * no one-argument inflate, so callers always pass a parent, which may be null, and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class CreateGroupDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TypeCompatTextView confirmTv;

  @NonNull
  public final ImageView createGroupIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TypeCompatTextView titleTv;

  public CreateGroupDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull TypeCompatTextView confirmTv,
      @NonNull ImageView createGroupIv, @NonNull RecyclerView recyclerView,
      @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.createGroupIv = createGroupIv;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateGroupDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then adding by hand keeps root, not parent, as the view passed to
    // bind. Passing attachToParent as true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_create_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateGroupDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is closeIv, confirmTv, createGroupIv, recyclerView, titleTv. Because id
    // always holds the id of the latest lookup, the first missing view in that order is the one
    // reported, and the views after it are not checked.
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TypeCompatTextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.createGroupIv;
      ImageView createGroupIv = ViewBindings.findChildViewById(rootView, id);
      if (createGroupIv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; the missing-id
      // message is not used for that failure.
      return new CreateGroupDialogBinding((ConstraintLayout) rootView, closeIv, confirmTv,
          createGroupIv, recyclerView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
