/*
 * Binds layout_large_label_view, whose children are inflated straight into a parent supplied by
 * the caller, so that parent itself serves as the root of the binding. inflate adds the layout's
 * views to parent and then runs bind on parent. bind finds four children by id in a fixed order
 * and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.shimmer.LightingAnimationView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class LargeLabelViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was passed in, not a view created by
   * this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final LightingAnimationView lightingAnimationView;

  @NonNull
  public final TypeCompatTextView titleTv;

  public LargeLabelViewBinding(@NonNull View rootView, @NonNull ImageView bgIv,
      @NonNull ImageView iconIv, @NonNull LightingAnimationView lightingAnimationView,
      @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.iconIv = iconIv;
    this.lightingAnimationView = lightingAnimationView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LargeLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the inflated views to parent.
    // Its return value is ignored, and bind then searches parent for the four children.
    inflater.inflate(R.layout.layout_large_label_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LargeLabelViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.lighting_animation_view;
      LightingAnimationView lightingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lightingAnimationView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView goes in uncast because the field is typed View, so no ClassCastException can
      // arise from the root here.
      return new LargeLabelViewBinding(rootView, bgIv, iconIv, lightingAnimationView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
