/*
 * Binds the layout_super_exposure_dialog layout, whose root is itself a SuperExposureView exposed
 * under two names. inflate builds the root unattached and adds it to a parent only on request.
 * bind wraps the root without any child lookups, so no missing-id error can arise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.live.honey.module.main.view.SuperExposureView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;

public final class SuperExposureDialogBinding implements ViewBinding {
  @NonNull
  public final SuperExposureView rootView;

  @NonNull
  public final SuperExposureView exposureView;

  public SuperExposureDialogBinding(@NonNull SuperExposureView rootView,
      @NonNull SuperExposureView exposureView) {
    this.rootView = rootView;
    this.exposureView = exposureView;
  }

  @Override
  @NonNull
  public SuperExposureView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperExposureDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_super_exposure_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperExposureDialogBinding bind(@NonNull View rootView) {
    // No child lookup exists here to fail on a null root, so the check makes that case throw at
    // once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields take the same cast root, and a root of any other type throws ClassCastException.
    SuperExposureView exposureView = (SuperExposureView) rootView;

    return new SuperExposureDialogBinding((SuperExposureView) rootView, exposureView);
  }
}
