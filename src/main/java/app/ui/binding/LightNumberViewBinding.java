/*
 * Binds a layout whose children are added straight into a parent the caller supplies, so the
 * binding's root is that parent rather than a view of its own. inflate requires the parent,
 * inflates the layout into it and then runs bind on the parent, which finds the three child views
 * among its descendants.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGARVImageView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LightNumberViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TypeCompatTextView displayIdTv;

  @NonNull
  public final ImageView idIv;

  @NonNull
  public final SVGARVImageView lightNumIv;

  public LightNumberViewBinding(@NonNull View rootView,
      @NonNull TypeCompatTextView displayIdTv, @NonNull ImageView idIv,
      @NonNull SVGARVImageView lightNumIv) {
    this.rootView = rootView;
    this.displayIdTv = displayIdTv;
    this.idIv = idIv;
    this.lightNumIv = lightNumIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LightNumberViewBinding inflate(@NonNull LayoutInflater inflater,
       @NonNull ViewGroup parent) {
    // The check stands despite the @NonNull annotation, since annotations do not stop a null
    // argument at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind is given
    // parent itself.
    inflater.inflate(R.layout.layout_light_number_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LightNumberViewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.displayIdTv;
      TypeCompatTextView displayIdTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (displayIdTv == null) {
        break missingId;
      }

      id = R.id.idIv;
      ImageView idIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (idIv == null) {
        break missingId;
      }

      id = R.id.lightNumIv;
      SVGARVImageView lightNumIv = (SVGARVImageView) ViewBindings.findChildViewById(rootView, id);
      if (lightNumIv == null) {
        break missingId;
      }

      // rootView is stored without a cast, so a root of any View type is accepted here.
      return new LightNumberViewBinding(rootView, displayIdTv, idIv, lightNumIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
