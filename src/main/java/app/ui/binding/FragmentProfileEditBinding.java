/*
 * Binds the fragment_profile_edit layout to typed fields. inflate builds the tree from that
 * layout, and bind looks up twelve required children, including the custom avatar,
 * base-information, bio and hobbies views, then stores them with the root in a new instance.
 * Lookups run in a fixed order and stop at the first ID not found, which bind reports by resource
 * name in a NullPointerException. The root itself is never looked up, only cast, so the layout's
 * top element must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.me.view.AvatarEditView;
import com.live.honey.module.me.view.ProfileBaseInformationView;
import com.live.honey.module.me.view.ProfileBioView;
import com.live.honey.module.me.view.ProfileHobbiesView;
import com.live.honeylite.R;

public final class FragmentProfileEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarEditView avatarEditView;

  /**
   * A ConstraintLayout found below the root, separate from rootView even though both have the same
   * type.
   */
  @NonNull
  public final ConstraintLayout avatarFrame;

  @NonNull
  public final LinearLayout editAlbumBoxView;

  @NonNull
  public final TypeCompatTextView editAlbumFirstTv;

  @NonNull
  public final RecyclerView editAlbumRecycleView;

  @NonNull
  public final ProfileBaseInformationView profileBaseInformation;

  @NonNull
  public final ProfileBioView profileBio;

  @NonNull
  public final TypeCompatTextView profileEditAvatarTitle;

  @NonNull
  public final TypeCompatTextView profileGuideTv;

  @NonNull
  public final ProfileHobbiesView profileHobbies;

  @NonNull
  public final TypeCompatTextView registerEditAlbumDescTv;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Assigns the views exactly as given, without checking them. Several parameters share
   * TypeCompatTextView, so the compiler cannot catch two of them passed in swapped order, and
   * bind's argument list has to match this signature position by position.
   */
  public FragmentProfileEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarEditView avatarEditView, @NonNull ConstraintLayout avatarFrame,
      @NonNull LinearLayout editAlbumBoxView, @NonNull TypeCompatTextView editAlbumFirstTv,
      @NonNull RecyclerView editAlbumRecycleView,
      @NonNull ProfileBaseInformationView profileBaseInformation,
      @NonNull ProfileBioView profileBio, @NonNull TypeCompatTextView profileEditAvatarTitle,
      @NonNull TypeCompatTextView profileGuideTv, @NonNull ProfileHobbiesView profileHobbies,
      @NonNull TypeCompatTextView registerEditAlbumDescTv, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.avatarEditView = avatarEditView;
    this.avatarFrame = avatarFrame;
    this.editAlbumBoxView = editAlbumBoxView;
    this.editAlbumFirstTv = editAlbumFirstTv;
    this.editAlbumRecycleView = editAlbumRecycleView;
    this.profileBaseInformation = profileBaseInformation;
    this.profileBio = profileBio;
    this.profileEditAvatarTitle = profileEditAvatarTitle;
    this.profileGuideTv = profileGuideTv;
    this.profileHobbies = profileHobbies;
    this.registerEditAlbumDescTv = registerEditAlbumDescTv;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is false here so the returned view is the layout root, not parent. parent only
    // provides layout params, and it must be non-null when attachToParent is true because addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileEditBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; it is assigned before each search, so when a break
    // leaves the labeled block it names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.avatarEditView;
      // The declared type decides what findChildViewById returns. If the layout puts a different
      // view class under this ID, the assignment throws ClassCastException rather than reaching
      // the missing-ID path.
      AvatarEditView avatarEditView = ViewBindings.findChildViewById(rootView, id);
      if (avatarEditView == null) {
        break missingId;
      }

      id = R.id.avatar_frame;
      ConstraintLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.edit_album_box_view;
      LinearLayout editAlbumBoxView = ViewBindings.findChildViewById(rootView, id);
      if (editAlbumBoxView == null) {
        break missingId;
      }

      id = R.id.edit_album_first_tv;
      TypeCompatTextView editAlbumFirstTv = ViewBindings.findChildViewById(rootView, id);
      if (editAlbumFirstTv == null) {
        break missingId;
      }

      id = R.id.editAlbumRecycleView;
      RecyclerView editAlbumRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (editAlbumRecycleView == null) {
        break missingId;
      }

      id = R.id.profileBaseInformation;
      ProfileBaseInformationView profileBaseInformation = ViewBindings.findChildViewById(rootView, id);
      if (profileBaseInformation == null) {
        break missingId;
      }

      id = R.id.profileBio;
      ProfileBioView profileBio = ViewBindings.findChildViewById(rootView, id);
      if (profileBio == null) {
        break missingId;
      }

      id = R.id.profile_edit_avatar_title;
      TypeCompatTextView profileEditAvatarTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileEditAvatarTitle == null) {
        break missingId;
      }

      id = R.id.profileGuideTv;
      TypeCompatTextView profileGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (profileGuideTv == null) {
        break missingId;
      }

      id = R.id.profileHobbies;
      ProfileHobbiesView profileHobbies = ViewBindings.findChildViewById(rootView, id);
      if (profileHobbies == null) {
        break missingId;
      }

      // ID names mix underscore and camelCase styles, and each field uses the camel-case form:
      // register_edit_album_descTv corresponds to registerEditAlbumDescTv. A renamed ID must be
      // updated here too.
      id = R.id.register_edit_album_descTv;
      TypeCompatTextView registerEditAlbumDescTv = ViewBindings.findChildViewById(rootView, id);
      if (registerEditAlbumDescTv == null) {
        break missingId;
      }

      // The fully qualified R names the same class as the imported R, so this resolves to the same
      // ID as a plain R.id.scrollView.
      id = com.live.honeylite.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentProfileEditBinding((ConstraintLayout) rootView, avatarEditView,
          avatarFrame, editAlbumBoxView, editAlbumFirstTv, editAlbumRecycleView,
          profileBaseInformation, profileBio, profileEditAvatarTitle, profileGuideTv, profileHobbies,
          registerEditAlbumDescTv, scrollView);
    }
    // Reached only through a break. For example, if profileBio is absent, id still equals
    // R.id.profileBio, and the message is the prefix followed by that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
