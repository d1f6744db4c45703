/*
 * Collects typed references to the views of the personal-center screen: a header with avatar,
 * name, id and labels, wallet and settings rows, a banner, a refreshable scroll area and an
 * included status-bar block. inflate builds the layout detached from the parent and attaches it
 * only on request, then bind looks up each required id in a fixed order. Any missing id stops the
 * lookup and raises an exception naming it, so every view bind passes to the constructor is
 * non-null. The status-bar block is stored as its own nested binding rather than as a view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.shimmer.ShimmerTextView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.view.label.LabelsView;
import com.live.honey.module.me.view.PersonalCenterWealthView;
import com.live.honey.view.FollowGroupView;
import com.live.honey.view.RtlImageView;
import com.live.honey.view.SCImageView;
import com.live.honey.view.banner.BannerLayout;
import com.live.honey.view.func.LightNumberView;
import com.live.honey.view.itemcontainer.SingleItemContainer;
import com.live.honeylite.R;

public final class PersonalCenterBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the view it is given to that type, which lets getRoot
   * return it without further casts.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * All fields are final and set once in the constructor. After a re-inflation the old binding
   * keeps pointing at the old views, so a new binding has to be created.
   */
  @NonNull
  public final LinearLayout activityCenterLayout;

  @NonNull
  public final RtlImageView arrow;

  @NonNull
  public final BannerLayout banner;

  @NonNull
  public final RelativeLayout bannerBoxView;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final LinearLayout configLayout;

  @NonNull
  public final LinearLayout configTwoLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FollowGroupView followGroupView;

  @NonNull
  public final SingleItemContainer itemFacebook;

  @NonNull
  public final ConstraintLayout itemFacebookView;

  @NonNull
  public final SingleItemContainer itemFeedBack;

  @NonNull
  public final SingleItemContainer itemSetting;

  @NonNull
  public final SingleItemContainer itemWallet;

  @NonNull
  public final TypeCompatTextView joinedTimeTv;

  @NonNull
  public final ImageView personalAnchorVerificationIv;

  @NonNull
  public final SCImageView personalAvatar;

  @NonNull
  public final PersonalCenterWealthView personalCenterWealthView;

  @NonNull
  public final RtlImageView rlUserInfo;

  @NonNull
  public final SwipeRefreshLayout scSwipeRefreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout settingViewCl;

  @NonNull
  public final AnimationSlotView slotAvatarBorder;

  /**
   * Holds a binding object built from the included status-bar view, not the view itself.
   */
  @NonNull
  public final StatusBarEdgeBinding statusBarEdgeView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ShimmerTextView tvName;

  @NonNull
  public final LinearLayout userIdContainer;

  @NonNull
  public final ImageView userIdCopyIv;

  @NonNull
  public final LinearLayout userIdCopyView;

  @NonNull
  public final LightNumberView userIdView;

  @NonNull
  public final LabelsView userLabelsView;

  @NonNull
  public final TypeCompatTextView userNormalIdTv;

  @NonNull
  public final TypeCompatTextView walletGemsTv;

  @NonNull
  public final LinearLayout walletGemsView;

  public PersonalCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityCenterLayout, @NonNull RtlImageView arrow,
      @NonNull BannerLayout banner, @NonNull RelativeLayout bannerBoxView,
      @NonNull LinearLayout centerLayout, @NonNull LinearLayout configLayout,
      @NonNull LinearLayout configTwoLayout, @NonNull View dividerView,
      @NonNull FollowGroupView followGroupView, @NonNull SingleItemContainer itemFacebook,
      @NonNull ConstraintLayout itemFacebookView, @NonNull SingleItemContainer itemFeedBack,
      @NonNull SingleItemContainer itemSetting, @NonNull SingleItemContainer itemWallet,
      @NonNull TypeCompatTextView joinedTimeTv,
      @NonNull ImageView personalAnchorVerificationIv, @NonNull SCImageView personalAvatar,
      @NonNull PersonalCenterWealthView personalCenterWealthView, @NonNull RtlImageView rlUserInfo,
      @NonNull SwipeRefreshLayout scSwipeRefreshLayout, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout settingViewCl, @NonNull AnimationSlotView slotAvatarBorder,
      @NonNull StatusBarEdgeBinding statusBarEdgeView, @NonNull ConstraintLayout topLayout,
      @NonNull ShimmerTextView tvName, @NonNull LinearLayout userIdContainer,
      @NonNull ImageView userIdCopyIv, @NonNull LinearLayout userIdCopyView,
      @NonNull LightNumberView userIdView, @NonNull LabelsView userLabelsView,
      @NonNull TypeCompatTextView userNormalIdTv, @NonNull TypeCompatTextView walletGemsTv,
      @NonNull LinearLayout walletGemsView) {
    this.rootView = rootView;
    this.activityCenterLayout = activityCenterLayout;
    this.arrow = arrow;
    this.banner = banner;
    this.bannerBoxView = bannerBoxView;
    this.centerLayout = centerLayout;
    this.configLayout = configLayout;
    this.configTwoLayout = configTwoLayout;
    this.dividerView = dividerView;
    this.followGroupView = followGroupView;
    this.itemFacebook = itemFacebook;
    this.itemFacebookView = itemFacebookView;
    this.itemFeedBack = itemFeedBack;
    this.itemSetting = itemSetting;
    this.itemWallet = itemWallet;
    this.joinedTimeTv = joinedTimeTv;
    this.personalAnchorVerificationIv = personalAnchorVerificationIv;
    this.personalAvatar = personalAvatar;
    this.personalCenterWealthView = personalCenterWealthView;
    this.rlUserInfo = rlUserInfo;
    this.scSwipeRefreshLayout = scSwipeRefreshLayout;
    this.scrollView = scrollView;
    this.settingViewCl = settingViewCl;
    this.slotAvatarBorder = slotAvatarBorder;
    this.statusBarEdgeView = statusBarEdgeView;
    this.topLayout = topLayout;
    this.tvName = tvName;
    this.userIdContainer = userIdContainer;
    this.userIdCopyIv = userIdCopyIv;
    this.userIdCopyView = userIdCopyView;
    this.userIdView = userIdView;
    this.userLabelsView = userLabelsView;
    this.userNormalIdTv = userNormalIdTv;
    this.walletGemsTv = walletGemsTv;
    this.walletGemsView = walletGemsView;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params while returning the
    // layout's own root. parent may be null only when attachToParent is false, since addView would
    // then run on null.
    View root = inflater.inflate(R.layout.fragment_personal_center, parent, false);
    // When this is false, the returned binding's root has no parent yet, and the caller must add
    // it if it is to be shown.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root, not the parent, so the cast in bind applies to the layout's own root.
    return bind(root);
  }

  /**
   * Accepts any view, but only the layout's RelativeLayout root passes the final cast. A root
   * without these ids fails on the first lookup, activity_center_layout.
   */
  @NonNull
  public static PersonalCenterBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    // id is set before each lookup, and no branch breaks without setting it first, so the error
    // path always names the view that failed. For example, if tv_name is missing, the message ends
    // with the resource name of R.id.tv_name.
    missingId: {
      id = R.id.activity_center_layout;
      // findChildViewById searches only the root's children and their descendants, returns the
      // first match, and casts it to the declared type. A view with this id but of another class
      // throws ClassCastException here rather than the missing-id error.
      LinearLayout activityCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityCenterLayout == null) {
        // Leaves the labeled block at once, and none of the later ids are looked up, so only the
        // first missing view is ever reported.
        break missingId;
      }

      id = R.id.arrow;
      RtlImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_box_view;
      RelativeLayout bannerBoxView = ViewBindings.findChildViewById(rootView, id);
      if (bannerBoxView == null) {
        break missingId;
      }

      id = R.id.center_layout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.config_layout;
      LinearLayout configLayout = ViewBindings.findChildViewById(rootView, id);
      if (configLayout == null) {
        break missingId;
      }

      id = R.id.config_two_layout;
      LinearLayout configTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (configTwoLayout == null) {
        break missingId;
      }

      // Uses the same id name as the divider in the comment-input binding. Each search is scoped
      // to this root, so the two layouts' dividers never get mixed up.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.follow_group_view;
      FollowGroupView followGroupView = ViewBindings.findChildViewById(rootView, id);
      if (followGroupView == null) {
        break missingId;
      }

      id = R.id.item_facebook;
      SingleItemContainer itemFacebook = ViewBindings.findChildViewById(rootView, id);
      if (itemFacebook == null) {
        break missingId;
      }

      id = R.id.item_facebook_view;
      // item_facebook and item_facebook_view are separate ids with different types,
      // SingleItemContainer and ConstraintLayout, and both must exist for bind to succeed.
      ConstraintLayout itemFacebookView = ViewBindings.findChildViewById(rootView, id);
      if (itemFacebookView == null) {
        break missingId;
      }

      id = R.id.item_feed_back;
      SingleItemContainer itemFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedBack == null) {
        break missingId;
      }

      id = R.id.item_setting;
      SingleItemContainer itemSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemSetting == null) {
        break missingId;
      }

      id = R.id.item_wallet;
      SingleItemContainer itemWallet = ViewBindings.findChildViewById(rootView, id);
      if (itemWallet == null) {
        break missingId;
      }

      id = R.id.joined_time_tv;
      TypeCompatTextView joinedTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (joinedTimeTv == null) {
        break missingId;
      }

      id = R.id.personal_anchor_verification_iv;
      ImageView personalAnchorVerificationIv = ViewBindings.findChildViewById(rootView, id);
      if (personalAnchorVerificationIv == null) {
        break missingId;
      }

      id = R.id.personal_avatar;
      SCImageView personalAvatar = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatar == null) {
        break missingId;
      }

      id = R.id.personal_center_wealth_view;
      PersonalCenterWealthView personalCenterWealthView = ViewBindings.findChildViewById(rootView, id);
      if (personalCenterWealthView == null) {
        break missingId;
      }

      id = R.id.rl_user_info;
      RtlImageView rlUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.sc_swipe_refresh_layout;
      SwipeRefreshLayout scSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (scSwipeRefreshLayout == null) {
        break missingId;
      }

      // Uses the same R class as the other lookups, written fully qualified, so the id resolves
      // identically.
      id = com.live.honeylite.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setting_view_cl;
      ConstraintLayout settingViewCl = ViewBindings.findChildViewById(rootView, id);
      if (settingViewCl == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border;
      AnimationSlotView slotAvatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (slotAvatarBorder == null) {
        break missingId;
      }

      id = R.id.status_bar_edge_view;
      // Looked up as a plain View because only the nested binding is stored. The presence of the
      // included root is checked here, while its children are left to StatusBarEdgeBinding.bind.
      View statusBarEdgeView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarEdgeView == null) {
        break missingId;
      }
      // Runs in the middle of the lookup order, so it happens before top_layout and the ids after
      // it are checked.
      StatusBarEdgeBinding binding_statusBarEdgeView = StatusBarEdgeBinding.bind(statusBarEdgeView);

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      ShimmerTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.user_id_container;
      LinearLayout userIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (userIdContainer == null) {
        break missingId;
      }

      id = R.id.user_id_copy_iv;
      ImageView userIdCopyIv = ViewBindings.findChildViewById(rootView, id);
      if (userIdCopyIv == null) {
        break missingId;
      }

      id = R.id.user_id_copy_view;
      LinearLayout userIdCopyView = ViewBindings.findChildViewById(rootView, id);
      if (userIdCopyView == null) {
        break missingId;
      }

      id = R.id.user_id_view;
      LightNumberView userIdView = ViewBindings.findChildViewById(rootView, id);
      if (userIdView == null) {
        break missingId;
      }

      id = R.id.user_labels_view;
      LabelsView userLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (userLabelsView == null) {
        break missingId;
      }

      id = R.id.user_normal_id_tv;
      TypeCompatTextView userNormalIdTv = ViewBindings.findChildViewById(rootView, id);
      if (userNormalIdTv == null) {
        break missingId;
      }

      id = R.id.wallet_gems_tv;
      TypeCompatTextView walletGemsTv = ViewBindings.findChildViewById(rootView, id);
      if (walletGemsTv == null) {
        break missingId;
      }

      id = R.id.wallet_gems_view;
      LinearLayout walletGemsView = ViewBindings.findChildViewById(rootView, id);
      if (walletGemsView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments follow the constructor's order,
      // which is alphabetical by id. Swapping two arguments of the same type, such as the
      // LinearLayouts, would still compile but would store the wrong views.
      return new PersonalCenterBinding((RelativeLayout) rootView, activityCenterLayout, arrow,
          banner, bannerBoxView, centerLayout, configLayout, configTwoLayout, dividerView,
          followGroupView, itemFacebook, itemFacebookView, itemFeedBack, itemSetting, itemWallet,
          joinedTimeTv, personalAnchorVerificationIv, personalAvatar, personalCenterWealthView,
          rlUserInfo, scSwipeRefreshLayout, scrollView, settingViewCl, slotAvatarBorder,
          binding_statusBarEdgeView, topLayout, tvName, userIdContainer, userIdCopyIv,
          userIdCopyView, userIdView, userLabelsView, userNormalIdTv, walletGemsTv, walletGemsView);
    }
    // getResourceName turns the numeric id into its full resource name, with package, type and
    // entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout missing any required view fails at bind time
    // rather than when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
