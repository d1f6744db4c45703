/*
 * Binds the moment detail layout to typed fields: a comment input view, an empty-state view, a
 * RecyclerView and a SwipeRefreshLayout under a RelativeLayout root. inflate creates the layout
 * detached, optionally attaches it to parent, and hands the new root to bind. bind resolves the
 * four children by id in field order and either builds the binding or throws, naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.module.feed.view.CommentInputView;
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;

public final class MomentDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CommentInputView detailCommentInputView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView momentDetailRv;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public MomentDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CommentInputView detailCommentInputView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView momentDetailRv, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.detailCommentInputView = detailCommentInputView;
    this.emptyView = emptyView;
    this.momentDetailRv = momentDetailRv;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent (which may be null) is used only for layout params. Whether
    // to attach is decided below.
    View root = inflater.inflate(R.layout.activity_moment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If both emptyView and momentDetailRv are absent, the lookups stop at emptyView and only its
    // id appears in the message.
    missingId: {
      id = R.id.detail_comment_input_view;
      CommentInputView detailCommentInputView = ViewBindings.findChildViewById(rootView, id);
      if (detailCommentInputView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.momentDetailRv;
      RecyclerView momentDetailRv = ViewBindings.findChildViewById(rootView, id);
      if (momentDetailRv == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The unchecked cast throws ClassCastException otherwise,
      // after all four lookups have succeeded.
      return new MomentDetailBinding((RelativeLayout) rootView, detailCommentInputView, emptyView,
          momentDetailRv, swipeRefreshLayout);
    }
    // This point is reachable only through a break, so id is always the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
