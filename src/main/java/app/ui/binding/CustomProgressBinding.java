/*
 * Binds the layout_custom_progress layout, whose root is a ConstraintLayout, to typed fields for
 * its three plain View children: actual, background and preview. inflate builds the layout and
 * passes its root to bind. bind looks up each child in a fixed order and stops at the first
 * missing one, throwing a NullPointerException with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class CustomProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root once and passes it in both
   * slots.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View progressActualView;

  @NonNull
  public final View progressBgView;

  @NonNull
  public final View progressPreviewView;

  public CustomProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull View progressActualView,
      @NonNull View progressBgView, @NonNull View progressPreviewView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.progressActualView = progressActualView;
    this.progressBgView = progressBgView;
    this.progressPreviewView = progressPreviewView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set, for the error message.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup runs.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Lookups run in this order, so if both progressActualView and progressBgView are absent,
      // the error names progressActualView.
      id = R.id.progressActualView;
      View progressActualView = ViewBindings.findChildViewById(rootView, id);
      if (progressActualView == null) {
        break missingId;
      }

      id = R.id.progressBgView;
      View progressBgView = ViewBindings.findChildViewById(rootView, id);
      if (progressBgView == null) {
        break missingId;
      }

      id = R.id.progressPreviewView;
      View progressPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (progressPreviewView == null) {
        break missingId;
      }

      return new CustomProgressBinding((ConstraintLayout) rootView, constraintLayout,
          progressActualView, progressBgView, progressPreviewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
