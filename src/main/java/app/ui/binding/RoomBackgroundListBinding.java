/*
 * Binds fragment_room_background_list, whose root is itself a SwipeRefreshLayout holding a
 * RecyclerView and a ViewStub. inflate creates the tree, optionally attaches it, and passes it to
 * bind. bind looks up the two children by id and throws a NullPointerException naming the first
 * one that is absent.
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

import com.live.honeylite.R;

public final class RoomBackgroundListBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final ViewStub emptyViewStub;

  @NonNull
  public final RecyclerView scRecyclerView;

  /**
   * Holds the same object as rootView, since bind fills it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The parameters are in a different order from the fields, with the ViewStub last, so callers
   * must follow this list, not the declaration order.
   */
  public RoomBackgroundListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView scRecyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ViewStub emptyViewStub) {
    this.rootView = rootView;
    this.emptyViewStub = emptyViewStub;
    this.scRecyclerView = scRecyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomBackgroundListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_background_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomBackgroundListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sc_recycler_view;
      RecyclerView scRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scRecyclerView == null) {
        break missingId;
      }

      // There is no lookup for the refresh layout: the root itself is cast, so a root of another
      // type throws ClassCastException here, after sc_recycler_view has already been found.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.vs_empty_view;
      ViewStub emptyViewStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewStub == null) {
        break missingId;
      }

      return new RoomBackgroundListBinding((SwipeRefreshLayout) rootView, scRecyclerView,
          swipeRefresh, emptyViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
