package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.live.honeylite.R;
import com.live.honeylite.R.ViewIds;

import z3.a_2;
import z3.b_2;

/**
 * A view binding class for the layout {@code layout_main_ad_view.xml}.
 */
public final class MainAdViewBinding implements a_2 {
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
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout goes straight into parent and parent is bound as the root. Calling this twice on
    // the same parent adds a second set of views.
    inflater.inflate(R.layout.layout_main_ad_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MainAdViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If both views are absent, the message names ad_iv because it is
    // checked first.
    missingId: {
      id = ViewIds.ad_iv;
      ImageView adIv = (ImageView) b_2.a(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      id = ViewIds.close_iv;
      ImageView closeIv = (ImageView) b_2.a(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      return new MainAdViewBinding((View) rootView, adIv, closeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
