/*
 * Gives typed access to the profile bio editor layout: an edit field, a text counter and a title
 * inside a ConstraintLayout root. inflate inflates R.layout.layout_profile_bio and passes the
 * result to bind. bind casts the root first and then resolves the three children by id, stopping
 * at the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.ScrollCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class ProfileBioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollCompatEditView bioEdit;

  @NonNull
  public final TypeCompatTextView bioTextCount;

  @NonNull
  public final TypeCompatTextView bioTitle;

  public ProfileBioBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ScrollCompatEditView bioEdit, @NonNull TypeCompatTextView bioTextCount,
      @NonNull TypeCompatTextView bioTitle) {
    this.rootView = rootView;
    this.container = container;
    this.bioEdit = bioEdit;
    this.bioTextCount = bioTextCount;
    this.bioTitle = bioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBioBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_profile_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBioBinding bind(@NonNull View rootView) {
    int id;
    // The cast below runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when all three children are present.
    missingId: {
      // The root layout is also exposed as its own field.
      ConstraintLayout view = (ConstraintLayout) rootView;

      id = R.id.profileBioEditView;
      ScrollCompatEditView bioEdit = ViewBindings.findChildViewById(rootView, id);
      if (bioEdit == null) {
        break missingId;
      }

      id = R.id.profileBioTextCount;
      TypeCompatTextView bioTextCount = ViewBindings.findChildViewById(rootView, id);
      if (bioTextCount == null) {
        break missingId;
      }

      id = R.id.profile_edit_bio_title;
      TypeCompatTextView bioTitle = ViewBindings.findChildViewById(rootView, id);
      if (bioTitle == null) {
        break missingId;
      }

      // rootView and container receive the same object, so changes made through either field act
      // on one view.
      return new ProfileBioBinding(view, view, bioEdit, bioTextCount, bioTitle);
    }
    // Only a missing child gets here. A failed cast has already thrown above and never produces
    // this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
