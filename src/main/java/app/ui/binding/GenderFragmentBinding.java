/*
 * Binds five text views of the fragment_gender layout into final typed fields. inflate creates the
 * layout and hands its root to bind. bind resolves each child by id in a fixed order and either
 * returns a complete instance or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GenderFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView femaleBtn;

  @NonNull
  public final TypeCompatTextView genderDescTv;

  @NonNull
  public final TypeCompatTextView genderNextBtn;

  @NonNull
  public final TypeCompatTextView genderTitleTv;

  @NonNull
  public final TypeCompatTextView maleBtn;

  public GenderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView femaleBtn, @NonNull TypeCompatTextView genderDescTv,
      @NonNull TypeCompatTextView genderNextBtn, @NonNull TypeCompatTextView genderTitleTv,
      @NonNull TypeCompatTextView maleBtn) {
    this.rootView = rootView;
    this.femaleBtn = femaleBtn;
    this.genderDescTv = genderDescTv;
    this.genderNextBtn = genderNextBtn;
    this.genderTitleTv = genderTitleTv;
    this.maleBtn = maleBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parent goes to inflate with attachToRoot false, so it can supply layout parameters for the new
   * root without adding it. The root is added only when attachToParent is true, and then parent
   * must not be null or addView throws.
   */
  @NonNull
  public static GenderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id tracks the lookup in progress, and the lookups run in this order, so when several views
    // are missing only the earliest, starting with registerFemaleBtn, is named.
    missingId: {
      id = R.id.registerFemaleBtn;
      TypeCompatTextView femaleBtn =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (femaleBtn == null) {
        break missingId;
      }

      id = R.id.registerGenderDescTv;
      TypeCompatTextView genderDescTv =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (genderDescTv == null) {
        break missingId;
      }

      id = R.id.registerGenderNextBtn;
      TypeCompatTextView genderNextBtn =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (genderNextBtn == null) {
        break missingId;
      }

      id = R.id.register_gender_title_tv;
      TypeCompatTextView genderTitleTv =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (genderTitleTv == null) {
        break missingId;
      }

      id = R.id.registerMaleBtn;
      TypeCompatTextView maleBtn =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (maleBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are found, so a missing
      // child is reported before a wrong root type, which would throw ClassCastException here.
      return new GenderFragmentBinding((ConstraintLayout) rootView, femaleBtn, genderDescTv,
          genderNextBtn, genderTitleTv, maleBtn);
    }
    // Turns the numeric id into its package:id/name form for the message, e.g.
    // package:id/registerMaleBtn when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
