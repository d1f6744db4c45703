/*
 * Holds the views of the room seat count dialog, R.layout.dialog_room_seat_num_set_layout: a
 * ConstraintLayout root with a close image, a divider, a save text, a RecyclerView and a title
 * text. inflate builds the tree and delegates to bind, so a layout missing any of these five views
 * fails in the same place, with that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class RoomSeatNumSetDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TypeCompatTextView roomSeatLayoutSaveTv;

  @NonNull
  public final RecyclerView roomSeatNumRecyclerView;

  @NonNull
  public final TypeCompatTextView roomSeatNumSetTitleTv;

  public RoomSeatNumSetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull View dividerView,
      @NonNull TypeCompatTextView roomSeatLayoutSaveTv,
      @NonNull RecyclerView roomSeatNumRecyclerView,
      @NonNull TypeCompatTextView roomSeatNumSetTitleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dividerView = dividerView;
    this.roomSeatLayoutSaveTv = roomSeatLayoutSaveTv;
    this.roomSeatNumRecyclerView = roomSeatNumRecyclerView;
    this.roomSeatNumSetTitleTv = roomSeatNumSetTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSeatNumSetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, which may be null, is used here only for the root's layout params, because attach is
    // false; addView below attaches on request.
    View root = inflater.inflate(R.layout.dialog_room_seat_num_set_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSeatNumSetDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    // The five lookups run in field order; the first null leaves the block, so later ids are never
    // looked up and id names the one that failed.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // dividerView is typed as a plain View, so a view of any class with this id satisfies the
      // lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.room_seat_layout_save_tv;
      TypeCompatTextView roomSeatLayoutSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (roomSeatLayoutSaveTv == null) {
        break missingId;
      }

      id = R.id.room_seat_num_recycler_view;
      // If the view with this id were not a RecyclerView, assigning the generic result would throw
      // ClassCastException instead of breaking out.
      RecyclerView roomSeatNumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (roomSeatNumRecyclerView == null) {
        break missingId;
      }

      id = R.id.room_seat_num_set_title_tv;
      TypeCompatTextView roomSeatNumSetTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (roomSeatNumSetTitleTv == null) {
        break missingId;
      }

      return new RoomSeatNumSetDialogBinding((ConstraintLayout) rootView, closeIv, dividerView,
          roomSeatLayoutSaveTv, roomSeatNumRecyclerView, roomSeatNumSetTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
