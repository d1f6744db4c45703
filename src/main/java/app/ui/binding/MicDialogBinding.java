/*
 * Binds layout_mic_dialog, a FrameLayout root holding one RecyclerView with id menu_dialog.
 * inflate inflates without attaching, adds the root to parent when attachToParent is true, and
 * passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class MicDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView menuDialog;

  public MicDialogBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView menuDialog) {
    this.rootView = rootView;
    this.menuDialog = menuDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicDialogBinding bind(@NonNull View rootView) {
    // With only one required view the lookup is checked directly, without a labeled block; a null
    // result raises NullPointerException naming menu_dialog.
    RecyclerView menuDialog = ViewBindings.findChildViewById(rootView, R.id.menu_dialog);
    if (menuDialog == null) {
      String missingId = rootView.getResources().getResourceName(R.id.menu_dialog);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the layout's root is a FrameLayout; any other root type throws
    // ClassCastException.
    return new MicDialogBinding((FrameLayout) rootView, menuDialog);
  }
}
