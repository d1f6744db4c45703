/*
 * Finds the views of the dialog_user_card layout and keeps them as typed final fields, so callers
 * reach each child without repeating lookups. There are two ways in: inflate builds the view tree
 * from the layout and passes it to bind, and bind accepts a tree the caller already has. bind
 * looks up sixty children by resource id in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names that id. Only when every lookup succeeds does
 * bind call the constructor. The root must be a RelativeLayout and is stored twice, as rootView
 * and rootLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.button.FollowButton;
import com.elmelin.hiui.shimmer.ShimmerTextView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.LayUpSVGAImageView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.component.usercard.RoomUserCardMomentView;
import com.live.honey.live.component.usercard.RoomUserCardPkView;
import com.live.honey.live.component.usercard.UserCardRelationView;
import com.live.honey.live.view.label.LabelsView;
import com.live.honey.live.view.label.RankAchieveLabelsView;
import com.live.honey.module.me.view.GiftWallLevelView;
import com.live.honey.view.SCImageView;
import com.live.honey.view.func.LightNumberView;
import com.live.honeylite.R;

/**
 * Implements the ViewBinding contract, whose single requirement is getRoot. Every other member
 * here is either a view reference or one of the two static factories. An instance holds only
 * references and no listeners or other state, so it is valid for as long as the view tree it was
 * bound to.
 */
public final class DialogUserCardBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. When the instance comes from bind, this is
   * the same object as rootLayout, because both are produced by casting the one View that bind
   * received.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout avatarFrameView;

  @NonNull
  public final View bottomEmptyView;

  @NonNull
  public final RelativeLayout bottomOptLayout;

  @NonNull
  public final FrameLayout btLeaveMic;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final View effectGiftClickView;

  @NonNull
  public final TypeCompatTextView effectGiftCountTv;

  @NonNull
  public final LinearLayout effectGiftDescView;

  @NonNull
  public final ImageView effectGiftGoIv;

  @NonNull
  public final TypeCompatTextView effectGiftTv;

  @NonNull
  public final RelativeLayout effectView;

  @NonNull
  public final View emptyView;

  /**
   * This field, giftBtn and quietlyFollowBtn share the FollowButton type but are bound to three
   * distinct ids. The type alone does not tell them apart, so a caller must choose by field name.
   */
  @NonNull
  public final FollowButton followBtn;

  @NonNull
  public final TypeCompatTextView followCountTv;

  @NonNull
  public final FollowButton giftBtn;

  @NonNull
  public final View giftClickView;

  @NonNull
  public final RelativeLayout giftView;

  @NonNull
  public final LinearLayout giftwallDescView;

  @NonNull
  public final SCImageView ivAvatar;

  @NonNull
  public final SCImageView ivContentBg;

  /**
   * Declared as a plain View rather than an image type, so only the View API is reachable without
   * a cast. bind matches this by letting findChildViewById infer View for the lookup.
   */
  @NonNull
  public final View ivContentBigBg;

  @NonNull
  public final ImageView ivGo;

  /**
   * Typed as LayUpSVGAImageView, so callers get that class's methods directly. bind only locates
   * the view and starts nothing on it.
   */
  @NonNull
  public final LayUpSVGAImageView ivTopBg;

  @NonNull
  public final LinearLayout labelsFrame;

  @NonNull
  public final FrameLayout layoutAvatar;

  @NonNull
  public final FrameLayout layoutRelationAvatar;

  @NonNull
  public final LightNumberView lightNumView;

  @NonNull
  public final View medalClickView;

  @NonNull
  public final TypeCompatTextView medalDescTv;

  @NonNull
  public final LinearLayout medalDescView;

  @NonNull
  public final ImageView medalGoIv;

  @NonNull
  public final TypeCompatTextView medalTitleTv;

  @NonNull
  public final RelativeLayout medalView;

  @NonNull
  public final LinearLayout memberTagView;

  @NonNull
  public final ImageView menuReport;

  @NonNull
  public final LinearLayout miniProfileFollowCountView;

  @NonNull
  public final RoomUserCardMomentView momentView;

  @NonNull
  public final FrameLayout navigationEdgeView;

  /**
   * Bound separately from nestedScrollViewParent, so code can address the scrolling view and its
   * enclosing RelativeLayout without walking the hierarchy.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout nestedScrollViewParent;

  @NonNull
  public final RecyclerView operateRv;

  @NonNull
  public final RoomUserCardPkView pkStatusView;

  @NonNull
  public final FollowButton quietlyFollowBtn;

  @NonNull
  public final RankAchieveLabelsView rankLabelsView;

  /**
   * This field and the next three are bare RecyclerViews, as is operateRv. Nothing in this class
   * sets an adapter or layout manager on them, so the caller has to do both before any rows
   * appear.
   */
  @NonNull
  public final RecyclerView recyclerViewEffectGift;

  @NonNull
  public final RecyclerView recyclerViewGift;

  @NonNull
  public final RecyclerView recyclerViewLable;

  @NonNull
  public final RecyclerView recyclerViewMedal;

  @NonNull
  public final SCImageView relationAvatarIv;

  @NonNull
  public final ImageView relationTypeIv;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Holds the same object as rootView. bind passes the cast root both as the first constructor
   * argument and as this argument, so a change made through either field shows through the other.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AnimationSlotView slotAvatarBorder;

  @NonNull
  public final AnimationSlotView slotAvatarBorderRelation;

  @NonNull
  public final AnimationSlotView slotMedal;

  @NonNull
  public final TypeCompatTextView tvGift;

  @NonNull
  public final TypeCompatTextView tvGiftwall;

  @NonNull
  public final ShimmerTextView tvName;

  @NonNull
  public final LabelsView userLabelsView;

  @NonNull
  public final GiftWallLevelView usercardGiftWallLevelView;

  @NonNull
  public final UserCardRelationView usercardRelationView;

  public DialogUserCardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout avatarFrameView, @NonNull View bottomEmptyView,
      @NonNull RelativeLayout bottomOptLayout, @NonNull FrameLayout btLeaveMic,
      @NonNull RelativeLayout contentView, @NonNull View effectGiftClickView,
      @NonNull TypeCompatTextView effectGiftCountTv, @NonNull LinearLayout effectGiftDescView,
      @NonNull ImageView effectGiftGoIv, @NonNull TypeCompatTextView effectGiftTv,
      @NonNull RelativeLayout effectView, @NonNull View emptyView, @NonNull FollowButton followBtn,
      @NonNull TypeCompatTextView followCountTv, @NonNull FollowButton giftBtn,
      @NonNull View giftClickView, @NonNull RelativeLayout giftView,
      @NonNull LinearLayout giftwallDescView, @NonNull SCImageView ivAvatar,
      @NonNull SCImageView ivContentBg, @NonNull View ivContentBigBg, @NonNull ImageView ivGo,
      @NonNull LayUpSVGAImageView ivTopBg, @NonNull LinearLayout labelsFrame,
      @NonNull FrameLayout layoutAvatar, @NonNull FrameLayout layoutRelationAvatar,
      @NonNull LightNumberView lightNumView, @NonNull View medalClickView,
      @NonNull TypeCompatTextView medalDescTv, @NonNull LinearLayout medalDescView,
      @NonNull ImageView medalGoIv, @NonNull TypeCompatTextView medalTitleTv,
      @NonNull RelativeLayout medalView, @NonNull LinearLayout memberTagView,
      @NonNull ImageView menuReport, @NonNull LinearLayout miniProfileFollowCountView,
      @NonNull RoomUserCardMomentView momentView, @NonNull FrameLayout navigationEdgeView,
      @NonNull NestedScrollView nestedScrollView, @NonNull RelativeLayout nestedScrollViewParent,
      @NonNull RecyclerView operateRv, @NonNull RoomUserCardPkView pkStatusView,
      @NonNull FollowButton quietlyFollowBtn, @NonNull RankAchieveLabelsView rankLabelsView,
      @NonNull RecyclerView recyclerViewEffectGift, @NonNull RecyclerView recyclerViewGift,
      @NonNull RecyclerView recyclerViewLable, @NonNull RecyclerView recyclerViewMedal,
      @NonNull SCImageView relationAvatarIv, @NonNull ImageView relationTypeIv,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout rootLayout,
      @NonNull AnimationSlotView slotAvatarBorder, @NonNull AnimationSlotView slotAvatarBorderRelation,
      @NonNull AnimationSlotView slotMedal, @NonNull TypeCompatTextView tvGift,
      @NonNull TypeCompatTextView tvGiftwall, @NonNull ShimmerTextView tvName,
      @NonNull LabelsView userLabelsView, @NonNull GiftWallLevelView usercardGiftWallLevelView,
      @NonNull UserCardRelationView usercardRelationView) {
    // The fields are assigned in parameter order, and the parameters are matched by position.
    // Several parameters share a type, for example the four RecyclerView lists and the three
    // FollowButtons, so swapping two of them at a call site would still compile but wire the wrong
    // view.
    this.rootView = rootView;
    this.avatarFrameView = avatarFrameView;
    this.bottomEmptyView = bottomEmptyView;
    this.bottomOptLayout = bottomOptLayout;
    this.btLeaveMic = btLeaveMic;
    this.contentView = contentView;
    this.effectGiftClickView = effectGiftClickView;
    this.effectGiftCountTv = effectGiftCountTv;
    this.effectGiftDescView = effectGiftDescView;
    this.effectGiftGoIv = effectGiftGoIv;
    this.effectGiftTv = effectGiftTv;
    this.effectView = effectView;
    this.emptyView = emptyView;
    this.followBtn = followBtn;
    this.followCountTv = followCountTv;
    this.giftBtn = giftBtn;
    this.giftClickView = giftClickView;
    this.giftView = giftView;
    this.giftwallDescView = giftwallDescView;
    this.ivAvatar = ivAvatar;
    this.ivContentBg = ivContentBg;
    this.ivContentBigBg = ivContentBigBg;
    this.ivGo = ivGo;
    this.ivTopBg = ivTopBg;
    this.labelsFrame = labelsFrame;
    this.layoutAvatar = layoutAvatar;
    this.layoutRelationAvatar = layoutRelationAvatar;
    this.lightNumView = lightNumView;
    this.medalClickView = medalClickView;
    this.medalDescTv = medalDescTv;
    this.medalDescView = medalDescView;
    this.medalGoIv = medalGoIv;
    this.medalTitleTv = medalTitleTv;
    this.medalView = medalView;
    this.memberTagView = memberTagView;
    this.menuReport = menuReport;
    this.miniProfileFollowCountView = miniProfileFollowCountView;
    this.momentView = momentView;
    this.navigationEdgeView = navigationEdgeView;
    this.nestedScrollView = nestedScrollView;
    this.nestedScrollViewParent = nestedScrollViewParent;
    this.operateRv = operateRv;
    this.pkStatusView = pkStatusView;
    this.quietlyFollowBtn = quietlyFollowBtn;
    this.rankLabelsView = rankLabelsView;
    this.recyclerViewEffectGift = recyclerViewEffectGift;
    this.recyclerViewGift = recyclerViewGift;
    this.recyclerViewLable = recyclerViewLable;
    this.recyclerViewMedal = recyclerViewMedal;
    this.relationAvatarIv = relationAvatarIv;
    this.relationTypeIv = relationTypeIv;
    this.rlTop = rlTop;
    this.rootLayout = rootLayout;
    this.slotAvatarBorder = slotAvatarBorder;
    this.slotAvatarBorderRelation = slotAvatarBorderRelation;
    this.slotMedal = slotMedal;
    this.tvGift = tvGift;
    this.tvGiftwall = tvGiftwall;
    this.tvName = tvName;
    this.userLabelsView = userLabelsView;
    this.usercardGiftWallLevelView = usercardGiftWallLevelView;
    this.usercardRelationView = usercardRelationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Turns an existing tree into a binding. Each child is fetched with
   * ViewBindings.findChildViewById and checked for null before the next lookup, so the first
   * absent view ends the search. On success every field is non-null. On failure nothing is
   * constructed, and the method throws instead of returning null.
   */
  @NonNull
  public static DialogUserCardBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a lookup fails it still holds the id that failed. The
    // code after the labeled block reads it to build the error message.
    int id;
    // A labeled block, so any failed check can jump with break to the error path at the end. This
    // keeps the success path as one straight sequence with no nested if statements.
    missingId: {
      // Lookups run in the same order as the constructor parameters. Example: if avatar_frame_view
      // is present but bottom_empty_view is absent, id equals R.id.bottom_empty_view when the
      // break runs, and the exception names that id. Later ids are never checked.
      id = R.id.avatar_frame_view;
      LinearLayout avatarFrameView = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameView == null) {
        break missingId;
      }

      id = R.id.bottom_empty_view;
      View bottomEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (bottomEmptyView == null) {
        break missingId;
      }

      id = R.id.bottom_opt_layout;
      RelativeLayout bottomOptLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomOptLayout == null) {
        break missingId;
      }

      id = R.id.bt_leave_mic;
      FrameLayout btLeaveMic = ViewBindings.findChildViewById(rootView, id);
      if (btLeaveMic == null) {
        break missingId;
      }

      id = R.id.content_view;
      RelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.effect_gift_click_view;
      View effectGiftClickView = ViewBindings.findChildViewById(rootView, id);
      if (effectGiftClickView == null) {
        break missingId;
      }

      id = R.id.effect_gift_count_tv;
      TypeCompatTextView effectGiftCountTv = ViewBindings.findChildViewById(rootView, id);
      if (effectGiftCountTv == null) {
        break missingId;
      }

      id = R.id.effect_gift_desc_view;
      LinearLayout effectGiftDescView = ViewBindings.findChildViewById(rootView, id);
      if (effectGiftDescView == null) {
        break missingId;
      }

      id = R.id.effect_gift_go_iv;
      ImageView effectGiftGoIv = ViewBindings.findChildViewById(rootView, id);
      if (effectGiftGoIv == null) {
        break missingId;
      }

      id = R.id.effect_gift_tv;
      TypeCompatTextView effectGiftTv = ViewBindings.findChildViewById(rootView, id);
      if (effectGiftTv == null) {
        break missingId;
      }

      id = R.id.effect_view;
      RelativeLayout effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // follow_btn and, further down, gift_btn and quietly_follow_btn are all requested as
      // FollowButton. If the layout declared a different class under one of those ids, the
      // assignment from the inferred generic type would fail with a ClassCastException, not the
      // missing-view error.
      id = R.id.follow_btn;
      FollowButton followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.follow_count_tv;
      TypeCompatTextView followCountTv = ViewBindings.findChildViewById(rootView, id);
      if (followCountTv == null) {
        break missingId;
      }

      id = R.id.gift_btn;
      FollowButton giftBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftBtn == null) {
        break missingId;
      }

      id = R.id.gift_click_view;
      View giftClickView = ViewBindings.findChildViewById(rootView, id);
      if (giftClickView == null) {
        break missingId;
      }

      id = R.id.gift_view;
      RelativeLayout giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.giftwall_desc_view;
      LinearLayout giftwallDescView = ViewBindings.findChildViewById(rootView, id);
      if (giftwallDescView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SCImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_content_bg;
      SCImageView ivContentBg = ViewBindings.findChildViewById(rootView, id);
      if (ivContentBg == null) {
        break missingId;
      }

      // The variable's type is View, so this lookup succeeds for any view class carrying the id.
      // Only its presence is required.
      id = R.id.iv_content_big_bg;
      View ivContentBigBg = ViewBindings.findChildViewById(rootView, id);
      if (ivContentBigBg == null) {
        break missingId;
      }

      id = R.id.iv_go;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      LayUpSVGAImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.labels_frame;
      LinearLayout labelsFrame = ViewBindings.findChildViewById(rootView, id);
      if (labelsFrame == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      FrameLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_relation_avatar;
      FrameLayout layoutRelationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelationAvatar == null) {
        break missingId;
      }

      id = R.id.light_num_view;
      LightNumberView lightNumView = ViewBindings.findChildViewById(rootView, id);
      if (lightNumView == null) {
        break missingId;
      }

      id = R.id.medal_click_view;
      View medalClickView = ViewBindings.findChildViewById(rootView, id);
      if (medalClickView == null) {
        break missingId;
      }

      id = R.id.medal_desc_tv;
      TypeCompatTextView medalDescTv = ViewBindings.findChildViewById(rootView, id);
      if (medalDescTv == null) {
        break missingId;
      }

      id = R.id.medal_desc_view;
      LinearLayout medalDescView = ViewBindings.findChildViewById(rootView, id);
      if (medalDescView == null) {
        break missingId;
      }

      id = R.id.medal_go_iv;
      ImageView medalGoIv = ViewBindings.findChildViewById(rootView, id);
      if (medalGoIv == null) {
        break missingId;
      }

      id = R.id.medal_title_tv;
      TypeCompatTextView medalTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (medalTitleTv == null) {
        break missingId;
      }

      id = R.id.medal_view;
      RelativeLayout medalView = ViewBindings.findChildViewById(rootView, id);
      if (medalView == null) {
        break missingId;
      }

      id = R.id.member_tag_view;
      LinearLayout memberTagView = ViewBindings.findChildViewById(rootView, id);
      if (memberTagView == null) {
        break missingId;
      }

      id = R.id.menu_report;
      ImageView menuReport = ViewBindings.findChildViewById(rootView, id);
      if (menuReport == null) {
        break missingId;
      }

      id = R.id.mini_profile_follow_count_view;
      LinearLayout miniProfileFollowCountView = ViewBindings.findChildViewById(rootView, id);
      if (miniProfileFollowCountView == null) {
        break missingId;
      }

      id = R.id.moment_view;
      RoomUserCardMomentView momentView = ViewBindings.findChildViewById(rootView, id);
      if (momentView == null) {
        break missingId;
      }

      id = R.id.navigation_edge_view;
      FrameLayout navigationEdgeView = ViewBindings.findChildViewById(rootView, id);
      if (navigationEdgeView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view_parent;
      RelativeLayout nestedScrollViewParent = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewParent == null) {
        break missingId;
      }

      id = R.id.operate_rv;
      RecyclerView operateRv = ViewBindings.findChildViewById(rootView, id);
      if (operateRv == null) {
        break missingId;
      }

      id = R.id.pk_status_view;
      RoomUserCardPkView pkStatusView = ViewBindings.findChildViewById(rootView, id);
      if (pkStatusView == null) {
        break missingId;
      }

      id = R.id.quietly_follow_btn;
      FollowButton quietlyFollowBtn = ViewBindings.findChildViewById(rootView, id);
      if (quietlyFollowBtn == null) {
        break missingId;
      }

      id = R.id.rank_labels_view;
      RankAchieveLabelsView rankLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (rankLabelsView == null) {
        break missingId;
      }

      // The ids are referenced exactly as the R class declares them, including the mixed camelCase
      // and underscore form. Renaming an id in the layout means changing both the lookup and the R
      // reference here.
      id = R.id.recyclerView_effect_gift;
      RecyclerView recyclerViewEffectGift = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEffectGift == null) {
        break missingId;
      }

      id = R.id.recyclerView_gift;
      RecyclerView recyclerViewGift = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGift == null) {
        break missingId;
      }

      id = R.id.recyclerView_lable;
      RecyclerView recyclerViewLable = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLable == null) {
        break missingId;
      }

      id = R.id.recyclerView_medal;
      RecyclerView recyclerViewMedal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMedal == null) {
        break missingId;
      }

      id = R.id.relation_avatar_iv;
      SCImageView relationAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (relationAvatarIv == null) {
        break missingId;
      }

      id = R.id.relation_type_iv;
      ImageView relationTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (relationTypeIv == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // The root is cast here, after the rl_top lookup and before the slot lookups. If the root is
      // not a RelativeLayout, a ClassCastException is thrown at this point even when some later
      // child is also absent. An absence found earlier still breaks out first and produces the
      // missing-view message.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The remaining lookups follow the same pattern. A missing view from here on is reported
      // only after the root cast above has already passed.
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

      id = R.id.tv_gift;
      TypeCompatTextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_giftwall;
      TypeCompatTextView tvGiftwall = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftwall == null) {
        break missingId;
      }

      id = R.id.tv_name;
      ShimmerTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.user_labels_view;
      LabelsView userLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (userLabelsView == null) {
        break missingId;
      }

      id = R.id.usercard_gift_wall_level_view;
      GiftWallLevelView usercardGiftWallLevelView = ViewBindings.findChildViewById(rootView, id);
      if (usercardGiftWallLevelView == null) {
        break missingId;
      }

      // The last required child. Reaching the return below means all sixty lookups returned
      // non-null views.
      id = R.id.usercard_relation_view;
      UserCardRelationView usercardRelationView = ViewBindings.findChildViewById(rootView, id);
      if (usercardRelationView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, and rootLayout carries the
      // earlier cast of the same object. Both fields therefore end up as one instance.
      return new DialogUserCardBinding((RelativeLayout) rootView, avatarFrameView,
          bottomEmptyView, bottomOptLayout, btLeaveMic, contentView, effectGiftClickView,
          effectGiftCountTv, effectGiftDescView, effectGiftGoIv, effectGiftTv, effectView,
          emptyView, followBtn, followCountTv, giftBtn, giftClickView, giftView, giftwallDescView,
          ivAvatar, ivContentBg, ivContentBigBg, ivGo, ivTopBg, labelsFrame, layoutAvatar,
          layoutRelationAvatar, lightNumView, medalClickView, medalDescTv, medalDescView,
          medalGoIv, medalTitleTv, medalView, memberTagView, menuReport, miniProfileFollowCountView,
          momentView, navigationEdgeView, nestedScrollView, nestedScrollViewParent, operateRv,
          pkStatusView, quietlyFollowBtn, rankLabelsView, recyclerViewEffectGift, recyclerViewGift,
          recyclerViewLable, recyclerViewMedal, relationAvatarIv, relationTypeIv, rlTop, rootLayout,
          slotAvatarBorder, slotAvatarBorderRelation, slotMedal, tvGift, tvGiftwall, tvName,
          userLabelsView, usercardGiftWallLevelView, usercardRelationView);
    }
    // Reached only through a break, so id holds the failing lookup's value. getResourceName turns
    // it into the full package:type/entry name, which makes the message readable without decoding
    // the integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though no null was dereferenced; the message carries
    // the resource name of the first view that could not be found. Callers catching this must
    // expect NullPointerException, not a resources exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Creates the tree from R.layout.dialog_user_card and binds it. parent may be null only when
   * attachToParent is false, because the attach step calls parent.addView without a null check.
   */
  @NonNull
  public static DialogUserCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself. A non-null parent still lets
    // the inflater build layout parameters that fit that parent type, and attaching is left to the
    // explicit step below.
    View root = inflater.inflate(R.layout.dialog_user_card, parent, false);
    // When true, the new root is appended as the last child of parent. This happens before bind,
    // so the view is already in the parent even if bind then throws for a missing child.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root returned by inflate is the layout's top element, which bind requires to be a
    // RelativeLayout. The returned binding's getRoot gives back this same view.
    return bind(root);
  }
}
