package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * The root is the container passed to inflate, and the layout's three views are added directly
 * into it.
 */
public final class LayoutMomentDayTimeViewBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final TypeCompatTextView dayTimeTv;

  @NonNull
  public final TypeCompatTextView monthTimeTv;

  @NonNull
  public final LinearLayout timeFrameView;

  public LayoutMomentDayTimeViewBinding(@NonNull View rootView,
      @NonNull TypeCompatTextView dayTimeTv, @NonNull TypeCompatTextView monthTimeTv,
      @NonNull LinearLayout timeFrameView) {
    this.rootView = rootView;
    this.dayTimeTv = dayTimeTv;
    this.monthTimeTv = monthTimeTv;
    this.timeFrameView = timeFrameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link app.ui.binding.LayoutMomentDayTimeViewBinding} instance from the given LayoutInflater.
   * And the binding instance attached to the parent automatically.
   *
   * @param inflater the layout inflater
   * @param parent the parent ViewGroup for inflate
   * @return a new {@link app.ui.binding.LayoutMomentDayTimeViewBinding} instance
   */
  @NonNull
  public static LayoutMomentDayTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, since @NonNull is not enforced at runtime and the views need a parent to
    // join.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null.
    inflater.inflate(R.layout.layout_moment_day_time_view, parent);
    // parent is bound as the root. When calling bind directly, pass the view that holds dayTimeTv,
    // monthTimeTv and timeFrameView as descendants.
    return bind(parent);
  }

  /**
   * Bind an already inflated view hierarchy to a new
   * {@link app.ui.binding.LayoutMomentDayTimeViewBinding} instance.
   *
   * @param rootView the root view of the inflated layout
   * @return a new {@link app.ui.binding.LayoutMomentDayTimeViewBinding} instance bound to {@code rootView}
   */
  @NonNull
  public static LayoutMomentDayTimeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dayTimeTv;
      TypeCompatTextView dayTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTimeTv == null) {
        break missingId;
      }

      id = R.id.monthTimeTv;
      TypeCompatTextView monthTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTimeTv == null) {
        break missingId;
      }

      id = R.id.timeFrameView;
      LinearLayout timeFrameView = ViewBindings.findChildViewById(rootView, id);
      if (timeFrameView == null) {
        break missingId;
      }

      // rootView is kept uncast, so the container may be any View subclass.
      return new LayoutMomentDayTimeViewBinding(rootView, dayTimeTv, monthTimeTv, timeFrameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
