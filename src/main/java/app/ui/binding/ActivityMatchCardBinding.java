/*
 * Typed view binding for the match-card activity layout. It inflates the layout or accepts a root
 * FrameLayout, then looks up the guide view and the fragment container by id. If either child is
 * absent, it fails at once with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.live.honey.module.main.view.FirstGuideView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMatchCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FirstGuideView firstGuideView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  public ActivityMatchCardBinding(@NonNull FrameLayout rootView,
      @NonNull FirstGuideView firstGuideView, @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.firstGuideView = firstGuideView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityMatchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent only supplies layout params, and adds the view
    // afterwards; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_match_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.firstGuideView;
      FirstGuideView firstGuideView = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideView == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityMatchCardBinding((FrameLayout) rootView, firstGuideView, fragmentContainer
          );
    }
    // getResourceName gives the full package:type/entry name, which goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
