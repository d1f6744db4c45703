/*
 * Groups the four children of fragment_moment_list, a CommentInputView, an EmptyView, a
 * RecyclerView and a SwipeRefreshLayout, under a RelativeLayout root. inflate builds the view
 * without attaching it, adds it to parent only if asked, and hands the root to bind. bind resolves
 * the ids in a fixed order. On the first null it throws a NullPointerException with that id's
 * resource name instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.module.feed.view.CommentInputView;
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;

public final class MomentListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CommentInputView commentInputView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * The field name momentList differs from its layout id momentListRv. Callers use the field name,
   * while bind looks the view up by the id.
   */
  @NonNull
  public final RecyclerView momentList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public MomentListBinding(@NonNull RelativeLayout rootView,
      @NonNull CommentInputView commentInputView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView momentList, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.commentInputView = commentInputView;
    this.emptyView = emptyView;
    this.momentList = momentList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params that match parent even though it is not attached
    // here; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_moment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id the error reports. If comment_input_view and
      // swipeRefreshLayout were both missing, only comment_input_view would be named.
      id = R.id.comment_input_view;
      CommentInputView commentInputView = ViewBindings.findChildViewById(rootView, id);
      if (commentInputView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.momentListRv;
      RecyclerView momentList = ViewBindings.findChildViewById(rootView, id);
      if (momentList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException when bind receives a root of another
      // type, after all four children were found.
      return new MomentListBinding((RelativeLayout) rootView, commentInputView, emptyView,
          momentList, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
