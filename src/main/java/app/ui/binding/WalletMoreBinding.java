/*
 * Binds R.layout.layout_wallet_more_view, whose binding exposes no child views and holds only the
 * LinearLayout root. bind does no lookups: it rejects a null root and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.live.honeylite.R;

public final class WalletMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public WalletMoreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletMoreBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wallet_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletMoreBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store a null root, so a null argument is rejected here with a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WalletMoreBinding((LinearLayout) rootView);
  }
}
