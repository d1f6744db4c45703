/*
 * Binds six views of the activity_group_change_name layout, among them an editable text field,
 * under a ConstraintLayout root. The one-argument inflate delegates to the three-argument one,
 * which inflates the layout and passes its root to bind. bind looks up each child by id and builds
 * the binding only if all are found; otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupChangeNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView confirmTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final TypeCompatEditView editText;

  @NonNull
  public final SCImageView groupIconIv;

  @NonNull
  public final TypeCompatTextView titleDesc;

  @NonNull
  public final TypeCompatTextView titleTv;

  public GroupChangeNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView confirmTv, @NonNull ImageView deleteIv,
      @NonNull TypeCompatEditView editText, @NonNull SCImageView groupIconIv,
      @NonNull TypeCompatTextView titleDesc, @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.deleteIv = deleteIv;
    this.editText = editText;
    this.groupIconIv = groupIconIv;
    this.titleDesc = titleDesc;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout params are not derived from any
   * parent until someone adds it to one.
   */
  @NonNull
  public static GroupChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the view is added explicitly
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root, not parent, is passed on, so bind searches only the new tree.
    return bind(root);
  }

  @NonNull
  public static GroupChangeNameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id at the view that was not found, and the
    // throw below names it.
    missingId: {
      id = R.id.confirmTv;
      TypeCompatTextView confirmTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.deleteIv;
      ImageView deleteIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.editText;
      TypeCompatEditView editText = (TypeCompatEditView) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.groupIconIv;
      SCImageView groupIconIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (groupIconIv == null) {
        break missingId;
      }

      id = R.id.titleDesc;
      TypeCompatTextView titleDesc = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleDesc == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout, or a child of a different type than its field,
      // fails with ClassCastException rather than the missing-view message.
      return new GroupChangeNameBinding((ConstraintLayout) rootView, confirmTv, deleteIv, editText,
          groupIconIv, titleDesc, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
