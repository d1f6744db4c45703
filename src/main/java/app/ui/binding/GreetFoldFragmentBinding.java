/*
 * Binds the fragment_greet_fold layout: a swipe-refresh container, a swipe recycler view and a
 * ViewStub for an empty state, under a RelativeLayout root. inflate creates the tree and passes
 * its root to bind. bind looks up the three children in order and throws, naming the first one
 * missing. getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elmelin.hiui.recyclerview.swipe.SwipeRecyclerView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GreetFoldFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwipeRecyclerView scRecyclerView;

  @NonNull
  public final SwipeRefreshLayout scSwipeRefreshLayout;

  /**
   * A ViewStub replaces itself in the hierarchy when it is inflated. This field keeps pointing at
   * the stub, and calling bind on a tree whose stub was already inflated fails at vs_empty_view.
   */
  @NonNull
  public final ViewStub vsEmptyView;

  public GreetFoldFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRecyclerView scRecyclerView,
      @NonNull SwipeRefreshLayout scSwipeRefreshLayout, @NonNull ViewStub vsEmptyView) {
    this.rootView = rootView;
    this.scRecyclerView = scRecyclerView;
    this.scSwipeRefreshLayout = scSwipeRefreshLayout;
    this.vsEmptyView = vsEmptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreetFoldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens next, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_greet_fold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GreetFoldFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The search runs under rootView. The first lookup that returns null breaks out with id
      // still naming that view, and the exception reports it.
      id = R.id.sc_recycler_view;
      SwipeRecyclerView scRecyclerView = (SwipeRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (scRecyclerView == null) {
        break missingId;
      }

      id = R.id.sc_swipe_refresh_layout;
      SwipeRefreshLayout scSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (scSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.vs_empty_view;
      ViewStub vsEmptyView = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vsEmptyView == null) {
        break missingId;
      }

      // rootView is cast only after all three lookups pass, so a root of another type throws
      // ClassCastException here rather than the missing-view message.
      return new GreetFoldFragmentBinding((RelativeLayout) rootView, scRecyclerView,
          scSwipeRefreshLayout, vsEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
