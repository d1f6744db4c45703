/*
 * Gives typed access to the room list game info dialog layout, whose ConstraintLayout root holds
 * eight required child views, including a list and a title area. inflate builds the layout,
 * optionally adds it to the parent and calls bind. bind looks up the eight children by id in a
 * fixed order and returns them in one binding, or throws naming the first id it cannot find. As a
 * result, a layout change that drops or renames any of these ids fails at bind time rather than
 * later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * @Description 房间列表游戏信息弹窗
 */
public final class RoomListGameInfoDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout background;

  /**
   * This view is typed only as View, so its lookup needs no cast and a widget of any class with
   * this id is accepted.
   */
  @NonNull
  public final View bottomBgView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout quickStartView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout titleBgFl;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TypeCompatTextView titleTv;

  public RoomListGameInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout background, @NonNull View bottomBgView, @NonNull ImageView closeIv,
      @NonNull LinearLayout quickStartView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout titleBgFl, @NonNull RelativeLayout titleRl,
      @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.background = background;
    this.bottomBgView = bottomBgView;
    this.closeIv = closeIv;
    this.quickStartView = quickStartView;
    this.recyclerView = recyclerView;
    this.titleBgFl = titleBgFl;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomListGameInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_room_list_game_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomListGameInfoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The lookups run in the order below and stop at the first miss, so only one missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.background;
      FrameLayout background = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom_bg_view;
      // This lookup has no cast, unlike the others. Each of the other lookups throws
      // ClassCastException if the view found under that id has a different type.
      View bottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBgView == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.quick_start_view;
      LinearLayout quickStartView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (quickStartView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bg_fl;
      FrameLayout titleBgFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBgFl == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast last, after all children are found, so a wrong root type shows up as
      // ClassCastException only when every id is present.
      return new RoomListGameInfoDialogBinding((ConstraintLayout) rootView, background,
          bottomBgView, closeIv, quickStartView, recyclerView, titleBgFl, titleRl, titleTv);
    }
    // getResourceName gives the id's full package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
