package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.live.honeylite.R;

import z3.a_2;
import z3.b_2;

/**
 * Binds activity_debugger_toolbar. The toolbar section is exposed as a nested ToolbarBinding
 * rather than as a plain View.
 */
public final class DebuggerToolbarBinding implements a_2 {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ToolbarBinding toolbarContainer;

  public DebuggerToolbarBinding(@NonNull RelativeLayout rootView, @NonNull TextView bottomText,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.fragmentContainer = fragmentContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches, so no parent layout params are applied to the
   * root.
   */
  @NonNull
  public static DebuggerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebuggerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debugger_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebuggerToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.ViewIds.bottom_text;
      TextView bottomText = (TextView) b_2.a(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) b_2.a(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.ViewIds.toolbar_container;
      // Fetched untyped because its children are bound by ToolbarBinding rather than cast here.
      View toolbarContainer = b_2.a(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // Runs only after the null check passes. Any exception from ToolbarBinding.bind passes out
      // unchanged and is not turned into the message below.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      return new DebuggerToolbarBinding((RelativeLayout) rootView, bottomText, fragmentContainer,
          binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
