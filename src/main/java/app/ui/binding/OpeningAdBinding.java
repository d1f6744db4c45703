/*
 * Binds the opening ad screen's layout. inflate creates it under a ConstraintLayout root and
 * attaches it to the parent only on request. bind then resolves the ad image, the time text and
 * the default image, and throws if any of them is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * ViewBinding for {@link R.layout#fragment_opening_ad}
 */
public final class OpeningAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TypeCompatTextView adTimeText;

  @NonNull
  public final ImageView defaultImage;

  public OpeningAdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adImage,
      @NonNull TypeCompatTextView adTimeText, @NonNull ImageView defaultImage) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.adTimeText = adTimeText;
    this.defaultImage = defaultImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpeningAdBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it provide layout parameters. A null parent is
    // only usable when attachToParent is false, since addView would otherwise be called on null.
    View root = inflater.inflate(R.layout.fragment_opening_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpeningAdBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the first missing view. default_iv
    // is checked last, so it is reported only when the other two views exist.
    missingId: {
      id = R.id.ad_iv;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_tv_time;
      TypeCompatTextView adTimeText = ViewBindings.findChildViewById(rootView, id);
      if (adTimeText == null) {
        break missingId;
      }

      id = R.id.default_iv;
      ImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultImage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new OpeningAdBinding((ConstraintLayout) rootView, adImage, adTimeText, defaultImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
