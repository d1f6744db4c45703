/*
 * Wraps the guild_module_view layout, a FrameLayout root holding one RecyclerView, in a holder
 * with final typed fields. inflate creates the layout and delegates to bind, which finds the
 * RecyclerView or throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class GuildModuleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public GuildModuleBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuildModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so attachToParent alone decides attachment. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.guild_module_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuildModuleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set, for the error message.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // findChildViewById searches only below rootView, so the RecyclerView must be a descendant
      // and not the root itself.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is no longer a FrameLayout.
      return new GuildModuleBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
