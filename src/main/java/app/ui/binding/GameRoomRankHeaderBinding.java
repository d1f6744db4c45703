/*
 * Binds a rank header layout that holds a title, a rank image, three avatars and three animated
 * border slots. inflate creates the layout with a ConstraintLayout root, optionally attaches it
 * and calls bind. bind resolves all eight children in the order written and throws on the first
 * one that is absent. The fields are public and final, so callers reach the views directly and the
 * binding never changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeStrokeTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

/**
 * ViewBinding for {@link R.layout#layout_game_room_dialog_rank_header_view}
 */
public final class GameRoomRankHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SCImageView gameRoomRankImage;

  @NonNull
  public final SCImageView rankOneAvatar;

  @NonNull
  public final SCImageView rankThreeAvatar;

  @NonNull
  public final TypeStrokeTextView rankTitleText;

  @NonNull
  public final SCImageView rankTwoAvatar;

  @NonNull
  public final AnimationSlotView slotRankOneBorder;

  @NonNull
  public final AnimationSlotView slotRankThreeBorder;

  @NonNull
  public final AnimationSlotView slotRankTwoBorder;

  /**
   * Parameters follow the alphabetical order of the layout ids, not rank order: rankThreeAvatar
   * comes before rankTitleText and rankTwoAvatar, so positional arguments are easy to mix up when
   * calling the constructor directly.
   */
  public GameRoomRankHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCImageView gameRoomRankImage, @NonNull SCImageView rankOneAvatar,
      @NonNull SCImageView rankThreeAvatar, @NonNull TypeStrokeTextView rankTitleText,
      @NonNull SCImageView rankTwoAvatar, @NonNull AnimationSlotView slotRankOneBorder,
      @NonNull AnimationSlotView slotRankThreeBorder,
      @NonNull AnimationSlotView slotRankTwoBorder) {
    this.rootView = rootView;
    this.gameRoomRankImage = gameRoomRankImage;
    this.rankOneAvatar = rankOneAvatar;
    this.rankThreeAvatar = rankThreeAvatar;
    this.rankTitleText = rankTitleText;
    this.rankTwoAvatar = rankTwoAvatar;
    this.slotRankOneBorder = slotRankOneBorder;
    this.slotRankThreeBorder = slotRankThreeBorder;
    this.slotRankTwoBorder = slotRankTwoBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRoomRankHeaderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters without the inflater attaching the root. When
    // attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_game_room_dialog_rank_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRoomRankHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup under way, and on a null result the break skips to the error path with
    // id still set. For example, if both slot_avatar_border_rank_three and
    // slot_avatar_border_rank_two are missing, only rank_three is reported, because it is checked
    // first.
    missingId: {
      id = R.id.game_room_rank_iv;
      SCImageView gameRoomRankImage = ViewBindings.findChildViewById(rootView, id);
      if (gameRoomRankImage == null) {
        break missingId;
      }

      id = R.id.game_room_rank_one_avatar_iv;
      SCImageView rankOneAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rankOneAvatar == null) {
        break missingId;
      }

      id = R.id.game_room_rank_three_avatar_iv;
      SCImageView rankThreeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rankThreeAvatar == null) {
        break missingId;
      }

      id = R.id.game_room_rank_title_tv;
      TypeStrokeTextView rankTitleText = ViewBindings.findChildViewById(rootView, id);
      if (rankTitleText == null) {
        break missingId;
      }

      id = R.id.game_room_rank_two_avatar_iv;
      SCImageView rankTwoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rankTwoAvatar == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border_rank_one;
      AnimationSlotView slotRankOneBorder = ViewBindings.findChildViewById(rootView, id);
      if (slotRankOneBorder == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border_rank_three;
      AnimationSlotView slotRankThreeBorder = ViewBindings.findChildViewById(rootView, id);
      if (slotRankThreeBorder == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border_rank_two;
      AnimationSlotView slotRankTwoBorder = ViewBindings.findChildViewById(rootView, id);
      if (slotRankTwoBorder == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new GameRoomRankHeaderBinding((ConstraintLayout) rootView, gameRoomRankImage,
          rankOneAvatar, rankThreeAvatar, rankTitleText, rankTwoAvatar, slotRankOneBorder,
          slotRankThreeBorder, slotRankTwoBorder);
    }
    // Converts the recorded id into its full resource name for the exception, so the message names
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
