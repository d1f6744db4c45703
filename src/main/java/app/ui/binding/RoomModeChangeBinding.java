/*
 * Holds typed references to the views of dialog_room_mode_change_layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes the root to bind. bind looks up the four
 * child views in a fixed order and throws, naming the first one absent. getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomModeChangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  /**
   * Typed as plain View, so any view class with id divider_view satisfies bind.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TypeCompatTextView roomModeChangeTitleTv;

  @NonNull
  public final RecyclerView roomModeRecyclerView;

  public RoomModeChangeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull View dividerView, @NonNull TypeCompatTextView roomModeChangeTitleTv,
      @NonNull RecyclerView roomModeRecyclerView) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.dividerView = dividerView;
    this.roomModeChangeTitleTv = roomModeChangeTitleTv;
    this.roomModeRecyclerView = roomModeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomModeChangeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent shape the root's layout parameters without
    // adding it. The addView below attaches it only on request and throws if parent is null at
    // that point.
    View root = inflater.inflate(R.layout.dialog_room_mode_change_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomModeChangeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // No cast follows this lookup, so this step can fail only when the view is absent, never
      // because of its class.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.room_mode_change_title_tv;
      TypeCompatTextView roomModeChangeTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (roomModeChangeTitleTv == null) {
        break missingId;
      }

      id = R.id.room_mode_recycler_view;
      RecyclerView roomModeRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (roomModeRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root that is not a
      // ConstraintLayout then throws a ClassCastException rather than the missing-view message.
      return new RoomModeChangeBinding((ConstraintLayout) rootView, closeIv, dividerView,
          roomModeChangeTitleTv, roomModeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
