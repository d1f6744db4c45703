/*
 * Wraps a view that must itself be a FrameLayout, exposing it both as root and as rootLayout.
 * There is no inflate method here, so the caller supplies an existing view to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RootFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout rootLayout;

  public RootFrameBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootLayout) {
    this.root = root;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RootFrameBinding bind(@NonNull View rootView) {
    // This is the only failure check; because no child lookups are made, a null view is the only
    // reason for a NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view is cast twice, so root and rootLayout always refer to one object; a view that
    // is not a FrameLayout throws ClassCastException here.
    FrameLayout rootLayout = (FrameLayout) rootView;

    return new RootFrameBinding((FrameLayout) rootView, rootLayout);
  }
}
