package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.module.webview.RoundCornerFrameLayout;
import com.live.honeylite.R;

/**
 * Wraps dialog_wallet_layout, whose root is a RoundCornerFrameLayout holding one required
 * FragmentContainerView.
 */
public final class DialogWalletBinding implements ViewBinding {

  @NonNull
  public final RoundCornerFrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public DialogWalletBinding(@NonNull RoundCornerFrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RoundCornerFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link app.ui.binding.DialogWalletBinding} instance from the
   * given LayoutInflater.
   *
   * @param inflater the layout inflater
   * @param parent the parent ViewGroup for inflate
   * @return a new {@link app.ui.binding.DialogWalletBinding} instance
   */
  @NonNull
  public static DialogWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The view is attached below when asked.
    View view = inflater.inflate(R.layout.dialog_wallet_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind an already inflated view hierarchy to a new
   * {@link app.ui.binding.DialogWalletBinding} instance.
   *
   * @param rootView the root view of the inflated layout
   * @return a new {@link app.ui.binding.DialogWalletBinding} instance bound to {@code rootView}
   */
  @NonNull
  public static DialogWalletBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup fall through to one shared error path.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Fails with ClassCastException if bind is given a view whose type differs from the layout
      // root.
      return new DialogWalletBinding((RoundCornerFrameLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
