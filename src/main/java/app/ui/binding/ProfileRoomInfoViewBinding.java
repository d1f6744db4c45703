/*
 * Binds the room-info profile card, whose layout is inflated directly into a caller-supplied
 * parent. Unlike a binding whose root comes from the layout, this parent becomes the binding's
 * root. inflate adds the layout's views to parent and then calls bind on parent. bind resolves
 * twenty-six descendants by id in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. Several values are split across an icon, a text view and a containing
 * LinearLayout: heat, member count, online count, room id and room name. Each of these parts is
 * looked up and required on its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGARVImageView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.module.hot.view.CurrentPlayGameView;
import com.live.honey.view.ModeTagView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileRoomInfoViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind, not a view created
   * from the layout. getRoot therefore returns the caller's own container.
   */
  @NonNull
  public final View root;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView avatarEmpty;

  @NonNull
  public final ImageView background;

  @NonNull
  public final CardView coverCard;

  @NonNull
  public final View currentPlayGameShadow;

  /**
   * Typed as CurrentPlayGameView, so a view with the current_play_game_view id must be that class
   * or a subclass of it.
   */
  @NonNull
  public final CurrentPlayGameView currentPlayGame;

  @NonNull
  public final ImageView heatIcon;

  @NonNull
  public final TypeCompatTextView heatValue;

  @NonNull
  public final LinearLayout heatLayout;

  /**
   * Typed as SVGARVImageView; bind casts the found view to this class.
   */
  @NonNull
  public final SVGARVImageView lightNumSvga;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView memberNumIcon;

  @NonNull
  public final TypeCompatTextView memberNumValue;

  @NonNull
  public final LinearLayout memberNumLayout;

  @NonNull
  public final ModeTagView modeTag;

  @NonNull
  public final ImageView onlineNumIcon;

  @NonNull
  public final TypeCompatTextView onlineNumValue;

  @NonNull
  public final LinearLayout onlineNumLayout;

  @NonNull
  public final RelativeLayout roomIdFrame;

  @NonNull
  public final TypeCompatTextView roomIdValue;

  @NonNull
  public final LinearLayout roomIdLayout;

  @NonNull
  public final ImageView roomLevelIcon;

  @NonNull
  public final TypeCompatTextView roomNameValue;

  @NonNull
  public final LinearLayout roomNameLayout;

  @NonNull
  public final AnimationSlotView slotRoomCover;

  @NonNull
  public final View twoGuideline;

  /**
   * The constructor stores all twenty-seven references without checks; bind is the only shown
   * caller, and it passes each one only after a null test.
   */
  public ProfileRoomInfoViewBinding(@NonNull View root, @NonNull ImageView avatar,
      @NonNull ImageView avatarEmpty, @NonNull ImageView background, @NonNull CardView coverCard,
      @NonNull View currentPlayGameShadow, @NonNull CurrentPlayGameView currentPlayGame,
      @NonNull ImageView heatIcon, @NonNull TypeCompatTextView heatValue,
      @NonNull LinearLayout heatLayout, @NonNull SVGARVImageView lightNumSvga,
      @NonNull ImageView lockIcon, @NonNull ImageView memberNumIcon,
      @NonNull TypeCompatTextView memberNumValue, @NonNull LinearLayout memberNumLayout,
      @NonNull ModeTagView modeTag, @NonNull ImageView onlineNumIcon,
      @NonNull TypeCompatTextView onlineNumValue, @NonNull LinearLayout onlineNumLayout,
      @NonNull RelativeLayout roomIdFrame, @NonNull TypeCompatTextView roomIdValue,
      @NonNull LinearLayout roomIdLayout, @NonNull ImageView roomLevelIcon,
      @NonNull TypeCompatTextView roomNameValue, @NonNull LinearLayout roomNameLayout,
      @NonNull AnimationSlotView slotRoomCover, @NonNull View twoGuideline) {
    this.root = root;
    this.avatar = avatar;
    this.avatarEmpty = avatarEmpty;
    this.background = background;
    this.coverCard = coverCard;
    this.currentPlayGameShadow = currentPlayGameShadow;
    this.currentPlayGame = currentPlayGame;
    this.heatIcon = heatIcon;
    this.heatValue = heatValue;
    this.heatLayout = heatLayout;
    this.lightNumSvga = lightNumSvga;
    this.lockIcon = lockIcon;
    this.memberNumIcon = memberNumIcon;
    this.memberNumValue = memberNumValue;
    this.memberNumLayout = memberNumLayout;
    this.modeTag = modeTag;
    this.onlineNumIcon = onlineNumIcon;
    this.onlineNumValue = onlineNumValue;
    this.onlineNumLayout = onlineNumLayout;
    this.roomIdFrame = roomIdFrame;
    this.roomIdValue = roomIdValue;
    this.roomIdLayout = roomIdLayout;
    this.roomLevelIcon = roomLevelIcon;
    this.roomNameValue = roomNameValue;
    this.roomNameLayout = roomNameLayout;
    this.slotRoomCover = slotRoomCover;
    this.twoGuideline = twoGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This returns the container the layout was inflated into, not the top view of the layout
    // itself.
    return root;
  }

  /**
   * There is no attachToParent option here, because the layout's views are always added to parent.
   */
  @NonNull
  public static ProfileRoomInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at run time. This check fails fast with the
    // message "parent" before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the inflated views to parent. The
    // returned view is ignored, because bind searches parent itself.
    inflater.inflate(R.layout.layout_profile_room_info_view, parent);
    // The ids are searched across all of parent's descendants, not only the views just inflated,
    // so parent must not already hold other views with these ids.
    return bind(parent);
  }

  @NonNull
  public static ProfileRoomInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // This uses the same pattern as the other lookups: id is assigned before each search, so a
    // break leaves the failing id for the message after the block. With twenty-six checks, only
    // the first missing view is ever reported.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_empty_iv;
      ImageView avatarEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarEmpty == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cover_view;
      CardView coverCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (coverCard == null) {
        break missingId;
      }

      id = R.id.current_play_game_shadow_view;
      // The shadow is kept as a plain View, with no cast, so any view class with this id is
      // accepted.
      View currentPlayGameShadow = ViewBindings.findChildViewById(rootView, id);
      if (currentPlayGameShadow == null) {
        break missingId;
      }

      id = R.id.current_play_game_view;
      CurrentPlayGameView currentPlayGame =
          (CurrentPlayGameView) ViewBindings.findChildViewById(rootView, id);
      if (currentPlayGame == null) {
        break missingId;
      }

      id = R.id.heat_iv;
      ImageView heatIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heatIcon == null) {
        break missingId;
      }

      id = R.id.heat_value_tv;
      TypeCompatTextView heatValue =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (heatValue == null) {
        break missingId;
      }

      // heat_view is the LinearLayout containing the heat icon and value. It is required even
      // though the icon and value above were found independently.
      id = R.id.heat_view;
      LinearLayout heatLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (heatLayout == null) {
        break missingId;
      }

      id = R.id.light_num_id_svga;
      SVGARVImageView lightNumSvga =
          (SVGARVImageView) ViewBindings.findChildViewById(rootView, id);
      if (lightNumSvga == null) {
        break missingId;
      }

      id = R.id.lock_iv;
      ImageView lockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.member_num_iv;
      ImageView memberNumIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (memberNumIcon == null) {
        break missingId;
      }

      id = R.id.member_num_tv;
      TypeCompatTextView memberNumValue =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (memberNumValue == null) {
        break missingId;
      }

      id = R.id.member_num_view;
      LinearLayout memberNumLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (memberNumLayout == null) {
        break missingId;
      }

      id = R.id.mode_tag_view;
      // A view with the mode_tag_view id that is not a ModeTagView throws ClassCastException
      // rather than the missing-view error.
      ModeTagView modeTag = (ModeTagView) ViewBindings.findChildViewById(rootView, id);
      if (modeTag == null) {
        break missingId;
      }

      id = R.id.online_num_iv;
      ImageView onlineNumIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (onlineNumIcon == null) {
        break missingId;
      }

      id = R.id.online_num_tv;
      TypeCompatTextView onlineNumValue =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineNumValue == null) {
        break missingId;
      }

      id = R.id.online_num_view;
      LinearLayout onlineNumLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (onlineNumLayout == null) {
        break missingId;
      }

      // The room id has an extra RelativeLayout frame in addition to its LinearLayout and text
      // view, and all three are required.
      id = R.id.room_id_frame_view;
      RelativeLayout roomIdFrame = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (roomIdFrame == null) {
        break missingId;
      }

      id = R.id.room_id_tv;
      TypeCompatTextView roomIdValue =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (roomIdValue == null) {
        break missingId;
      }

      id = R.id.room_id_view;
      LinearLayout roomIdLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roomIdLayout == null) {
        break missingId;
      }

      id = R.id.room_level_iv;
      ImageView roomLevelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (roomLevelIcon == null) {
        break missingId;
      }

      id = R.id.room_name_tv;
      TypeCompatTextView roomNameValue =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (roomNameValue == null) {
        break missingId;
      }

      id = R.id.room_name_view;
      LinearLayout roomNameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roomNameLayout == null) {
        break missingId;
      }

      id = R.id.slot_room_cover;
      // The cover slot must be an AnimationSlotView; bind casts it without checking its type
      // first.
      AnimationSlotView slotRoomCover =
          (AnimationSlotView) ViewBindings.findChildViewById(rootView, id);
      if (slotRoomCover == null) {
        break missingId;
      }

      id = R.id.two_guideline;
      // The guideline is taken as a plain View, so the layout may use any class for it.
      View twoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (twoGuideline == null) {
        break missingId;
      }

      // rootView is passed uncast because this binding's root field is typed as View, so any
      // container class works as the root.
      return new ProfileRoomInfoViewBinding(rootView, avatar, avatarEmpty, background, coverCard,
          currentPlayGameShadow, currentPlayGame, heatIcon, heatValue, heatLayout, lightNumSvga,
          lockIcon, memberNumIcon, memberNumValue, memberNumLayout, modeTag, onlineNumIcon,
          onlineNumValue, onlineNumLayout, roomIdFrame, roomIdValue, roomIdLayout, roomLevelIcon,
          roomNameValue, roomNameLayout, slotRoomCover, twoGuideline);
    }
    // getResourceName yields the id's full package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
