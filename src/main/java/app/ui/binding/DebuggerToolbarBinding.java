/*
 * Holds typed references to the views of the activity_debugger_toolbar layout, whose
 * RelativeLayout root contains a bottom text view, a fragment container and a nested toolbar
 * binding. Both inflate overloads inflate the layout unattached, add it to a parent only when
 * asked, and pass the root to bind. bind looks up each required child by id, then either builds
 * the binding or throws, naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DebuggerToolbarBinding implements ViewBinding {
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

  @NonNull
  public static DebuggerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached. The
    // false flag also keeps the addView branch away from the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebuggerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent,
    // which is what bind needs. A non-null parent still supplies layout params. Asking to attach
    // with a null parent fails at addView.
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
      id = R.id.bottom_text;
      TextView bottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The toolbar child is not kept as a raw view; it is wrapped by ToolbarBinding.bind, so
      // toolbarContainer exposes that layout's own views.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      return new DebuggerToolbarBinding((RelativeLayout) rootView, bottomText, fragmentContainer,
          binding_toolbarContainer);
    }
    // id still holds the last id tried, so the message names the first absent view. For example,
    // it names bottom_text if the layout lacks it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
