/*
 * Gives typed access to the views of the activity_regist layout. Both inflate overloads build the
 * tree and pass its root to bind. bind finds three children by id and reuses the root itself as
 * rootContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.regist.view.CustomProgressView;
import com.live.honey.view.RtlNoScrollViewPager;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RegistBinding implements ViewBinding {
  @NonNull
  public final TypeCompatTextView idTv;

  @NonNull
  public final CustomProgressView progressBarRegister;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final RtlNoScrollViewPager viewPager;

  /**
   * Holds the same object as rootContainer, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public RegistBinding(@NonNull ConstraintLayout rootView, @NonNull TypeCompatTextView idTv,
      @NonNull ConstraintLayout rootContainer, @NonNull CustomProgressView progressBarRegister,
      @NonNull RtlNoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.idTv = idTv;
    this.rootContainer = rootContainer;
    this.progressBarRegister = progressBarRegister;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: with a null parent and attachToParent false, no parent layout
    // parameters apply and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so parent only provides layout parameters; parent must be
    // non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_regist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.id_tv;
      TypeCompatTextView idTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly, so rootContainer and rootView always refer to the
      // same object. A root that is not a ConstraintLayout throws ClassCastException here, after
      // id_tv was already found.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.progress_bar_register;
      CustomProgressView progressBarRegister = (CustomProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressBarRegister == null) {
        break missingId;
      }

      id = R.id.view_pager;
      RtlNoScrollViewPager viewPager = (RtlNoScrollViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new RegistBinding((ConstraintLayout) rootView, idTv, rootContainer,
          progressBarRegister, viewPager);
    }
    // id holds whichever of the three lookups failed first, and its resource name becomes part of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
