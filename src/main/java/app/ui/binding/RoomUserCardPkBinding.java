/*
 * Binds the nine child views of the layout_room_user_card_pk_view layout. There are two sides,
 * blue and red, each with a score text, an avatar image and an animated avatar border, plus a
 * background image, a center image and a PKProgressBar. inflate attaches the layout inside a
 * caller's parent and binds that parent, which becomes the root. bind finds each child by id in a
 * fixed order and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.component.pk.PKProgressBar;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class RoomUserCardPkBinding implements ViewBinding {
  /**
   * This is either the parent passed to inflate or any view a caller passes to bind. It is never
   * cast, so any View type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final TypeCompatTextView blueScoreText;

  @NonNull
  public final SCImageView blueUserAvatar;

  @NonNull
  public final ImageView pkImage;

  @NonNull
  public final PKProgressBar progressBar;

  @NonNull
  public final TypeCompatTextView redScoreText;

  @NonNull
  public final SCImageView redUserAvatar;

  @NonNull
  public final AnimationSlotView blueSlotAvatarBorder;

  @NonNull
  public final AnimationSlotView redSlotAvatarBorder;

  public RoomUserCardPkBinding(@NonNull View rootView, @NonNull ImageView bgImage,
      @NonNull TypeCompatTextView blueScoreText, @NonNull SCImageView blueUserAvatar,
      @NonNull ImageView pkImage, @NonNull PKProgressBar progressBar,
      @NonNull TypeCompatTextView redScoreText, @NonNull SCImageView redUserAvatar,
      @NonNull AnimationSlotView blueSlotAvatarBorder,
      @NonNull AnimationSlotView redSlotAvatarBorder) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.blueScoreText = blueScoreText;
    this.blueUserAvatar = blueUserAvatar;
    this.pkImage = pkImage;
    this.progressBar = progressBar;
    this.redScoreText = redScoreText;
    this.redUserAvatar = redUserAvatar;
    this.blueSlotAvatarBorder = blueSlotAvatarBorder;
    this.redSlotAvatarBorder = redSlotAvatarBorder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomUserCardPkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so without this check a null parent would pass through and
    // fail later inside bind with a less clear error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The non-null root argument makes the inflater attach the layout's views to parent. Repeated
    // calls on one parent add another copy.
    inflater.inflate(R.layout.layout_room_user_card_pk_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RoomUserCardPkBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set, for the error message.
    int id;
    missingId: {
      // Lookups follow this fixed order, so when several ids are missing the error names the
      // earliest. For example, with both pk_iv and red_score_tv gone, the message names pk_iv.
      id = R.id.bg_iv;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.blue_score_tv;
      TypeCompatTextView blueScoreText = ViewBindings.findChildViewById(rootView, id);
      if (blueScoreText == null) {
        break missingId;
      }

      id = R.id.blue_user_avatar_iv;
      SCImageView blueUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (blueUserAvatar == null) {
        break missingId;
      }

      id = R.id.pk_iv;
      ImageView pkImage = ViewBindings.findChildViewById(rootView, id);
      if (pkImage == null) {
        break missingId;
      }

      id = R.id.progress_bar_view;
      PKProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.red_score_tv;
      TypeCompatTextView redScoreText = ViewBindings.findChildViewById(rootView, id);
      if (redScoreText == null) {
        break missingId;
      }

      id = R.id.red_user_avatar_iv;
      SCImageView redUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (redUserAvatar == null) {
        break missingId;
      }

      // The blue and red borders share the AnimationSlotView type, as do the two score texts and
      // the two avatars. Swapped ids would therefore bind without error to the wrong side.
      id = R.id.slot_avatar_border_blue;
      AnimationSlotView blueSlotAvatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (blueSlotAvatarBorder == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border_red;
      AnimationSlotView redSlotAvatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (redSlotAvatarBorder == null) {
        break missingId;
      }

      return new RoomUserCardPkBinding(rootView, bgImage, blueScoreText, blueUserAvatar, pkImage,
          progressBar, redScoreText, redUserAvatar, blueSlotAvatarBorder, redSlotAvatarBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
