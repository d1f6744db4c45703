/*
 * Holds typed references to the views of the fragment_bind_phone_verify_code layout, whose root is
 * a LinearLayout. inflate builds the view tree and hands its root to bind, or a caller can pass an
 * already inflated tree to bind directly. bind looks up fifteen descendants by id in a fixed order
 * and constructs the object only when all of them are found, so every field is set exactly once.
 * getRoot returns the same LinearLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindPhoneVerifyCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TypeCompatTextView continueBtn;

  @NonNull
  public final ImageView countryFlagView;

  @NonNull
  public final RelativeLayout otherLoginView;

  @NonNull
  public final ImageView phoneNumberClearIv;

  @NonNull
  public final TypeCompatEditView phoneNumberView;

  @NonNull
  public final TypeCompatTextView phonePrefixView;

  @NonNull
  public final TypeCompatTextView phoneVerifyCodeDescTv;

  @NonNull
  public final TypeCompatTextView phoneVerifyCodeTitleTv;

  @NonNull
  public final TypeCompatTextView quickLoginOtherTv;

  @NonNull
  public final LinearLayout selectCountryLayout;

  @NonNull
  public final LinearLayout switchLoginTypeLl;

  @NonNull
  public final TypeCompatTextView switchLoginTypeTv;

  @NonNull
  public final ImageView verifyCodeClearIv;

  @NonNull
  public final TypeCompatTextView verifyCodeGetBtn;

  @NonNull
  public final TypeCompatEditView verifyCodeTv;

  /**
   * The constructor only stores the references. The NonNull annotations are read by tooling and
   * are not checked at run time, so a direct caller could store null here; bind is the path that
   * null-checks each view before calling this.
   */
  public BindPhoneVerifyCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TypeCompatTextView continueBtn, @NonNull ImageView countryFlagView,
      @NonNull RelativeLayout otherLoginView, @NonNull ImageView phoneNumberClearIv,
      @NonNull TypeCompatEditView phoneNumberView, @NonNull TypeCompatTextView phonePrefixView,
      @NonNull TypeCompatTextView phoneVerifyCodeDescTv,
      @NonNull TypeCompatTextView phoneVerifyCodeTitleTv,
      @NonNull TypeCompatTextView quickLoginOtherTv,
      @NonNull LinearLayout selectCountryLayout, @NonNull LinearLayout switchLoginTypeLl,
      @NonNull TypeCompatTextView switchLoginTypeTv, @NonNull ImageView verifyCodeClearIv,
      @NonNull TypeCompatTextView verifyCodeGetBtn, @NonNull TypeCompatEditView verifyCodeTv) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.countryFlagView = countryFlagView;
    this.otherLoginView = otherLoginView;
    this.phoneNumberClearIv = phoneNumberClearIv;
    this.phoneNumberView = phoneNumberView;
    this.phonePrefixView = phonePrefixView;
    this.phoneVerifyCodeDescTv = phoneVerifyCodeDescTv;
    this.phoneVerifyCodeTitleTv = phoneVerifyCodeTitleTv;
    this.quickLoginOtherTv = quickLoginOtherTv;
    this.selectCountryLayout = selectCountryLayout;
    this.switchLoginTypeLl = switchLoginTypeLl;
    this.switchLoginTypeTv = switchLoginTypeTv;
    this.verifyCodeClearIv = verifyCodeClearIv;
    this.verifyCodeGetBtn = verifyCodeGetBtn;
    this.verifyCodeTv = verifyCodeTv;
  }

  /**
   * Returning LinearLayout rather than View gives callers the narrower root type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPhoneVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout parameters
    // from parent without adding it, so the add below happens at most once. If attachToParent is
    // true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bind_phone_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional add. If a view is missing, the inflated root stays attached to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static BindPhoneVerifyCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if continue_btn is found but country_flag_view is not, the block exits at the
    // second check with id equal to R.id.country_flag_view, and the remaining thirteen ids are
    // never searched.
    missingId: {
      id = R.id.continue_btn;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and it
      // returns null when rootView is not a ViewGroup, so such a root fails on this first lookup.
      // No type test comes before the cast, so a view with this id but another class throws a
      // ClassCastException instead of producing the missing-view message.
      TypeCompatTextView continueBtn = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.country_flag_view;
      ImageView countryFlagView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (countryFlagView == null) {
        break missingId;
      }

      id = R.id.other_login_view;
      RelativeLayout otherLoginView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherLoginView == null) {
        break missingId;
      }

      id = R.id.phone_number_clear_iv;
      ImageView phoneNumberClearIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberClearIv == null) {
        break missingId;
      }

      id = R.id.phone_number_view;
      TypeCompatEditView phoneNumberView = (TypeCompatEditView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberView == null) {
        break missingId;
      }

      id = R.id.phone_prefix_view;
      TypeCompatTextView phonePrefixView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (phonePrefixView == null) {
        break missingId;
      }

      id = R.id.phone_verify_code_desc_tv;
      TypeCompatTextView phoneVerifyCodeDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneVerifyCodeDescTv == null) {
        break missingId;
      }

      id = R.id.phone_verify_code_title_tv;
      TypeCompatTextView phoneVerifyCodeTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneVerifyCodeTitleTv == null) {
        break missingId;
      }

      id = R.id.quick_login_other_tv;
      TypeCompatTextView quickLoginOtherTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (quickLoginOtherTv == null) {
        break missingId;
      }

      id = R.id.select_country_layout;
      LinearLayout selectCountryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectCountryLayout == null) {
        break missingId;
      }

      id = R.id.switch_login_type_ll;
      LinearLayout switchLoginTypeLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (switchLoginTypeLl == null) {
        break missingId;
      }

      id = R.id.switch_login_type_tv;
      TypeCompatTextView switchLoginTypeTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (switchLoginTypeTv == null) {
        break missingId;
      }

      id = R.id.verify_code_clear_iv;
      ImageView verifyCodeClearIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeClearIv == null) {
        break missingId;
      }

      id = R.id.verify_code_get_btn;
      TypeCompatTextView verifyCodeGetBtn = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeGetBtn == null) {
        break missingId;
      }

      id = R.id.verify_code_tv;
      TypeCompatEditView verifyCodeTv = (TypeCompatEditView) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeTv == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a LinearLayout
      // therefore passes all the id checks first and then fails here with a ClassCastException.
      return new BindPhoneVerifyCodeBinding((LinearLayout) rootView, continueBtn, countryFlagView,
          otherLoginView, phoneNumberClearIv, phoneNumberView, phonePrefixView,
          phoneVerifyCodeDescTv, phoneVerifyCodeTitleTv, quickLoginOtherTv, selectCountryLayout,
          switchLoginTypeLl, switchLoginTypeTv, verifyCodeClearIv, verifyCodeGetBtn, verifyCodeTv);
    }
    // getResourceName turns the int id into its full resource name, ending in id/country_flag_view
    // in the example above, so the message names the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is returned on this path; the exception is the only result when any
    // required view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
