package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

/**
 * The type Debugger toolbar container binding.
 */
public final class DebuggerToolbarContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * The Fragment container.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  public DebuggerToolbarContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.root = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflate debugger toolbar container binding.
   *
   * @param inflater the inflater
   * @return the debugger toolbar container binding
   */
  @NonNull
  public static DebuggerToolbarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is inflated with no parent and is not attached, so the caller must attach getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate debugger toolbar container binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent  the attachToParent
   * @return the debugger toolbar container binding
   */
  @NonNull
  public static DebuggerToolbarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent. parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_debugger_toolbar_container, parent, false);
    if (attachToParent) {
      // This throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind debugger toolbar container binding.
   *
   * @param rootView the root view
   * @return the debugger toolbar container binding
   */
  @NonNull
  public static DebuggerToolbarContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root that is not a LinearLayout surfaces as
      // ClassCastException, not as a missing-ID message.
      return new DebuggerToolbarContainerBinding((LinearLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
