/*
 * Binds the debug screen layout, a LinearLayout whose one required child is a RecyclerView. The
 * one-argument inflate is a shortcut for a detached view. Both inflate paths end in bind, which
 * either returns the instance or throws for a missing list id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DebugBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView debugRecyclerView;

  public DebugBinding(@NonNull LinearLayout root, @NonNull RecyclerView debugRecyclerView) {
    this.root = root;
    this.debugRecyclerView = debugRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DebugBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false builds the view without parent layout parameters and
    // leaves it unattached, ready for setContentView or similar.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is required, so a missing debug_recyclerview is the only way to reach the
      // throw below.
      id = R.id.debug_recyclerview;
      RecyclerView debugRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (debugRecyclerView == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a layout whose root is not a LinearLayout fails
      // here with a ClassCastException.
      return new DebugBinding((LinearLayout) rootView, debugRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
