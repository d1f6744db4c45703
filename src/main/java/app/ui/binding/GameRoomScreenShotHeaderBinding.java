/*
 * Binds a header layout holding a RecyclerView that is inflated straight into a caller-supplied
 * container. The container itself becomes rootView, so getRoot returns the parent passed to
 * inflate rather than a newly created view, and bind searches that container for the list.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code layout_game_room_dialog_screen_shot_header_view.xml}.
 */
public final class GameRoomScreenShotHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public GameRoomScreenShotHeaderBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRoomScreenShotHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required here because the content is inflated into it and it then serves as the
    // root of the binding.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches the inflated content to parent, so bind is given parent
    // instead of the view this call returns.
    inflater.inflate(R.layout.layout_game_room_dialog_screen_shot_header_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GameRoomScreenShotHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast to View changes nothing; any View is accepted as the root here.
      return new GameRoomScreenShotHeaderBinding((View) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
