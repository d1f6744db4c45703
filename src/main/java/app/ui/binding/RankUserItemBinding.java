/*
 * Binds an item view whose RelativeLayout root holds image, text, layout and animation-slot
 * children. Only bind is provided, so callers inflate the view themselves and hand its root in.
 * bind looks up each required child by id in a fixed order and treats the root as the parent
 * layout. It then either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

/**
 * The type Rank user item binding.
 */
public final class RankUserItemBinding implements ViewBinding {
  /**
   * Named root rather than rootView. It and parentLayout are set from the same bound view, so they
   * refer to one object whenever bind builds the binding.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * The Avatar.
   */
  @NonNull
  public final ImageView avatar;

  /**
   * The Avatar box.
   */
  @NonNull
  public final ConstraintLayout avatarBox;

  /**
   * The Count ll.
   */
  @NonNull
  public final LinearLayout countLl;

  /**
   * The Count view.
   */
  @NonNull
  public final TypeCompatTextView countView;

  /**
   * The Country flag iv.
   */
  @NonNull
  public final ImageView countryFlagIv;

  /**
   * The Country name tv.
   */
  @NonNull
  public final TypeCompatTextView countryNameTv;

  /**
   * The Heat iv.
   */
  @NonNull
  public final ImageView heatIv;

  /**
   * The Heat value tv.
   */
  @NonNull
  public final TypeCompatTextView heatValueTv;

  /**
   * The Heat view.
   */
  @NonNull
  public final LinearLayout heatView;

  /**
   * The Parent layout.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * The Iv lock.
   */
  @NonNull
  public final ImageView ivLock;

  /**
   * The Name view.
   */
  @NonNull
  public final TypeCompatTextView nameView;

  /**
   * The Rank badge iv.
   */
  @NonNull
  public final ImageView rankBadgeIv;

  /**
   * The Rank view.
   */
  @NonNull
  public final TypeCompatTextView rankView;

  /**
   * The Slot room cover.
   */
  @NonNull
  public final AnimationSlotView slotRoomCover;

  /**
   * The Tv user name.
   */
  @NonNull
  public final TypeCompatTextView tvUserName;

  /**
   * The User avatar.
   */
  @NonNull
  public final SCImageView userAvatar;

  /**
   * The User info box.
   */
  @NonNull
  public final ConstraintLayout userInfoBox;

  /**
   * The User info view.
   */
  @NonNull
  public final LinearLayout userInfoView;

  /**
   * Stores references as given, without checks, and the parameter rootView lands in the field
   * root. Only bind guarantees that every argument is a found view.
   */
  public RankUserItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
                             @NonNull ConstraintLayout avatarBox, @NonNull LinearLayout countLl,
                             @NonNull TypeCompatTextView countView,
                             @NonNull ImageView countryFlagIv,
                             @NonNull TypeCompatTextView countryNameTv, @NonNull ImageView heatIv,
                             @NonNull TypeCompatTextView heatValueTv,
                             @NonNull LinearLayout heatView, @NonNull RelativeLayout parentLayout,
                             @NonNull ImageView ivLock, @NonNull TypeCompatTextView nameView,
                             @NonNull ImageView rankBadgeIv, @NonNull TypeCompatTextView rankView,
                             @NonNull AnimationSlotView slotRoomCover,
                             @NonNull TypeCompatTextView tvUserName,
                             @NonNull SCImageView userAvatar,
                             @NonNull ConstraintLayout userInfoBox,
                             @NonNull LinearLayout userInfoView) {
    this.root = rootView;
    this.avatar = avatar;
    this.avatarBox = avatarBox;
    this.countLl = countLl;
    this.countView = countView;
    this.countryFlagIv = countryFlagIv;
    this.countryNameTv = countryNameTv;
    this.heatIv = heatIv;
    this.heatValueTv = heatValueTv;
    this.heatView = heatView;
    this.parentLayout = parentLayout;
    this.ivLock = ivLock;
    this.nameView = nameView;
    this.rankBadgeIv = rankBadgeIv;
    this.rankView = rankView;
    this.slotRoomCover = slotRoomCover;
    this.tvUserName = tvUserName;
    this.userAvatar = userAvatar;
    this.userInfoBox = userInfoBox;
    this.userInfoView = userInfoView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    // Returns the same object as parentLayout when the binding came from bind.
    return root;
  }

  /**
   * Bind rank user item binding.
   *
   * @param rootView the root view
   * @return the rank user item binding
   */
  @NonNull
  public static RankUserItemBinding bind(@NonNull View rootView) {
    // Holds the id last attempted and is read only by the error path after the labeled block.
    int id;
    missingId: {
      // The id is written to the variable and also passed as a literal in the call below. The two
      // must name the same view, or a failure would report the wrong id.
      id = R.id.avatar;
      // The generic findChildViewById infers its target type from the variable, so no cast is
      // written. A view of another type under this id still fails with ClassCastException at the
      // assignment.
      ImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_box;
      ConstraintLayout avatarBox = ViewBindings.findChildViewById(rootView, R.id.avatar_box);
      if (avatarBox == null) {
        break missingId;
      }

      id = R.id.count_ll;
      LinearLayout countLl = ViewBindings.findChildViewById(rootView, R.id.count_ll);
      if (countLl == null) {
        break missingId;
      }

      id = R.id.count_view;
      TypeCompatTextView countView = ViewBindings.findChildViewById(rootView, R.id.count_view);
      if (countView == null) {
        break missingId;
      }

      id = R.id.country_flag_iv;
      ImageView countryFlagIv = ViewBindings.findChildViewById(rootView, R.id.country_flag_iv);
      if (countryFlagIv == null) {
        break missingId;
      }

      id = R.id.country_name_tv;
      TypeCompatTextView countryNameTv = ViewBindings.findChildViewById(rootView, R.id.country_name_tv);
      if (countryNameTv == null) {
        break missingId;
      }

      id = R.id.heat_iv;
      ImageView heatIv = ViewBindings.findChildViewById(rootView, R.id.heat_iv);
      if (heatIv == null) {
        break missingId;
      }

      id = R.id.heat_value_tv;
      TypeCompatTextView heatValueTv = ViewBindings.findChildViewById(rootView, R.id.heat_value_tv);
      if (heatValueTv == null) {
        break missingId;
      }

      id = R.id.heat_view;
      LinearLayout heatView = ViewBindings.findChildViewById(rootView, R.id.heat_view);
      if (heatView == null) {
        break missingId;
      }

      // The root itself serves as the parent layout by cast, since findChildViewById searches only
      // the root's descendants. A root that is not a RelativeLayout throws ClassCastException
      // here, after the earlier lookups have passed.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, R.id.iv_lock);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.name_view;
      TypeCompatTextView nameView = ViewBindings.findChildViewById(rootView, R.id.name_view);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.rank_badge_iv;
      ImageView rankBadgeIv = ViewBindings.findChildViewById(rootView, R.id.rank_badge_iv);
      if (rankBadgeIv == null) {
        break missingId;
      }

      id = R.id.rank_view;
      TypeCompatTextView rankView = ViewBindings.findChildViewById(rootView, R.id.rank_view);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.slot_room_cover;
      // slotRoomCover must be an AnimationSlotView. Any other view type under slot_room_cover
      // fails the implicit cast, not the null check.
      AnimationSlotView slotRoomCover = ViewBindings.findChildViewById(rootView, R.id.slot_room_cover);
      if (slotRoomCover == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TypeCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, R.id.tv_user_name);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      // Typed as SCImageView, separate from the plain ImageView in avatar; both are required.
      SCImageView userAvatar = ViewBindings.findChildViewById(rootView, R.id.user_avatar);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_info_box;
      ConstraintLayout userInfoBox = ViewBindings.findChildViewById(rootView, R.id.user_info_box);
      if (userInfoBox == null) {
        break missingId;
      }

      id = R.id.user_info_view;
      LinearLayout userInfoView = ViewBindings.findChildViewById(rootView, R.id.user_info_view);
      if (userInfoView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout again for the root field. The earlier cast into
      // parentLayout already proved this works.
      return new RankUserItemBinding((RelativeLayout) rootView, avatar, avatarBox, countLl,
          countView, countryFlagIv, countryNameTv, heatIv, heatValueTv, heatView, parentLayout,
          ivLock, nameView, rankBadgeIv, rankView, slotRoomCover, tvUserName, userAvatar,
          userInfoBox, userInfoView);
    }
    // Example: if the item lacks iv_lock, the lookups through heat_view and the root cast succeed,
    // and id is set to iv_lock. That lookup returns null, so the message names iv_lock by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
