/*
 * Binds the layout_moment_link_view layout, with its arrow image, icon image and link text
 * children, into a caller's parent. inflate attaches the layout straight into parent and binds
 * against parent, so getRoot returns that parent. bind looks up the three children by id and
 * throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MomentLinkViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TypeCompatTextView linkTv;

  public MomentLinkViewBinding(@NonNull View rootView, @NonNull ImageView arrowIv,
      @NonNull ImageView iconIv, @NonNull TypeCompatTextView linkTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.iconIv = iconIv;
    this.linkTv = linkTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentLinkViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on a null parent, because this inflate attaches into the parent and has nothing
    // to bind without it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_moment_link_view, parent);
    // parent, not a freshly inflated view, becomes rootView. Lookups therefore search all of
    // parent's children, including any the caller added earlier under the same ids.
    return bind(parent);
  }

  @NonNull
  public static MomentLinkViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrowIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.link_tv;
      TypeCompatTextView linkTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkTv == null) {
        break missingId;
      }

      // No cast of the root is needed because the binding keeps it as a plain View.
      return new MomentLinkViewBinding(rootView, arrowIv, iconIv, linkTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
