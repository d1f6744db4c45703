/*
 * Binds fragment_guild_task, a FrameLayout root holding a ViewStub and a FrameLayout container.
 * inflate inflates without attaching, adds the root to parent when attachToParent is true, and
 * passes it to bind. bind requires both children and reports the first one missing by its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class GuildTaskFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Looked up like any other child; once a ViewStub is inflated it removes itself from its parent,
   * so a fresh bind after that would report vs_empty_view as missing.
   */
  @NonNull
  public final ViewStub vsEmptyView;

  @NonNull
  public final FrameLayout webContainer;

  public GuildTaskFragmentBinding(@NonNull FrameLayout rootView, @NonNull ViewStub vsEmptyView,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.vsEmptyView = vsEmptyView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuildTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guild_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuildTaskFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // vs_empty_view is resolved first, then web_container; whichever lookup returns null leaves
    // its id in id.
    missingId: {
      id = R.id.vs_empty_view;
      ViewStub vsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (vsEmptyView == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a FrameLayout fails
      // with ClassCastException.
      return new GuildTaskFragmentBinding((FrameLayout) rootView, vsEmptyView, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
