/*
 * Binds a year-time text view that is inflated directly into a caller-supplied parent, which then
 * serves as the binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class LayoutMomentYearTimeViewBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TypeCompatTextView yearTimeTv;

  public LayoutMomentYearTimeViewBinding(@NonNull View root,
      @NonNull TypeCompatTextView yearTimeTv) {
    this.root = root;
    this.yearTimeTv = yearTimeTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutMomentYearTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must exist because the two-argument inflate below attaches into it and bind then
    // searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_moment_year_time_view, parent);
    // Binding parent rather than an inflated root means getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static LayoutMomentYearTimeViewBinding bind(@NonNull View rootView) {
    // Look up the required child view; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.yearTimeTv;
      TypeCompatTextView yearTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (yearTimeTv == null) {
        break missingId;
      }

      // No cast is applied, so any view, not only a ViewGroup, may be passed as rootView. A root
      // that is not a ViewGroup yields no children and triggers the missing-id error.
      return new LayoutMomentYearTimeViewBinding(rootView, yearTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
