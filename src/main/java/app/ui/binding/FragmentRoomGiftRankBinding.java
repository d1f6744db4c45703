/*
 * Binds the room gift rank fragment layout, whose root is a SwipeRefreshLayout around a
 * RecyclerView, a float view for the user's own rank and a ViewStub for the empty state. bind
 * finds the three children by id and reuses the root itself as the refresh layout. It throws on
 * the first child that is missing.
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

public final class FragmentRoomGiftRankBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Always the same object as root, since bind passes rootView for both.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RankSelfFloatView selfRankFloatView;

  /**
   * bind must run before the stub is inflated, because an inflated ViewStub removes itself from
   * its parent.
   */
  @NonNull
  public final ViewStub emptyViewStub;

  public FragmentRoomGiftRankBinding(@NonNull SwipeRefreshLayout root,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RankSelfFloatView selfRankFloatView, @NonNull ViewStub emptyViewStub) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.selfRankFloatView = selfRankFloatView;
    this.emptyViewStub = emptyViewStub;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRoomGiftRankBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_gift_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomGiftRankBinding bind(@NonNull View rootView) {
    // Look up each required child view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.sc_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is needed here because the root is the refresh layout. This cast cannot report a
      // missing id; it throws ClassCastException for any other root type, after sc_recycler_view
      // was already found.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.self_rank_float_view;
      RankSelfFloatView selfRankFloatView = ViewBindings.findChildViewById(rootView, id);
      if (selfRankFloatView == null) {
        break missingId;
      }

      // The empty-state stub is required too, so a layout without vs_empty_view makes bind throw.
      id = R.id.vs_empty_view;
      ViewStub emptyViewStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStub == null) {
        break missingId;
      }

      return new FragmentRoomGiftRankBinding((SwipeRefreshLayout) rootView, recyclerView,
          swipeRefresh, selfRankFloatView, emptyViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
