/*
 * Wraps three child views of the holder_activity_center_child_item layout in typed fields so
 * callers skip repeated lookups. inflate adds the layout's views straight into the given parent,
 * and bind then finds the three required children under that same parent. A missing child raises
 * NullPointerException naming the first id that was not found. The parent itself becomes the root,
 * so the binding and the caller share one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class ActivityCenterChildItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TypeCompatTextView titleTv;

  /**
   * Stores the views as given; bind is the path that checks each one is present before calling
   * this.
   */
  public ActivityCenterChildItemBinding(@NonNull View rootView, @NonNull TypeCompatTextView descTv,
      @NonNull ImageView iconIv, @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCenterChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout's views to parent and parent is then bound as
    // the root, so without a parent there is nothing to bind; failing early names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.holder_activity_center_child_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityCenterChildItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order descTv, iconIv, titleTv. If descTv exists but iconIv does not, id
    // still holds R.id.iconIv when the block is left, titleTv is never searched, and the message
    // names iconIv.
    missingId: {
      id = R.id.descTv;
      TypeCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivityCenterChildItemBinding(rootView, descTv, iconIv, titleTv);
    }
    // Reached only through a break, so id is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
