/*
 * Typed binding for the profile base-information layout. bind takes the inflated root, uses it as
 * the content ConstraintLayout, and resolves the title text view and five item containers by id:
 * birthday, gender, hometown, name and user id. Lookups run in a fixed order, and the first
 * missing child aborts with a NullPointerException naming its resource, so a partly built binding
 * is never returned. Only the three-argument inflate is offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.itemcontainer.SingleItemContainer;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileBaseInformationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same view object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SingleItemContainer profileEditInformationBirthday;

  @NonNull
  public final SingleItemContainer profileEditInformationGender;

  @NonNull
  public final SingleItemContainer profileEditInformationHometown;

  @NonNull
  public final SingleItemContainer profileEditInformationName;

  @NonNull
  public final TypeCompatTextView profileEditInformationTitle;

  @NonNull
  public final SingleItemContainer profileInformationUserId;

  public ProfileBaseInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull SingleItemContainer profileEditInformationBirthday,
      @NonNull SingleItemContainer profileEditInformationGender,
      @NonNull SingleItemContainer profileEditInformationHometown,
      @NonNull SingleItemContainer profileEditInformationName,
      @NonNull TypeCompatTextView profileEditInformationTitle,
      @NonNull SingleItemContainer profileInformationUserId) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.profileEditInformationBirthday = profileEditInformationBirthday;
    this.profileEditInformationGender = profileEditInformationGender;
    this.profileEditInformationHometown = profileEditInformationHometown;
    this.profileEditInformationName = profileEditInformationName;
    this.profileEditInformationTitle = profileEditInformationTitle;
    this.profileInformationUserId = profileInformationUserId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBaseInformationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the parent only supplies layout params, then adds the view by
    // hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_profile_base_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBaseInformationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.profileEditInformationBirthday;
      SingleItemContainer profileEditInformationBirthday = ViewBindings.findChildViewById(rootView, id);
      if (profileEditInformationBirthday == null) {
        break missingId;
      }

      id = R.id.profileEditInformationGender;
      SingleItemContainer profileEditInformationGender = ViewBindings.findChildViewById(rootView, id);
      if (profileEditInformationGender == null) {
        break missingId;
      }

      id = R.id.profileEditInformationHometown;
      SingleItemContainer profileEditInformationHometown = ViewBindings.findChildViewById(rootView, id);
      if (profileEditInformationHometown == null) {
        break missingId;
      }

      id = R.id.profileEditInformationName;
      SingleItemContainer profileEditInformationName = ViewBindings.findChildViewById(rootView, id);
      if (profileEditInformationName == null) {
        break missingId;
      }

      // The order of checks decides which id is reported; if both the name container and this
      // title are absent, the name container's id is the one named.
      id = R.id.profile_edit_information_title;
      TypeCompatTextView profileEditInformationTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileEditInformationTitle == null) {
        break missingId;
      }

      id = R.id.profileInformationUserId;
      SingleItemContainer profileInformationUserId = ViewBindings.findChildViewById(rootView, id);
      if (profileInformationUserId == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same cast root.
      return new ProfileBaseInformationBinding((ConstraintLayout) rootView, contentLayout,
          profileEditInformationBirthday, profileEditInformationGender,
          profileEditInformationHometown, profileEditInformationName, profileEditInformationTitle,
          profileInformationUserId);
    }
    // The resource name of the last id tried goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
