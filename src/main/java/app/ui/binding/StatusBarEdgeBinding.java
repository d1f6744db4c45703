package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.live.honeylite.R;

/**
 * The status bar edge strip (status_bar_edge_view). It has no child views; callers use its root to pad it by the status bar inset.
 */
public final class StatusBarEdgeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private StatusBarEdgeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusBarEdgeBinding bind(@NonNull View rootView) {
    return new StatusBarEdgeBinding(rootView);
  }
}
