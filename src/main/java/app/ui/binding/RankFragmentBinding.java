/*
 * Binds fragment_rank, whose root is a SwipeRefreshLayout holding a RecyclerView, a
 * RankSelfFloatView and a ViewStub. inflate inflates without attaching, adds the root to parent on
 * request, and passes it to bind. bind looks up the three children in order and fails with the
 * first missing id. The root is exposed twice, as rootView and as swipeRefreshLayout, and both
 * fields refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.module.rank.view.RankSelfFloatView;
import com.live.honeylite.R;

public final class RankFragmentBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView scRecyclerView;

  /**
   * Not a separate child: bind sets it from the root view itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RankSelfFloatView selfRankFloatView;

  @NonNull
  public final ViewStub vsEmptyView;

  public RankFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView scRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RankSelfFloatView selfRankFloatView, @NonNull ViewStub vsEmptyView) {
    this.rootView = rootView;
    this.scRecyclerView = scRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.selfRankFloatView = selfRankFloatView;
    this.vsEmptyView = vsEmptyView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if sc_recycler_view is found but self_rank_float_view is missing, id holds
    // R.id.self_rank_float_view at the break, vs_empty_view is never searched, and the message
    // names self_rank_float_view.
    missingId: {
      id = R.id.sc_recycler_view;
      RecyclerView scRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scRecyclerView == null) {
        break missingId;
      }

      // Cast instead of searched, since findChildViewById looks only among descendants and could
      // not return the root; a root that is not a SwipeRefreshLayout throws ClassCastException
      // here.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.self_rank_float_view;
      RankSelfFloatView selfRankFloatView = ViewBindings.findChildViewById(rootView, id);
      if (selfRankFloatView == null) {
        break missingId;
      }

      id = R.id.vs_empty_view;
      ViewStub vsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (vsEmptyView == null) {
        break missingId;
      }

      return new RankFragmentBinding((SwipeRefreshLayout) rootView, scRecyclerView,
          swipeRefreshLayout, selfRankFloatView, vsEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
