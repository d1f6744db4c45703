/*
 * Wraps a layout whose views are inflated straight into a caller-supplied parent, so that parent
 * itself becomes the binding's root. inflate attaches and then binds, and bind resolves the single
 * image view under the root or fails naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class ActivityCenterChildImageItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iconIv;

  public ActivityCenterChildImageItemBinding(@NonNull View rootView, @NonNull ImageView iconIv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterChildImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it becomes the root, and the check runs before inflation so
    // nothing is added on failure.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.holder_activity_center_child_image_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityCenterChildImageItemBinding bind(@NonNull View rootView) {
    // id holds the looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      return new ActivityCenterChildImageItemBinding(rootView, iconIv);
    }
    // Reached only through the break: when iconIv is missing, getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
