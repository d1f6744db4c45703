/*
 * Binds a screen whose root is a linear layout holding one required swipe-refresh child, exposing
 * both as final fields. A caller either inflates the layout through one of the inflate overloads,
 * which always end in bind, or passes an already inflated root straight to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CountryRoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SwipeRefreshLayout scSwipeRefreshLayout;

  /**
   * When built by bind, rootView and container receive the same root object, so both fields reach
   * one view.
   */
  public CountryRoomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull SwipeRefreshLayout scSwipeRefreshLayout) {
    this.rootView = rootView;
    this.container = container;
    this.scSwipeRefreshLayout = scSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters;
    // attaching happens only below, so passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_country_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryRoomBinding bind(@NonNull View rootView) {
    // This cast runs before the child lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any missing-child check.
    LinearLayout container = (LinearLayout) rootView;

    // The single required child is looked up; if missing, it is reported by name.
    int id;
    missingId: {
      id = R.id.sc_swipe_refresh_layout;
      SwipeRefreshLayout scSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (scSwipeRefreshLayout == null) {
        break missingId;
      }

      return new CountryRoomBinding(container, container, scSwipeRefreshLayout);
    }
    // Reached only through the break, with id still set to the swipe-refresh ID, so the message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
