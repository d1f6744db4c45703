/*
 * Binds the fragment_register layout: a NestedScrollView root over a ConstraintLayout of image,
 * text, edit and linear-layout children. inflate builds the root unattached, adds it to the parent
 * only when asked, and hands it to bind. bind fetches each required child by id in a fixed order
 * and casts each to its declared type. It then either constructs the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView clearNameIv;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Found under parent_view as a descendant of the scroll root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ImageView registerAvatarEditIv;

  @NonNull
  public final ImageView registerAvatarIv;

  @NonNull
  public final TypeCompatTextView registerBirthdayTitleTv;

  @NonNull
  public final TypeCompatTextView registerBirthdayTv;

  @NonNull
  public final TypeCompatTextView registerCountryTitleTv;

  @NonNull
  public final TypeCompatTextView registerCountryTv;

  @NonNull
  public final TypeCompatTextView registerDescTv;

  @NonNull
  public final TypeCompatTextView registerGenderDescTv;

  @NonNull
  public final LinearLayout registerGenderFemaleView;

  @NonNull
  public final LinearLayout registerGenderMaleView;

  @NonNull
  public final TypeCompatTextView registerGenderTitleTv;

  @NonNull
  public final TypeCompatEditView registerNameEditView;

  @NonNull
  public final TypeCompatTextView registerSaveTv;

  @NonNull
  public final TypeCompatTextView registerTitleTv;

  /**
   * Stores each reference as given, with no checks. Only bind guarantees that every argument is a
   * found view, so direct callers must meet the non-null contracts themselves.
   */
  public FragmentRegisterBinding(@NonNull NestedScrollView rootView, @NonNull ImageView clearNameIv,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout parentView,
      @NonNull ImageView registerAvatarEditIv, @NonNull ImageView registerAvatarIv,
      @NonNull TypeCompatTextView registerBirthdayTitleTv,
      @NonNull TypeCompatTextView registerBirthdayTv,
      @NonNull TypeCompatTextView registerCountryTitleTv,
      @NonNull TypeCompatTextView registerCountryTv,
      @NonNull TypeCompatTextView registerDescTv,
      @NonNull TypeCompatTextView registerGenderDescTv,
      @NonNull LinearLayout registerGenderFemaleView,
      @NonNull LinearLayout registerGenderMaleView,
      @NonNull TypeCompatTextView registerGenderTitleTv,
      @NonNull TypeCompatEditView registerNameEditView, @NonNull TypeCompatTextView registerSaveTv,
      @NonNull TypeCompatTextView registerTitleTv) {
    this.rootView = rootView;
    this.clearNameIv = clearNameIv;
    this.scrollView = scrollView;
    this.parentView = parentView;
    this.registerAvatarEditIv = registerAvatarEditIv;
    this.registerAvatarIv = registerAvatarIv;
    this.registerBirthdayTitleTv = registerBirthdayTitleTv;
    this.registerBirthdayTv = registerBirthdayTv;
    this.registerCountryTitleTv = registerCountryTitleTv;
    this.registerCountryTv = registerCountryTv;
    this.registerDescTv = registerDescTv;
    this.registerGenderDescTv = registerGenderDescTv;
    this.registerGenderFemaleView = registerGenderFemaleView;
    this.registerGenderMaleView = registerGenderMaleView;
    this.registerGenderTitleTv = registerGenderTitleTv;
    this.registerNameEditView = registerNameEditView;
    this.registerSaveTv = registerSaveTv;
    this.registerTitleTv = registerTitleTv;
  }

  /**
   * Returns the root narrowed to NestedScrollView, the same object held in scrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than the parent. A
    // non-null parent still shapes the root's layout params. Attaching happens only through
    // addView below, and requesting it with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id and then breaks out on null. So when control reaches the throw
    // after the block, id names the view that was missing.
    missingId: {
      id = R.id.clear_name_iv;
      // A view found under this id but of another type fails here with ClassCastException, not
      // with the missing-view error.
      ImageView clearNameIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearNameIv == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a NestedScrollView
      // stops bind with ClassCastException even if every child exists. No id is set because the
      // root needs no search.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.parent_view;
      ConstraintLayout parentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.register_avatar_edit_iv;
      ImageView registerAvatarEditIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registerAvatarEditIv == null) {
        break missingId;
      }

      id = R.id.register_avatar_iv;
      ImageView registerAvatarIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (registerAvatarIv == null) {
        break missingId;
      }

      id = R.id.register_birthday_title_tv;
      TypeCompatTextView registerBirthdayTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerBirthdayTitleTv == null) {
        break missingId;
      }

      id = R.id.register_birthday_tv;
      TypeCompatTextView registerBirthdayTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerBirthdayTv == null) {
        break missingId;
      }

      id = R.id.register_country_title_tv;
      TypeCompatTextView registerCountryTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerCountryTitleTv == null) {
        break missingId;
      }

      id = R.id.register_country_tv;
      TypeCompatTextView registerCountryTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerCountryTv == null) {
        break missingId;
      }

      id = R.id.register_desc_tv;
      TypeCompatTextView registerDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerDescTv == null) {
        break missingId;
      }

      id = R.id.register_gender_desc_tv;
      TypeCompatTextView registerGenderDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerGenderDescTv == null) {
        break missingId;
      }

      id = R.id.register_gender_female_view;
      LinearLayout registerGenderFemaleView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerGenderFemaleView == null) {
        break missingId;
      }

      id = R.id.register_gender_male_view;
      LinearLayout registerGenderMaleView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerGenderMaleView == null) {
        break missingId;
      }

      id = R.id.register_gender_title_tv;
      TypeCompatTextView registerGenderTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerGenderTitleTv == null) {
        break missingId;
      }

      id = R.id.register_name_edit_view;
      // The name editor is a TypeCompatEditView, unlike the TypeCompatTextView children; a text
      // view under this id fails the cast.
      TypeCompatEditView registerNameEditView = (TypeCompatEditView) ViewBindings.findChildViewById(rootView, id);
      if (registerNameEditView == null) {
        break missingId;
      }

      id = R.id.register_save_tv;
      TypeCompatTextView registerSaveTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerSaveTv == null) {
        break missingId;
      }

      id = R.id.register_title_tv;
      TypeCompatTextView registerTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerTitleTv == null) {
        break missingId;
      }

      // rootView is cast again here. The earlier cast into scrollView already proved this
      // succeeds, so both fields refer to one view.
      return new FragmentRegisterBinding((NestedScrollView) rootView, clearNameIv, scrollView,
          parentView, registerAvatarEditIv, registerAvatarIv, registerBirthdayTitleTv,
          registerBirthdayTv, registerCountryTitleTv, registerCountryTv, registerDescTv,
          registerGenderDescTv, registerGenderFemaleView, registerGenderMaleView,
          registerGenderTitleTv, registerNameEditView, registerSaveTv, registerTitleTv);
    }
    // For example, if register_save_tv is absent, every earlier lookup succeeds and id ends as
    // that id. The message then reads Missing required view with ID: followed by the full
    // package:type/entry name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
