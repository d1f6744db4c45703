/*
 * Binds the views of the activity_account_password_setting layout to typed fields: the title, two
 * description texts, two password rows with their edit fields and clear icons, the continue button
 * and the toolbar placeholder. Callers get an instance from either inflate, which builds the
 * layout and passes its root to bind, or from bind directly on a root that is already inflated.
 * bind looks up every view, and only if all are found does it call the constructor.
 */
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

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class AccountPasswordSettingBinding implements ViewBinding {
  /**
   * Set from a cast in bind, so the view given to bind must be a ConstraintLayout or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView accountPasswordDescTv;

  @NonNull
  public final TypeCompatTextView accountPasswordDescTwoTv;

  @NonNull
  public final TypeCompatTextView accountPasswordTitleTv;

  @NonNull
  public final ImageView confirmPasswordClearIv;

  @NonNull
  public final TypeCompatEditView confirmPasswordEditTv;

  @NonNull
  public final LinearLayout confirmPasswordLl;

  @NonNull
  public final TypeCompatTextView continueBtn;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final ImageView passwordClearIv;

  @NonNull
  public final TypeCompatEditView passwordEditTv;

  @NonNull
  public final LinearLayout passwordLl;

  /**
   * Only stores the references and checks nothing, so only instances built by bind are known to
   * have every field non-null.
   */
  public AccountPasswordSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView accountPasswordDescTv,
      @NonNull TypeCompatTextView accountPasswordDescTwoTv,
      @NonNull TypeCompatTextView accountPasswordTitleTv,
      @NonNull ImageView confirmPasswordClearIv,
      @NonNull TypeCompatEditView confirmPasswordEditTv,
      @NonNull LinearLayout confirmPasswordLl, @NonNull TypeCompatTextView continueBtn,
      @NonNull View fakeToolbar, @NonNull ImageView passwordClearIv,
      @NonNull TypeCompatEditView passwordEditTv, @NonNull LinearLayout passwordLl) {
    this.rootView = rootView;
    this.accountPasswordDescTv = accountPasswordDescTv;
    this.accountPasswordDescTwoTv = accountPasswordDescTwoTv;
    this.accountPasswordTitleTv = accountPasswordTitleTv;
    this.confirmPasswordClearIv = confirmPasswordClearIv;
    this.confirmPasswordEditTv = confirmPasswordEditTv;
    this.confirmPasswordLl = confirmPasswordLl;
    this.continueBtn = continueBtn;
    this.fakeToolbar = fakeToolbar;
    this.passwordClearIv = passwordClearIv;
    this.passwordEditTv = passwordEditTv;
    this.passwordLl = passwordLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no parent until the
   * caller adds it.
   */
  @NonNull
  public static AccountPasswordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPasswordSettingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so inflate returns the layout's own root
    // rather than parent, and bind needs that root; parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_account_password_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPasswordSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // holds the ID of the view that was not found.
    int id;
    // Lookups run in a fixed order and the first null one breaks out; for example, if
    // password_clear_iv is absent, the password_edit_tv and password_ll lookups never run and that
    // ID is reported.
    missingId: {
      id = R.id.account_password_desc_tv;
      TypeCompatTextView accountPasswordDescTv = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordDescTv == null) {
        break missingId;
      }

      id = R.id.account_password_desc_two_tv;
      TypeCompatTextView accountPasswordDescTwoTv = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordDescTwoTv == null) {
        break missingId;
      }

      id = R.id.account_password_title_tv;
      TypeCompatTextView accountPasswordTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordTitleTv == null) {
        break missingId;
      }

      id = R.id.confirm_password_clear_iv;
      ImageView confirmPasswordClearIv = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordClearIv == null) {
        break missingId;
      }

      id = R.id.confirm_password_edit_tv;
      TypeCompatEditView confirmPasswordEditTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditTv == null) {
        break missingId;
      }

      id = R.id.confirm_password_ll;
      LinearLayout confirmPasswordLl = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLl == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TypeCompatTextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      View fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.password_clear_iv;
      ImageView passwordClearIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordClearIv == null) {
        break missingId;
      }

      id = R.id.password_edit_tv;
      TypeCompatEditView passwordEditTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditTv == null) {
        break missingId;
      }

      id = R.id.password_ll;
      LinearLayout passwordLl = ViewBindings.findChildViewById(rootView, id);
      if (passwordLl == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new AccountPasswordSettingBinding((ConstraintLayout) rootView, accountPasswordDescTv,
          accountPasswordDescTwoTv, accountPasswordTitleTv, confirmPasswordClearIv,
          confirmPasswordEditTv, confirmPasswordLl, continueBtn, fakeToolbar, passwordClearIv,
          passwordEditTv, passwordLl);
    }
    // Turns the numeric ID into its resource name so the message names the missing view; the error
    // is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
