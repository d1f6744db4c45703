/*
 * Binds the fragment_video_player layout, a ConstraintLayout root holding a ViewPager2 and a
 * ViewStub, into final fields. inflate builds the layout, adds it to parent only when asked, and
 * passes its root to bind. bind finds two children by id and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same reference as rootView; bind takes it from the root cast, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final ViewStub vsEmptyView;

  public VideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ViewPager2 viewPager2,
      @NonNull ViewStub vsEmptyView) {
    this.rootView = rootView;
    this.container = container;
    this.viewPager2 = viewPager2;
    this.vsEmptyView = vsEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child is present.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // vs_empty_view is checked last, so if both children are missing only view_pager2 is named.
      id = R.id.vs_empty_view;
      ViewStub vsEmptyView = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vsEmptyView == null) {
        break missingId;
      }

      return new VideoPlayerBinding((ConstraintLayout) rootView, container, viewPager2,
          vsEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
