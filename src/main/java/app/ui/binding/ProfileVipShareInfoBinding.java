/*
 * Gives typed access to the views of the layout_profile_vip_share_info_view layout once they have
 * been placed under a caller-supplied parent. inflate adds the layout's views directly into that
 * parent and then runs bind on the parent itself, so the binding's root is the parent, not a view
 * created from the layout. bind looks up fifteen children by id in a fixed order and builds the
 * binding only if all are found; otherwise it throws a NullPointerException naming the first
 * missing id. The root is kept as a plain View and never cast, so any view type can serve as root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class ProfileVipShareInfoBinding implements ViewBinding {

  /**
   * Whatever view was passed to bind; after inflate this is the parent ViewGroup, not a view from
   * the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final SCImageView oneAvatarIv;

  @NonNull
  public final ImageView rightIv;

  /**
   * The three AnimationSlotView fields are declared in the order one, three, two, and the
   * constructor and bind use that same order. They share a type, so two swapped arguments would
   * compile and bind the wrong views.
   */
  @NonNull
  public final AnimationSlotView slotAvatarBorderRankOne;

  @NonNull
  public final AnimationSlotView slotAvatarBorderRankThree;

  @NonNull
  public final AnimationSlotView slotAvatarBorderRankTwo;

  @NonNull
  public final SCImageView threeAvatarIv;

  @NonNull
  public final SCImageView twoAvatarIv;

  @NonNull
  public final ImageView vipShareBgIv;

  @NonNull
  public final TypeCompatTextView vipShareDescTv;

  @NonNull
  public final ConstraintLayout vipShareInfoView;

  @NonNull
  public final ImageView vipSharePlaceholderIv;

  @NonNull
  public final TypeCompatTextView vipShareTitleTv;

  @NonNull
  public final TypeCompatTextView vipShareVisibleSwitchDescTv;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so changing this
   * one field can show or hide several views at once.
   */
  @NonNull
  public final Group vipShareVisibleSwitchGroup;

  @NonNull
  public final ImageView vipShareVisibleSwitchIv;

  /**
   * Stores all sixteen arguments without checks; bind is where their presence is enforced.
   */
  public ProfileVipShareInfoBinding(@NonNull View rootView,
      @NonNull SCImageView oneAvatarIv, @NonNull ImageView rightIv,
      @NonNull AnimationSlotView slotAvatarBorderRankOne,
      @NonNull AnimationSlotView slotAvatarBorderRankThree,
      @NonNull AnimationSlotView slotAvatarBorderRankTwo, @NonNull SCImageView threeAvatarIv,
      @NonNull SCImageView twoAvatarIv, @NonNull ImageView vipShareBgIv,
      @NonNull TypeCompatTextView vipShareDescTv,
      @NonNull ConstraintLayout vipShareInfoView, @NonNull ImageView vipSharePlaceholderIv,
      @NonNull TypeCompatTextView vipShareTitleTv,
      @NonNull TypeCompatTextView vipShareVisibleSwitchDescTv,
      @NonNull Group vipShareVisibleSwitchGroup, @NonNull ImageView vipShareVisibleSwitchIv) {
    this.rootView = rootView;
    this.oneAvatarIv = oneAvatarIv;
    this.rightIv = rightIv;
    this.slotAvatarBorderRankOne = slotAvatarBorderRankOne;
    this.slotAvatarBorderRankThree = slotAvatarBorderRankThree;
    this.slotAvatarBorderRankTwo = slotAvatarBorderRankTwo;
    this.threeAvatarIv = threeAvatarIv;
    this.twoAvatarIv = twoAvatarIv;
    this.vipShareBgIv = vipShareBgIv;
    this.vipShareDescTv = vipShareDescTv;
    this.vipShareInfoView = vipShareInfoView;
    this.vipSharePlaceholderIv = vipSharePlaceholderIv;
    this.vipShareTitleTv = vipShareTitleTv;
    this.vipShareVisibleSwitchDescTv = vipShareVisibleSwitchDescTv;
    this.vipShareVisibleSwitchGroup = vipShareVisibleSwitchGroup;
    this.vipShareVisibleSwitchIv = vipShareVisibleSwitchIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Creates a new binding on each call and caches nothing, so binding the same root twice gives
   * two objects pointing at the same views.
   */
  @NonNull
  public static ProfileVipShareInfoBinding bind(@NonNull View rootView) {
    int id;
    // Same labeled-block scheme: id tracks the lookup in progress, and any break jumps to the
    // throw with that id still set.
    missingId: {
      id = R.id.one_avatar_iv;
      SCImageView oneAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (oneAvatarIv == null) {
        break missingId;
      }

      id = R.id.right_iv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border_rank_one;
      AnimationSlotView slotAvatarBorderRankOne = ViewBindings.findChildViewById(rootView, id);
      if (slotAvatarBorderRankOne == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border_rank_three;
      AnimationSlotView slotAvatarBorderRankThree = ViewBindings.findChildViewById(rootView, id);
      if (slotAvatarBorderRankThree == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border_rank_two;
      AnimationSlotView slotAvatarBorderRankTwo = ViewBindings.findChildViewById(rootView, id);
      if (slotAvatarBorderRankTwo == null) {
        break missingId;
      }

      id = R.id.three_avatar_iv;
      SCImageView threeAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (threeAvatarIv == null) {
        break missingId;
      }

      id = R.id.two_avatar_iv;
      SCImageView twoAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (twoAvatarIv == null) {
        break missingId;
      }

      id = R.id.vip_share_bg_iv;
      ImageView vipShareBgIv = ViewBindings.findChildViewById(rootView, id);
      if (vipShareBgIv == null) {
        break missingId;
      }

      id = R.id.vip_share_desc_tv;
      TypeCompatTextView vipShareDescTv = ViewBindings.findChildViewById(rootView, id);
      if (vipShareDescTv == null) {
        break missingId;
      }

      id = R.id.vip_share_info_view;
      ConstraintLayout vipShareInfoView = ViewBindings.findChildViewById(rootView, id);
      if (vipShareInfoView == null) {
        break missingId;
      }

      id = R.id.vip_share_placeholder_iv;
      ImageView vipSharePlaceholderIv = ViewBindings.findChildViewById(rootView, id);
      if (vipSharePlaceholderIv == null) {
        break missingId;
      }

      id = R.id.vip_share_title_tv;
      TypeCompatTextView vipShareTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vipShareTitleTv == null) {
        break missingId;
      }

      id = R.id.vip_share_visible_switch_desc_tv;
      TypeCompatTextView vipShareVisibleSwitchDescTv = ViewBindings.findChildViewById(rootView, id);
      if (vipShareVisibleSwitchDescTv == null) {
        break missingId;
      }

      id = R.id.vip_share_visible_switch_group;
      Group vipShareVisibleSwitchGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipShareVisibleSwitchGroup == null) {
        break missingId;
      }

      id = R.id.vip_share_visible_switch_iv;
      ImageView vipShareVisibleSwitchIv = ViewBindings.findChildViewById(rootView, id);
      if (vipShareVisibleSwitchIv == null) {
        break missingId;
      }

      // rootView is passed through as is, with no cast.
      return new ProfileVipShareInfoBinding(rootView, oneAvatarIv, rightIv, slotAvatarBorderRankOne,
          slotAvatarBorderRankThree, slotAvatarBorderRankTwo, threeAvatarIv, twoAvatarIv,
          vipShareBgIv, vipShareDescTv, vipShareInfoView, vipSharePlaceholderIv, vipShareTitleTv,
          vipShareVisibleSwitchDescTv, vipShareVisibleSwitchGroup, vipShareVisibleSwitchIv);
    }
    // For example, if the view with id vip_share_bg_iv is absent, the first seven lookups pass,
    // the eighth breaks with id equal to R.id.vip_share_bg_iv, and that view's full resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent is required because the layout's views go straight into it and parent itself becomes
   * the binding's root.
   */
  @NonNull
  public static ProfileVipShareInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Explicit check for callers that ignore the annotation: a null parent fails here with the
    // message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the new views to parent. Its return
    // value, which is parent itself in that case, is not kept.
    inflater.inflate(R.layout.layout_profile_vip_share_info_view, parent);
    // bind searches every child of parent, including any that were there before this call, and for
    // each id takes the first match in child order.
    return ProfileVipShareInfoBinding.bind(parent);
  }
}
