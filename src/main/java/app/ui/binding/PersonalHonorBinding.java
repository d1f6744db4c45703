/*
 * Binds the personal honor layout, a NestedScrollView root holding one LinearLayout content
 * container, to typed fields. inflate builds the layout detached, attaches it to parent on
 * request, and passes the new root to bind. bind finds the container by id or throws, naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class PersonalHonorBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout honorScrollContent;

  public PersonalHonorBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout honorScrollContent) {
    this.rootView = rootView;
    this.honorScrollContent = honorScrollContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalHonorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here and may be null when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_personal_honor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalHonorBinding bind(@NonNull View rootView) {
    // The id is recorded first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.honor_scroll_content;
      LinearLayout honorScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (honorScrollContent == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a NestedScrollView
      // throws ClassCastException here.
      return new PersonalHonorBinding((NestedScrollView) rootView, honorScrollContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
