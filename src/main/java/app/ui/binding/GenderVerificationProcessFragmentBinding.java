/*
 * Binds the gender verification process fragment layout: inflate builds the view tree from its
 * resource, and bind finds the six child views by id and wraps them with the ConstraintLayout
 * root. The lookups run in a fixed order, and the first id that is not found is reported by name
 * in a NullPointerException, so bind never returns a partly filled binding. The fields are final
 * and set once in the constructor, so a binding always reflects the views found at bind time.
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

public final class GenderVerificationProcessFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView defaultIv;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final TypeCompatTextView nextBtn;

  @NonNull
  public final TypeCompatTextView titleTv;

  @NonNull
  public final TypeCompatTextView tryAgainLaterTv;

  @NonNull
  public final ImageView verificationResultIv;

  /**
   * Stores the references as given without checking them; only bind verifies that every view
   * exists.
   */
  public GenderVerificationProcessFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView defaultIv, @NonNull TypeCompatTextView descTv,
      @NonNull TypeCompatTextView nextBtn, @NonNull TypeCompatTextView titleTv,
      @NonNull TypeCompatTextView tryAgainLaterTv, @NonNull ImageView verificationResultIv) {
    this.rootView = rootView;
    this.defaultIv = defaultIv;
    this.descTv = descTv;
    this.nextBtn = nextBtn;
    this.titleTv = titleTv;
    this.tryAgainLaterTv = tryAgainLaterTv;
    this.verificationResultIv = verificationResultIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenderVerificationProcessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // without adding the view; attachToParent then decides the add, and when it is true parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_gender_verification_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderVerificationProcessFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.default_iv;
      ImageView defaultIv = ViewBindings.findChildViewById(rootView, id);
      if (defaultIv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TypeCompatTextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.try_again_later_tv;
      TypeCompatTextView tryAgainLaterTv = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainLaterTv == null) {
        break missingId;
      }

      id = R.id.verification_result_iv;
      ImageView verificationResultIv = ViewBindings.findChildViewById(rootView, id);
      if (verificationResultIv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all six lookups succeed, so a root of
      // another type fails with ClassCastException rather than a missing-id message.
      return new GenderVerificationProcessFragmentBinding((ConstraintLayout) rootView, defaultIv,
          descTv, nextBtn, titleTv, tryAgainLaterTv, verificationResultIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
