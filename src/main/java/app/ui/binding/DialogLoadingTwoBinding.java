package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * Holds the views of dialog_loading_two_layout. Each instance is built once by bind, and its
 * fields never change afterwards.
 */
public final class DialogLoadingTwoBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView descTv;

  public DialogLoadingTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView descTv) {
    this.rootView = rootView;
    this.descTv = descTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link app.ui.binding.DialogLoadingTwoBinding} instance from the
   * given LayoutInflater.
   *
   * @param inflater the layout inflater
   * @param parent the parent ViewGroup for inflate
   * @return a new {@link app.ui.binding.DialogLoadingTwoBinding} instance
   */
  @NonNull
  public static DialogLoadingTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. Adding the view to
    // parent is left to the code below.
    View view = inflater.inflate(R.layout.dialog_loading_two_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind an already inflated view hierarchy to a new
   * {@link app.ui.binding.DialogLoadingTwoBinding} instance.
   *
   * @param rootView the root view of the inflated layout
   * @return a new {@link app.ui.binding.DialogLoadingTwoBinding} instance bound to {@code rootView}
   */
  @NonNull
  public static DialogLoadingTwoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that leaving the block reports the view that was missing.
    missingId: {
      id = R.id.descTv;
      TypeCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogLoadingTwoBinding((ConstraintLayout) rootView, descTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
