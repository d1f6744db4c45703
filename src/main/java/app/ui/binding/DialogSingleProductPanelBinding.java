/*
 * Binds twenty-six child views of one panel layout to final typed fields under a RelativeLayout
 * root. The fields include avatar and name views, charge and recharge views, gift image, name and
 * description texts, two views of the same coin-type class, a count selector and send controls.
 * inflate creates the tree, optionally attaches it, and hands it to bind. bind looks up every id
 * in alphabetical field order and stops at the first missing one. A binding is built only when all
 * twenty-six views are found. Each instance holds references to one tree and no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.live.component.productpanel.SendGiftCoinTypeView;
import com.live.honey.live.component.productpanel.SendNumView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class DialogSingleProductPanelBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as SCImageView, so the view with id avatar_iv must be that class or a subclass, or bind
   * throws ClassCastException on assignment.
   */
  @NonNull
  public final SCImageView avatarIv;

  @NonNull
  public final ImageView chargePackageIv;

  @NonNull
  public final LinearLayout chargePackageView;

  @NonNull
  public final ImageView chargeTitleArrowIv;

  @NonNull
  public final TypeCompatTextView chargeTitleTv;

  @NonNull
  public final ImageView coinTypeIv;

  @NonNull
  public final TypeCompatTextView firstRechargeView;

  @NonNull
  public final TypeCompatTextView giftDescTv;

  /**
   * Typed as RelativeLayout to match what bind assigns from gift_gems_frame_layout. A view of
   * another class under that id fails the assignment.
   */
  @NonNull
  public final RelativeLayout giftGemsFrameLayout;

  @NonNull
  public final LinearLayout giftGemsLayout;

  @NonNull
  public final TypeCompatTextView giftGemsTv;

  @NonNull
  public final ImageView giftImageView;

  @NonNull
  public final TypeCompatTextView giftNameTv;

  /**
   * goldView and silverView share the class SendGiftCoinTypeView and differ only by id. They are
   * separate lookups, and both must be present for bind to succeed.
   */
  @NonNull
  public final SendGiftCoinTypeView goldView;

  @NonNull
  public final TypeCompatTextView nameTv;

  @NonNull
  public final LinearLayout panelBottomBar;

  /**
   * panelInterceptLayout and sendLayout are both FrameLayout. Each is found by its own id, so
   * their references never coincide unless the layout reuses an id.
   */
  @NonNull
  public final FrameLayout panelInterceptLayout;

  @NonNull
  public final TypeCompatTextView panelSendGift;

  /**
   * Typed as SendNumView, a project class. The view under panel_send_num_layout must be that class
   * or a subclass.
   */
  @NonNull
  public final SendNumView panelSendNumLayout;

  /**
   * productCount, productCountIv and productCountView are three distinct views: a text, an image
   * and a container. Each is looked up separately in bind.
   */
  @NonNull
  public final TypeCompatTextView productCount;

  @NonNull
  public final ImageView productCountIv;

  @NonNull
  public final LinearLayout productCountView;

  @NonNull
  public final FrameLayout sendLayout;

  @NonNull
  public final SendGiftCoinTypeView silverView;

  @NonNull
  public final TypeCompatTextView toChatSendGiftDescTv;

  /**
   * A RelativeLayout like the root, but a distinct descendant. bind searches below rootView, so
   * the root itself can never fill this field.
   */
  @NonNull
  public final RelativeLayout userInfoView;

  public DialogSingleProductPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull SCImageView avatarIv, @NonNull ImageView chargePackageIv,
      @NonNull LinearLayout chargePackageView, @NonNull ImageView chargeTitleArrowIv,
      @NonNull TypeCompatTextView chargeTitleTv, @NonNull ImageView coinTypeIv,
      @NonNull TypeCompatTextView firstRechargeView, @NonNull TypeCompatTextView giftDescTv,
      @NonNull RelativeLayout giftGemsFrameLayout, @NonNull LinearLayout giftGemsLayout,
      @NonNull TypeCompatTextView giftGemsTv, @NonNull ImageView giftImageView,
      @NonNull TypeCompatTextView giftNameTv, @NonNull SendGiftCoinTypeView goldView,
      @NonNull TypeCompatTextView nameTv, @NonNull LinearLayout panelBottomBar,
      @NonNull FrameLayout panelInterceptLayout, @NonNull TypeCompatTextView panelSendGift,
      @NonNull SendNumView panelSendNumLayout, @NonNull TypeCompatTextView productCount,
      @NonNull ImageView productCountIv, @NonNull LinearLayout productCountView,
      @NonNull FrameLayout sendLayout, @NonNull SendGiftCoinTypeView silverView,
      @NonNull TypeCompatTextView toChatSendGiftDescTv, @NonNull RelativeLayout userInfoView) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.chargePackageIv = chargePackageIv;
    this.chargePackageView = chargePackageView;
    this.chargeTitleArrowIv = chargeTitleArrowIv;
    this.chargeTitleTv = chargeTitleTv;
    this.coinTypeIv = coinTypeIv;
    this.firstRechargeView = firstRechargeView;
    this.giftDescTv = giftDescTv;
    this.giftGemsFrameLayout = giftGemsFrameLayout;
    this.giftGemsLayout = giftGemsLayout;
    this.giftGemsTv = giftGemsTv;
    this.giftImageView = giftImageView;
    this.giftNameTv = giftNameTv;
    this.goldView = goldView;
    this.nameTv = nameTv;
    this.panelBottomBar = panelBottomBar;
    this.panelInterceptLayout = panelInterceptLayout;
    this.panelSendGift = panelSendGift;
    this.panelSendNumLayout = panelSendNumLayout;
    this.productCount = productCount;
    this.productCountIv = productCountIv;
    this.productCountView = productCountView;
    this.sendLayout = sendLayout;
    this.silverView = silverView;
    this.toChatSendGiftDescTv = toChatSendGiftDescTv;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives callers the RelativeLayout root directly, narrowing ViewBinding's View return.
    return rootView;
  }

  @NonNull
  public static DialogSingleProductPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the new tree detached while still resolving layout
    // params against parent. parent is used for addView only when attachToParent is true, and must
    // then be non-null.
    View root = inflater.inflate(R.layout.dialog_single_product_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleProductPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checks run in alphabetical field order: avatar_iv is checked first and user_info_view
    // twenty-sixth. Example: if both gift_name_tv (thirteenth) and silver_view (twenty-fourth) are
    // absent, the error names gift_name_tv, and silver_view is never looked up.
    missingId: {
      SCImageView avatarIv = ViewBindings.findChildViewById(rootView, R.id.avatar_iv);
      if (avatarIv == null) {
        id = R.id.avatar_iv;
        break missingId;
      }
      ImageView chargePackageIv = ViewBindings.findChildViewById(rootView, R.id.charge_package_iv);
      if (chargePackageIv == null) {
        id = R.id.charge_package_iv;
        break missingId;
      }
      LinearLayout chargePackageView = ViewBindings.findChildViewById(rootView, R.id.charge_package_view);
      if (chargePackageView == null) {
        id = R.id.charge_package_view;
        break missingId;
      }
      ImageView chargeTitleArrowIv = ViewBindings.findChildViewById(rootView, R.id.charge_title_arrow_iv);
      if (chargeTitleArrowIv == null) {
        id = R.id.charge_title_arrow_iv;
        break missingId;
      }
      TypeCompatTextView chargeTitleTv = ViewBindings.findChildViewById(rootView, R.id.charge_title_tv);
      if (chargeTitleTv == null) {
        id = R.id.charge_title_tv;
        break missingId;
      }
      ImageView coinTypeIv = ViewBindings.findChildViewById(rootView, R.id.coin_type_iv);
      if (coinTypeIv == null) {
        id = R.id.coin_type_iv;
        break missingId;
      }
      TypeCompatTextView firstRechargeView = ViewBindings.findChildViewById(rootView, R.id.first_recharge_view);
      if (firstRechargeView == null) {
        id = R.id.first_recharge_view;
        break missingId;
      }
      TypeCompatTextView giftDescTv = ViewBindings.findChildViewById(rootView, R.id.gift_desc_tv);
      if (giftDescTv == null) {
        id = R.id.gift_desc_tv;
        break missingId;
      }
      RelativeLayout giftGemsFrameLayout = ViewBindings.findChildViewById(rootView, R.id.gift_gems_frame_layout);
      if (giftGemsFrameLayout == null) {
        id = R.id.gift_gems_frame_layout;
        break missingId;
      }
      LinearLayout giftGemsLayout = ViewBindings.findChildViewById(rootView, R.id.gift_gems_layout);
      if (giftGemsLayout == null) {
        id = R.id.gift_gems_layout;
        break missingId;
      }
      TypeCompatTextView giftGemsTv = ViewBindings.findChildViewById(rootView, R.id.gift_gems_tv);
      if (giftGemsTv == null) {
        id = R.id.gift_gems_tv;
        break missingId;
      }
      ImageView giftImageView = ViewBindings.findChildViewById(rootView, R.id.gift_image_view);
      if (giftImageView == null) {
        id = R.id.gift_image_view;
        break missingId;
      }
      TypeCompatTextView giftNameTv = ViewBindings.findChildViewById(rootView, R.id.gift_name_tv);
      if (giftNameTv == null) {
        id = R.id.gift_name_tv;
        break missingId;
      }
      // The two SendGiftCoinTypeView lookups are far apart in the order, gold_view fourteenth and
      // silver_view twenty-fourth. A missing silver_view is reported only after every view in
      // between has been found.
      SendGiftCoinTypeView goldView = ViewBindings.findChildViewById(rootView, R.id.gold_view);
      if (goldView == null) {
        id = R.id.gold_view;
        break missingId;
      }
      TypeCompatTextView nameTv = ViewBindings.findChildViewById(rootView, R.id.name_tv);
      if (nameTv == null) {
        id = R.id.name_tv;
        break missingId;
      }
      LinearLayout panelBottomBar = ViewBindings.findChildViewById(rootView, R.id.panel_bottom_bar);
      if (panelBottomBar == null) {
        id = R.id.panel_bottom_bar;
        break missingId;
      }
      FrameLayout panelInterceptLayout = ViewBindings.findChildViewById(rootView, R.id.panel_intercept_layout);
      if (panelInterceptLayout == null) {
        id = R.id.panel_intercept_layout;
        break missingId;
      }
      TypeCompatTextView panelSendGift = ViewBindings.findChildViewById(rootView, R.id.panel_send_gift);
      if (panelSendGift == null) {
        id = R.id.panel_send_gift;
        break missingId;
      }
      SendNumView panelSendNumLayout = ViewBindings.findChildViewById(rootView, R.id.panel_send_num_layout);
      if (panelSendNumLayout == null) {
        id = R.id.panel_send_num_layout;
        break missingId;
      }
      TypeCompatTextView productCount = ViewBindings.findChildViewById(rootView, R.id.product_count);
      if (productCount == null) {
        id = R.id.product_count;
        break missingId;
      }
      ImageView productCountIv = ViewBindings.findChildViewById(rootView, R.id.product_count_iv);
      if (productCountIv == null) {
        id = R.id.product_count_iv;
        break missingId;
      }
      LinearLayout productCountView = ViewBindings.findChildViewById(rootView, R.id.product_count_view);
      if (productCountView == null) {
        id = R.id.product_count_view;
        break missingId;
      }
      FrameLayout sendLayout = ViewBindings.findChildViewById(rootView, R.id.send_layout);
      if (sendLayout == null) {
        id = R.id.send_layout;
        break missingId;
      }
      SendGiftCoinTypeView silverView = ViewBindings.findChildViewById(rootView, R.id.silver_view);
      if (silverView == null) {
        id = R.id.silver_view;
        break missingId;
      }
      TypeCompatTextView toChatSendGiftDescTv = ViewBindings.findChildViewById(rootView, R.id.to_chat_send_gift_desc_tv);
      if (toChatSendGiftDescTv == null) {
        id = R.id.to_chat_send_gift_desc_tv;
        break missingId;
      }
      RelativeLayout userInfoView = ViewBindings.findChildViewById(rootView, R.id.user_info_view);
      if (userInfoView == null) {
        id = R.id.user_info_view;
        break missingId;
      }
      // The root must be a RelativeLayout. Binding to a tree whose root is another type throws
      // ClassCastException here, after every lookup has passed.
      return new DialogSingleProductPanelBinding((RelativeLayout) rootView, avatarIv, chargePackageIv,
          chargePackageView, chargeTitleArrowIv, chargeTitleTv, coinTypeIv, firstRechargeView,
          giftDescTv, giftGemsFrameLayout, giftGemsLayout, giftGemsTv, giftImageView, giftNameTv,
          goldView, nameTv, panelBottomBar, panelInterceptLayout, panelSendGift, panelSendNumLayout,
          productCount, productCountIv, productCountView, sendLayout, silverView,
          toChatSendGiftDescTv, userInfoView);
    }
    // Turns the failing int id back into its resource name for the message, for example the full
    // name of user_info_view when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
