/*
 * Binds an already inflated profile card tree, rooted in a ConstraintLayout, to typed final
 * fields. The class offers bind but no inflate, so callers inflate or include the layout
 * themselves and pass its root in. bind walks a fixed list of ids in order and stops at the first
 * lookup that returns null. Otherwise it builds the binding through the constructor, whose
 * positional arguments must line up with the fields.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.button.FollowButton;
import com.elmelin.hiui.shimmer.ShimmerTextView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.view.label.LabelsView;
import com.live.honey.view.SCImageView;
import com.live.honey.view.func.CustomImageAndTextView;
import com.live.honey.view.func.LightNumberView;
import com.live.honeylite.R;

public final class ProfileCardBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, after the cast; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by the id avatarView, unlike the snake_case ids used for most fields. Renaming the
   * id in the layout means changing the R.id reference in bind as well.
   */
  @NonNull
  public final SCImageView avatarView;

  @NonNull
  public final RelativeLayout avatarViewRl;

  @NonNull
  public final ImageView backTwoView;

  /**
   * Shares the FollowButton type with quietlyFollowBtn. Swapping the two in the constructor call
   * would still compile, and each field would then point at the other's view.
   */
  @NonNull
  public final FollowButton btnFollow;

  @NonNull
  public final ImageView coverAddIv;

  @NonNull
  public final ConstraintLayout coverListLayout;

  /**
   * The binding only holds this list and levelRecyclerView; it sets no adapter or layout manager
   * on either.
   */
  @NonNull
  public final RecyclerView coverRecycleView;

  @NonNull
  public final LightNumberView displayIdView;

  @NonNull
  public final LinearLayout editInfoView;

  @NonNull
  public final LinearLayout editView;

  @NonNull
  public final RecyclerView levelRecyclerView;

  @NonNull
  public final SVGAImageView liveRoomSvga;

  @NonNull
  public final TypeCompatTextView livingTag;

  @NonNull
  public final RelativeLayout llUserInfo;

  @NonNull
  public final LinearLayout nameViewRl;

  @NonNull
  public final TypeCompatTextView onlineStatusTv;

  @NonNull
  public final FollowButton quietlyFollowBtn;

  @NonNull
  public final LabelsView rankLabelsView;

  @NonNull
  public final SCImageView relationAvatarIv;

  @NonNull
  public final RelativeLayout relationAvatarViewRl;

  @NonNull
  public final ImageView relationTypeIv;

  /**
   * One of three AnimationSlotView fields, with slotAvatarBorderRelation and slotMedal. Their
   * order in the constructor call is the only thing that keeps them apart, since the compiler
   * cannot tell them apart by type.
   */
  @NonNull
  public final AnimationSlotView slotAvatarBorder;

  @NonNull
  public final AnimationSlotView slotAvatarBorderRelation;

  @NonNull
  public final AnimationSlotView slotMedal;

  @NonNull
  public final ImageView specialFollowIv;

  @NonNull
  public final ShimmerTextView tvName;

  @NonNull
  public final FrameLayout tvNameView;

  /**
   * One of three CustomImageAndTextView fields, together with userDistanceView and
   * userGenderAndAgeView. They are matched to their views only by argument position.
   */
  @NonNull
  public final CustomImageAndTextView userCountryView;

  @NonNull
  public final CustomImageAndTextView userDistanceView;

  @NonNull
  public final CustomImageAndTextView userGenderAndAgeView;

  /**
   * Holds the ViewStub itself, not the content it inflates. Inflating a ViewStub removes it from
   * its parent, so after that this field points at a detached stub.
   */
  @NonNull
  public final ViewStub intimacyEntryStub;

  @NonNull
  public final LinearLayout extraInfoLayout;

  @NonNull
  public final LinearLayout extraActionLayout;

  @NonNull
  public final ImageView followedMarkView;

  @NonNull
  public final ImageView vipTagView;

  public ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull SCImageView avatarView,
      @NonNull RelativeLayout avatarViewRl, @NonNull ImageView backTwoView,
      @NonNull FollowButton btnFollow, @NonNull ImageView coverAddIv,
      @NonNull ConstraintLayout coverListLayout, @NonNull RecyclerView coverRecycleView,
      @NonNull LightNumberView displayIdView, @NonNull LinearLayout editInfoView,
      @NonNull LinearLayout editView, @NonNull RecyclerView levelRecyclerView,
      @NonNull SVGAImageView liveRoomSvga, @NonNull TypeCompatTextView livingTag,
      @NonNull RelativeLayout llUserInfo, @NonNull LinearLayout nameViewRl,
      @NonNull TypeCompatTextView onlineStatusTv, @NonNull FollowButton quietlyFollowBtn,
      @NonNull LabelsView rankLabelsView, @NonNull SCImageView relationAvatarIv,
      @NonNull RelativeLayout relationAvatarViewRl, @NonNull ImageView relationTypeIv,
      @NonNull AnimationSlotView slotAvatarBorder,
      @NonNull AnimationSlotView slotAvatarBorderRelation, @NonNull AnimationSlotView slotMedal,
      @NonNull ImageView specialFollowIv, @NonNull ShimmerTextView tvName,
      @NonNull FrameLayout tvNameView, @NonNull CustomImageAndTextView userCountryView,
      @NonNull CustomImageAndTextView userDistanceView,
      @NonNull CustomImageAndTextView userGenderAndAgeView, @NonNull ViewStub intimacyEntryStub,
      @NonNull LinearLayout extraInfoLayout, @NonNull LinearLayout extraActionLayout,
      @NonNull ImageView followedMarkView, @NonNull ImageView vipTagView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.avatarViewRl = avatarViewRl;
    this.backTwoView = backTwoView;
    this.btnFollow = btnFollow;
    this.coverAddIv = coverAddIv;
    this.coverListLayout = coverListLayout;
    this.coverRecycleView = coverRecycleView;
    this.displayIdView = displayIdView;
    this.editInfoView = editInfoView;
    this.editView = editView;
    this.levelRecyclerView = levelRecyclerView;
    this.liveRoomSvga = liveRoomSvga;
    this.livingTag = livingTag;
    this.llUserInfo = llUserInfo;
    this.nameViewRl = nameViewRl;
    this.onlineStatusTv = onlineStatusTv;
    this.quietlyFollowBtn = quietlyFollowBtn;
    this.rankLabelsView = rankLabelsView;
    this.relationAvatarIv = relationAvatarIv;
    this.relationAvatarViewRl = relationAvatarViewRl;
    this.relationTypeIv = relationTypeIv;
    this.slotAvatarBorder = slotAvatarBorder;
    this.slotAvatarBorderRelation = slotAvatarBorderRelation;
    this.slotMedal = slotMedal;
    this.specialFollowIv = specialFollowIv;
    this.tvName = tvName;
    this.tvNameView = tvNameView;
    this.userCountryView = userCountryView;
    this.userDistanceView = userDistanceView;
    this.userGenderAndAgeView = userGenderAndAgeView;
    this.intimacyEntryStub = intimacyEntryStub;
    this.extraInfoLayout = extraInfoLayout;
    this.extraActionLayout = extraActionLayout;
    this.followedMarkView = followedMarkView;
    this.vipTagView = vipTagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves all 35 child views under rootView. If any is absent it throws NullPointerException
   * rather than returning null. rootView must be the ConstraintLayout root itself. Any other type
   * passes every lookup but fails the cast at the end with ClassCastException.
   */
  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent id. For example, with both
      // btn_follow and vip_tag_view missing, the message names btn_follow, because it is checked
      // fourth and vip_tag_view is never reached.
      id = R.id.avatarView;
      // findChildViewById's result is assigned to the declared type here. A view that exists under
      // this id but has another class therefore throws ClassCastException at this assignment
      // instead of being skipped.
      SCImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.avatar_view_rl;
      RelativeLayout avatarViewRl = ViewBindings.findChildViewById(rootView, id);
      if (avatarViewRl == null) {
        break missingId;
      }

      id = R.id.back_two_view;
      ImageView backTwoView = ViewBindings.findChildViewById(rootView, id);
      if (backTwoView == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      FollowButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.cover_add_iv;
      ImageView coverAddIv = ViewBindings.findChildViewById(rootView, id);
      if (coverAddIv == null) {
        break missingId;
      }

      id = R.id.cover_list_layout;
      ConstraintLayout coverListLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverListLayout == null) {
        break missingId;
      }

      id = R.id.cover_recycle_view;
      RecyclerView coverRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (coverRecycleView == null) {
        break missingId;
      }

      // Another camelCase id, like avatarView. The field and the id must be kept in step by hand.
      id = R.id.displayIdView;
      LightNumberView displayIdView = ViewBindings.findChildViewById(rootView, id);
      if (displayIdView == null) {
        break missingId;
      }

      id = R.id.edit_info_view;
      LinearLayout editInfoView = ViewBindings.findChildViewById(rootView, id);
      if (editInfoView == null) {
        break missingId;
      }

      id = R.id.edit_view;
      LinearLayout editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.level_recyclerView;
      RecyclerView levelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (levelRecyclerView == null) {
        break missingId;
      }

      id = R.id.liveRoomSvga;
      SVGAImageView liveRoomSvga = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomSvga == null) {
        break missingId;
      }

      id = R.id.livingTag;
      TypeCompatTextView livingTag = ViewBindings.findChildViewById(rootView, id);
      if (livingTag == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      RelativeLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.name_view_rl;
      LinearLayout nameViewRl = ViewBindings.findChildViewById(rootView, id);
      if (nameViewRl == null) {
        break missingId;
      }

      id = R.id.online_status_tv;
      TypeCompatTextView onlineStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusTv == null) {
        break missingId;
      }

      id = R.id.quietly_follow_btn;
      FollowButton quietlyFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (quietlyFollowBtn == null) {
        break missingId;
      }

      id = R.id.rankLabelsView;
      LabelsView rankLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (rankLabelsView == null) {
        break missingId;
      }

      id = R.id.relation_avatar_iv;
      SCImageView relationAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (relationAvatarIv == null) {
        break missingId;
      }

      id = R.id.relation_avatar_view_rl;
      RelativeLayout relationAvatarViewRl = ViewBindings.findChildViewById(rootView, id);
      if (relationAvatarViewRl == null) {
        break missingId;
      }

      id = R.id.relation_type_iv;
      ImageView relationTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (relationTypeIv == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border;
      AnimationSlotView slotAvatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (slotAvatarBorder == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border_relation;
      AnimationSlotView slotAvatarBorderRelation = ViewBindings.findChildViewById(rootView, id);
      if (slotAvatarBorderRelation == null) {
        break missingId;
      }

      id = R.id.slot_medal;
      AnimationSlotView slotMedal = ViewBindings.findChildViewById(rootView, id);
      if (slotMedal == null) {
        break missingId;
      }

      id = R.id.special_follow_iv;
      ImageView specialFollowIv = ViewBindings.findChildViewById(rootView, id);
      if (specialFollowIv == null) {
        break missingId;
      }

      id = R.id.tv_name;
      ShimmerTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_view;
      FrameLayout tvNameView = ViewBindings.findChildViewById(rootView, id);
      if (tvNameView == null) {
        break missingId;
      }

      id = R.id.userCountryView;
      CustomImageAndTextView userCountryView = ViewBindings.findChildViewById(rootView, id);
      if (userCountryView == null) {
        break missingId;
      }

      id = R.id.userDistanceView;
      CustomImageAndTextView userDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (userDistanceView == null) {
        break missingId;
      }

      id = R.id.userGenderAndAgeView;
      CustomImageAndTextView userGenderAndAgeView = ViewBindings.findChildViewById(rootView, id);
      if (userGenderAndAgeView == null) {
        break missingId;
      }

      // The id is vs_intimacy_entry while the field is intimacyEntryStub. Binding after the stub
      // has been inflated fails here: it ends in NullPointerException, or in ClassCastException if
      // another view now carries this id.
      id = R.id.vs_intimacy_entry;
      ViewStub intimacyEntryStub = ViewBindings.findChildViewById(rootView, id);
      if (intimacyEntryStub == null) {
        break missingId;
      }

      id = R.id.extra_info_layout;
      LinearLayout extraInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoLayout == null) {
        break missingId;
      }

      id = R.id.extra_action_layout;
      LinearLayout extraActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraActionLayout == null) {
        break missingId;
      }

      id = R.id.followed_mark_view;
      ImageView followedMarkView = ViewBindings.findChildViewById(rootView, id);
      if (followedMarkView == null) {
        break missingId;
      }

      id = R.id.vip_tag_view;
      ImageView vipTagView = ViewBindings.findChildViewById(rootView, id);
      if (vipTagView == null) {
        break missingId;
      }

      // Many arguments share a type: six ImageView, five LinearLayout, three RelativeLayout, three
      // AnimationSlotView and three CustomImageAndTextView. A reordering among any of these
      // compiles but binds the wrong views, so this list must follow the constructor's parameter
      // order exactly.
      return new ProfileCardBinding((ConstraintLayout) rootView, avatarView, avatarViewRl,
          backTwoView, btnFollow, coverAddIv, coverListLayout, coverRecycleView, displayIdView,
          editInfoView, editView, levelRecyclerView, liveRoomSvga, livingTag, llUserInfo,
          nameViewRl, onlineStatusTv, quietlyFollowBtn, rankLabelsView, relationAvatarIv,
          relationAvatarViewRl, relationTypeIv, slotAvatarBorder, slotAvatarBorderRelation,
          slotMedal, specialFollowIv, tvName, tvNameView, userCountryView, userDistanceView,
          userGenderAndAgeView, intimacyEntryStub, extraInfoLayout, extraActionLayout,
          followedMarkView, vipTagView);
    }
    // Reached only through a break, so id holds the lookup that failed. getResourceName gives it
    // in package:type/entry form, for example ending in id/btn_follow, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
