/*
 * Binds an ad layout of one image and one close image, inflated directly into a container the
 * caller must provide. Because the content joins parent, that parent is passed to bind and becomes
 * rootView, so getRoot yields the caller's own container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code layout_main_ad_view.xml}.
 */
public final class MainAdViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView adIv;

  @NonNull
  public final ImageView closeIv;

  public MainAdViewBinding(@NonNull View rootView, @NonNull ImageView adIv, @NonNull ImageView closeIv) {
    this.rootView = rootView;
    this.adIv = adIv;
    this.closeIv = closeIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is dereferenced twice below, as the inflate target and as the root handed to bind, so
    // null is rejected up front with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's content to parent, which is why bind receives
    // parent and not the returned view.
    inflater.inflate(R.layout.layout_main_ad_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MainAdViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ad_iv is looked up before close_iv, so if both are missing the exception names ad_iv.
      id = R.id.ad_iv;
      ImageView adIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      return new MainAdViewBinding((View) rootView, adIv, closeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
