/*
 * Binds the fragment_party_live_list layout, whose root must be a SwipeRefreshLayout, into final
 * fields. inflate creates the layout, adds it to parent only when asked, and passes its root to
 * bind. bind finds two children by id and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartyLiveListBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView scRecyclerView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ViewStub vsEmptyView;

  public PartyLiveListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView scRecyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ViewStub vsEmptyView) {
    this.rootView = rootView;
    this.scRecyclerView = scRecyclerView;
    this.refreshLayout = refreshLayout;
    this.vsEmptyView = vsEmptyView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyLiveListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_party_live_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyLiveListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.sc_recycler_view;
      RecyclerView scRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (scRecyclerView == null) {
        break missingId;
      }

      // This cast runs after the recycler view is found, so a missing sc_recycler_view is reported
      // before a non-SwipeRefreshLayout root raises ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.vs_empty_view;
      ViewStub vsEmptyView = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vsEmptyView == null) {
        break missingId;
      }

      return new PartyLiveListBinding((SwipeRefreshLayout) rootView, scRecyclerView, refreshLayout,
          vsEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
