package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class DialogEditProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TypeCompatTextView changeImageTv;

  @NonNull
  public final LinearLayout changeImageView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TypeCompatTextView confirmTv;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final View editView;

  @NonNull
  public final SCImageView imageIv;

  @NonNull
  public final TypeCompatTextView titleTv;

  public DialogEditProfileBinding(@NonNull ConstraintLayout root,
      @NonNull TypeCompatTextView changeImageTv, @NonNull LinearLayout changeImageView,
      @NonNull ImageView closeIv, @NonNull TypeCompatTextView confirmTv,
      @NonNull TypeCompatTextView descTv, @NonNull ImageView editIv, @NonNull View editView,
      @NonNull SCImageView imageIv, @NonNull TypeCompatTextView titleTv) {
    this.root = root;
    this.changeImageTv = changeImageTv;
    this.changeImageView = changeImageView;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.descTv = descTv;
    this.editIv = editIv;
    this.editView = editView;
    this.imageIv = imageIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters for the root
    // without adding it yet. parent may be null only when attachToParent is false, since addView
    // below would otherwise be called on null.
    View root = inflater.inflate(R.layout.layout_dialog_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already in parent.
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup sets id first and breaks out on null, so the throw below reports the first
    // missing view in this order. For example, if close_iv is absent, the two earlier lookups
    // succeed and the message names close_iv.
    missingId: {
      id = R.id.change_image_tv;
      TypeCompatTextView changeImageTv = ViewBindings.findChildViewById(rootView, id);
      if (changeImageTv == null) {
        break missingId;
      }

      id = R.id.change_image_view;
      LinearLayout changeImageView = ViewBindings.findChildViewById(rootView, id);
      if (changeImageView == null) {
        break missingId;
      }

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

      id = R.id.edit_iv;
      ImageView editIv = ViewBindings.findChildViewById(rootView, id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.edit_view;
      View editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.image_iv;
      SCImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. Any other root type
      // fails here with a ClassCastException, after every child was found.
      return new DialogEditProfileBinding((ConstraintLayout) rootView, changeImageTv,
          changeImageView, closeIv, confirmTv, descTv, editIv, editView, imageIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
