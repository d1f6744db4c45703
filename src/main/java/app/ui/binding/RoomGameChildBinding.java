/*
 * Binds nine views that the layout_room_game_child_view layout places inside a caller-supplied
 * parent, so the parent itself serves as the binding's root. inflate adds the layout's contents to
 * parent and calls bind on parent. bind finds each child by id under it and builds the binding
 * only if all nine are present; otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.RtlImageView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomGameChildBinding implements ViewBinding {
  /**
   * Typed as plain View and set to whatever view bind received, with no cast, so any parent type
   * is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TypeCompatTextView coinsTv;

  /**
   * Looked up as a plain View with no cast, so any view type carrying the divider id satisfies the
   * check.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TypeCompatTextView gameTitle;

  @NonNull
  public final TypeCompatTextView gameTv;

  @NonNull
  public final TypeCompatTextView rechargeTv;

  @NonNull
  public final LinearLayout rechargeViewLl;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RtlImageView rightIv;

  @NonNull
  public final LinearLayout startLl;

  public RoomGameChildBinding(@NonNull View rootView, @NonNull TypeCompatTextView coinsTv,
      @NonNull View divider, @NonNull TypeCompatTextView gameTitle,
      @NonNull TypeCompatTextView gameTv, @NonNull TypeCompatTextView rechargeTv,
      @NonNull LinearLayout rechargeViewLl, @NonNull RecyclerView recycleView,
      @NonNull RtlImageView rightIv, @NonNull LinearLayout startLl) {
    this.rootView = rootView;
    this.coinsTv = coinsTv;
    this.divider = divider;
    this.gameTitle = gameTitle;
    this.gameTv = gameTv;
    this.rechargeTv = rechargeTv;
    this.rechargeViewLl = rechargeViewLl;
    this.recycleView = recycleView;
    this.rightIv = rightIv;
    this.startLl = startLl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required: with no attach flag, the contents are always added to it.
   */
  @NonNull
  public static RoomGameChildBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is just "parent", before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and its returned view is not
    // used. bind runs on parent, so it searches all of parent's children, including any parent
    // held before this call.
    inflater.inflate(R.layout.layout_room_game_child_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RoomGameChildBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and a null result breaks to the throw, so only the first missing
    // id is reported. For example, with coins_tv and divider present but game_title absent, the
    // message names game_title.
    missingId: {
      id = R.id.coins_tv;
      TypeCompatTextView coinsTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (coinsTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.game_title;
      TypeCompatTextView gameTitle = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.game_tv;
      TypeCompatTextView gameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (gameTv == null) {
        break missingId;
      }

      id = R.id.recharge_tv;
      TypeCompatTextView rechargeTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rechargeTv == null) {
        break missingId;
      }

      id = R.id.recharge_view_ll;
      LinearLayout rechargeViewLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rechargeViewLl == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.right_iv;
      RtlImageView rightIv = (RtlImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.start_ll;
      LinearLayout startLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startLl == null) {
        break missingId;
      }

      // rootView goes in uncast, so unlike the child lookups the root itself cannot cause a
      // ClassCastException.
      return new RoomGameChildBinding(rootView, coinsTv, divider, gameTitle, gameTv, rechargeTv,
          rechargeViewLl, recycleView, rightIv, startLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
