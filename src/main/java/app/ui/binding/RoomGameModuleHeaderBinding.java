/*
 * Binds a header layout for a room game module: a LinearLayout root with three custom views for an
 * announcement, a game list and friends who are playing. inflate builds the tree detached and
 * optionally attaches it, then bind resolves the three children by id in order. The binding is
 * built only if all three exist; otherwise bind throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.live.honey.module.hot.view.RoomListGameAnnounceView;
import com.live.honey.module.hot.view.RoomListGameView;
import com.live.honey.module.hot.view.RoomListPlayingGameFriendView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code layout_room_game_module_header_view.xml}.
 */
public final class RoomGameModuleHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoomListGameAnnounceView roomGameAnnounceView;

  @NonNull
  public final RoomListGameView roomGameView;

  @NonNull
  public final RoomListPlayingGameFriendView roomPlayingGameFriendView;

  /**
   * Argument order matches the lookup order in bind, after the root.
   */
  public RoomGameModuleHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RoomListGameAnnounceView roomGameAnnounceView,
      @NonNull RoomListGameView roomGameView,
      @NonNull RoomListPlayingGameFriendView roomPlayingGameFriendView) {
    this.rootView = rootView;
    this.roomGameAnnounceView = roomGameAnnounceView;
    this.roomGameView = roomGameView;
    this.roomPlayingGameFriendView = roomPlayingGameFriendView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGameModuleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation gives the root layout parameters from parent; the manual addView below
    // runs only when attachToParent is true and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_room_game_module_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGameModuleHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run room_game_announce_view, room_game_view, room_playing_game_friend_view; a null
    // result breaks out with id still set to the lookup that failed.
    missingId: {
      id = R.id.room_game_announce_view;
      // Each lookup casts to the expected custom view type, so a view found under this id but of
      // another type throws ClassCastException rather than breaking out.
      RoomListGameAnnounceView roomGameAnnounceView = (RoomListGameAnnounceView) ViewBindings.findChildViewById(rootView, id);
      if (roomGameAnnounceView == null) {
        break missingId;
      }

      id = R.id.room_game_view;
      RoomListGameView roomGameView = (RoomListGameView) ViewBindings.findChildViewById(rootView, id);
      if (roomGameView == null) {
        break missingId;
      }

      id = R.id.room_playing_game_friend_view;
      // As the last lookup, this is the only one that runs after both other children are known to
      // exist.
      RoomListPlayingGameFriendView roomPlayingGameFriendView =
          (RoomListPlayingGameFriendView) ViewBindings.findChildViewById(rootView, id);
      if (roomPlayingGameFriendView == null) {
        break missingId;
      }

      return new RoomGameModuleHeaderBinding((LinearLayout) rootView, roomGameAnnounceView,
          roomGameView, roomPlayingGameFriendView);
    }
    // getResourceName turns the failing id into its full resource name for the exception message,
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
