/*
 * Holds typed references to the views of the gift panel layout so callers reach them as fields
 * instead of repeating id lookups. inflate builds the tree from the dialog_gift_panel layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each child by id in a
 * fixed order and calls the constructor only once all of them are found. A missing id stops the
 * search at that point and becomes a NullPointerException naming the resource. An instance keeps
 * no state beyond its final view fields, which are set once in the constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.elmelin.hiui.textview.TypeStrokeTextView;
import com.elmelin.hiui.view.CircleCountdownView;
import com.tortaria.svgaplayer.view.LayUpSVGAImageView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.live.component.productpanel.GiftLevelView;
import com.live.honey.live.component.productpanel.SendGiftCoinTypeView;
import com.live.honey.live.component.productpanel.SendNumView;
import com.live.honey.live.component.productpanel.luckgift.LuckGiftInfoView;
import com.live.honey.live.component.productpanel.series.SeriesGiftView;
import com.live.honey.module.webview.RoundCornerFrameLayout;
import com.live.honey.view.RtlViewPager;
import com.live.honey.view.ViewPagerIndicator;
import com.live.honeylite.R;

/**
 * Implementing ViewBinding lets generic code reach the layout root through getRoot. Every field
 * points into the one tree given to bind, so calling bind twice on the same root yields two
 * bindings that share the same views.
 */
public final class GiftPanelBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind stores this same RelativeLayout
   * object in rootLayout too.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backpackFrameView;

  @NonNull
  public final TypeCompatTextView backpackName;

  @NonNull
  public final TypeCompatTextView backpackTag;

  @NonNull
  public final ImageView backpackView;

  /**
   * Only the RecyclerView reference is stored; nothing here sets an adapter or layout manager, so
   * the owner of the binding has to attach them before any items appear.
   */
  @NonNull
  public final RecyclerView barRecyclerview;

  @NonNull
  public final ImageView chargePackageIv;

  @NonNull
  public final LinearLayout chargePackageView;

  @NonNull
  public final ImageView chargeTitleArrowIv;

  @NonNull
  public final TypeCompatTextView chargeTitleTv;

  @NonNull
  public final CircleCountdownView comboCountdownView;

  @NonNull
  public final TypeStrokeTextView comboNumTv;

  @NonNull
  public final LinearLayout comboNumView;

  @NonNull
  public final FrameLayout comboView;

  @NonNull
  public final TypeCompatTextView firstRechargeView;

  @NonNull
  public final GiftLevelView giftLevelView;

  @NonNull
  public final ImageView giftTipIv;

  @NonNull
  public final RoundCornerFrameLayout giftTipView;

  /**
   * Same view class as silverView but a separate instance, resolved under its own id.
   */
  @NonNull
  public final SendGiftCoinTypeView goldView;

  @NonNull
  public final LuckGiftInfoView luckGiftInfoView;

  @NonNull
  public final FrameLayout luckyGiftWinEffectParentView;

  @NonNull
  public final LayUpSVGAImageView luckyGiftWinEffectView;

  @NonNull
  public final FrameLayout luckyGiftWinSvgaParentView;

  @NonNull
  public final LayUpSVGAImageView luckyGiftWinSvgaView;

  @NonNull
  public final LinearLayout panelBackpackEmpty;

  /**
   * No adapter is set by this class, so pages come from whoever owns the binding.
   */
  @NonNull
  public final RtlViewPager panelBackpackViewpager;

  @NonNull
  public final LinearLayout panelComboLayout;

  @NonNull
  public final SVGAImageView panelComboSvgaView;

  @NonNull
  public final TypeCompatTextView panelComboText;

  @NonNull
  public final FrameLayout panelGiftListParent;

  @NonNull
  public final FrameLayout panelHeaderLayout;

  @NonNull
  public final FrameLayout panelInterceptLayout;

  /**
   * Declared as plain View, so only View methods are reachable without a cast; tabDivider and
   * closeView are typed the same way.
   */
  @NonNull
  public final View panelLine;

  @NonNull
  public final TypeCompatTextView panelSendGift;

  @NonNull
  public final SendNumView panelSendNumLayout;

  @NonNull
  public final ViewPagerIndicator panelViewpagerIndicator;

  @NonNull
  public final FrameLayout parentLayout;

  @NonNull
  public final TypeCompatTextView productCount;

  @NonNull
  public final ImageView productCountIv;

  @NonNull
  public final LinearLayout productCountView;

  /**
   * Not looked up by id: bind fills it with the cast root, so it is the very object held in
   * rootView and either field may be used.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout sendLayout;

  @NonNull
  public final SeriesGiftView seriesGiftView;

  @NonNull
  public final SendGiftCoinTypeView silverView;

  @NonNull
  public final View tabDivider;

  @NonNull
  public final View closeView;

  public GiftPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backpackFrameView, @NonNull TypeCompatTextView backpackName,
      @NonNull TypeCompatTextView backpackTag, @NonNull ImageView backpackView,
      @NonNull RecyclerView barRecyclerview, @NonNull ImageView chargePackageIv,
      @NonNull LinearLayout chargePackageView, @NonNull ImageView chargeTitleArrowIv,
      @NonNull TypeCompatTextView chargeTitleTv, @NonNull CircleCountdownView comboCountdownView,
      @NonNull TypeStrokeTextView comboNumTv, @NonNull LinearLayout comboNumView,
      @NonNull FrameLayout comboView, @NonNull TypeCompatTextView firstRechargeView,
      @NonNull GiftLevelView giftLevelView, @NonNull ImageView giftTipIv,
      @NonNull RoundCornerFrameLayout giftTipView, @NonNull SendGiftCoinTypeView goldView,
      @NonNull LuckGiftInfoView luckGiftInfoView,
      @NonNull FrameLayout luckyGiftWinEffectParentView,
      @NonNull LayUpSVGAImageView luckyGiftWinEffectView,
      @NonNull FrameLayout luckyGiftWinSvgaParentView,
      @NonNull LayUpSVGAImageView luckyGiftWinSvgaView, @NonNull LinearLayout panelBackpackEmpty,
      @NonNull RtlViewPager panelBackpackViewpager, @NonNull LinearLayout panelComboLayout,
      @NonNull SVGAImageView panelComboSvgaView, @NonNull TypeCompatTextView panelComboText,
      @NonNull FrameLayout panelGiftListParent, @NonNull FrameLayout panelHeaderLayout,
      @NonNull FrameLayout panelInterceptLayout, @NonNull View panelLine,
      @NonNull TypeCompatTextView panelSendGift, @NonNull SendNumView panelSendNumLayout,
      @NonNull ViewPagerIndicator panelViewpagerIndicator, @NonNull FrameLayout parentLayout,
      @NonNull TypeCompatTextView productCount, @NonNull ImageView productCountIv,
      @NonNull LinearLayout productCountView, @NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout sendLayout,
      @NonNull SeriesGiftView seriesGiftView, @NonNull SendGiftCoinTypeView silverView,
      @NonNull View tabDivider, @NonNull View closeView) {
    // Assignments follow the parameter order; swapping two arguments of the same type, such as
    // goldView and silverView or any pair of TypeCompatTextView parameters, would still compile
    // and quietly mix the views up.
    this.rootView = rootView;
    this.backpackFrameView = backpackFrameView;
    this.backpackName = backpackName;
    this.backpackTag = backpackTag;
    this.backpackView = backpackView;
    this.barRecyclerview = barRecyclerview;
    this.chargePackageIv = chargePackageIv;
    this.chargePackageView = chargePackageView;
    this.chargeTitleArrowIv = chargeTitleArrowIv;
    this.chargeTitleTv = chargeTitleTv;
    this.comboCountdownView = comboCountdownView;
    this.comboNumTv = comboNumTv;
    this.comboNumView = comboNumView;
    this.comboView = comboView;
    this.firstRechargeView = firstRechargeView;
    this.giftLevelView = giftLevelView;
    this.giftTipIv = giftTipIv;
    this.giftTipView = giftTipView;
    this.goldView = goldView;
    this.luckGiftInfoView = luckGiftInfoView;
    this.luckyGiftWinEffectParentView = luckyGiftWinEffectParentView;
    this.luckyGiftWinEffectView = luckyGiftWinEffectView;
    this.luckyGiftWinSvgaParentView = luckyGiftWinSvgaParentView;
    this.luckyGiftWinSvgaView = luckyGiftWinSvgaView;
    this.panelBackpackEmpty = panelBackpackEmpty;
    this.panelBackpackViewpager = panelBackpackViewpager;
    this.panelComboLayout = panelComboLayout;
    this.panelComboSvgaView = panelComboSvgaView;
    this.panelComboText = panelComboText;
    this.panelGiftListParent = panelGiftListParent;
    this.panelHeaderLayout = panelHeaderLayout;
    this.panelInterceptLayout = panelInterceptLayout;
    this.panelLine = panelLine;
    this.panelSendGift = panelSendGift;
    this.panelSendNumLayout = panelSendNumLayout;
    this.panelViewpagerIndicator = panelViewpagerIndicator;
    this.parentLayout = parentLayout;
    this.productCount = productCount;
    this.productCountIv = productCountIv;
    this.productCountView = productCountView;
    this.rootLayout = rootLayout;
    this.sendLayout = sendLayout;
    this.seriesGiftView = seriesGiftView;
    this.silverView = silverView;
    this.tabDivider = tabDivider;
    this.closeView = closeView;
  }

  /**
   * Java's covariant return lets this narrow the interface's View result to RelativeLayout, so
   * callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToRoot false, so the inflater only uses parent to build layout
   * params, and then adds the root itself when asked. parent must be non-null when attachToParent
   * is true, or addView throws. With a null parent the root gets no layout params from a parent.
   */
  @NonNull
  public static GiftPanelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gift_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes through the same id checks as any other root, so a layout that lacks an
    // expected id fails at this point rather than later on first use.
    return bind(root);
  }

  /**
   * The ids are looked up in a fixed order, and the first absent one ends the search, so later ids
   * are never checked. A view found under an id but belonging to another class fails with a
   * ClassCastException at the assignment, because findChildViewById takes its return type from the
   * target variable, and that case never reaches the named message below.
   */
  @NonNull
  public static GiftPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, past the constructor call, to the error
    // code after it, with id still holding the id that failed. The block can only be left through
    // a break or the return at its end.
    missingId: {
      id = R.id.backpack_frame_view;
      // findChildViewById searches the children of rootView, so the root's own id is never
      // matched. If rootView is not a ViewGroup nothing is found and the error names this first
      // id.
      RelativeLayout backpackFrameView = ViewBindings.findChildViewById(rootView, id);
      if (backpackFrameView == null) {
        break missingId;
      }

      id = R.id.backpack_name;
      TypeCompatTextView backpackName = ViewBindings.findChildViewById(rootView, id);
      if (backpackName == null) {
        break missingId;
      }

      id = R.id.backpack_tag;
      TypeCompatTextView backpackTag = ViewBindings.findChildViewById(rootView, id);
      if (backpackTag == null) {
        break missingId;
      }

      id = R.id.backpack_view;
      ImageView backpackView = ViewBindings.findChildViewById(rootView, id);
      if (backpackView == null) {
        break missingId;
      }

      id = R.id.bar_recyclerview;
      RecyclerView barRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (barRecyclerview == null) {
        break missingId;
      }

      id = R.id.charge_package_iv;
      ImageView chargePackageIv = ViewBindings.findChildViewById(rootView, id);
      if (chargePackageIv == null) {
        break missingId;
      }

      id = R.id.charge_package_view;
      LinearLayout chargePackageView = ViewBindings.findChildViewById(rootView, id);
      if (chargePackageView == null) {
        break missingId;
      }

      id = R.id.charge_title_arrow_iv;
      ImageView chargeTitleArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (chargeTitleArrowIv == null) {
        break missingId;
      }

      id = R.id.charge_title_tv;
      TypeCompatTextView chargeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (chargeTitleTv == null) {
        break missingId;
      }

      id = R.id.combo_countdown_view;
      // Found by id like every other entry; its countdown state is not touched here, so it starts
      // with whatever the layout defines.
      CircleCountdownView comboCountdownView = ViewBindings.findChildViewById(rootView, id);
      if (comboCountdownView == null) {
        break missingId;
      }

      id = R.id.combo_num_tv;
      TypeStrokeTextView comboNumTv = ViewBindings.findChildViewById(rootView, id);
      if (comboNumTv == null) {
        break missingId;
      }

      id = R.id.combo_num_view;
      LinearLayout comboNumView = ViewBindings.findChildViewById(rootView, id);
      if (comboNumView == null) {
        break missingId;
      }

      id = R.id.combo_view;
      FrameLayout comboView = ViewBindings.findChildViewById(rootView, id);
      if (comboView == null) {
        break missingId;
      }

      id = R.id.first_recharge_view;
      TypeCompatTextView firstRechargeView = ViewBindings.findChildViewById(rootView, id);
      if (firstRechargeView == null) {
        break missingId;
      }

      id = R.id.gift_level_view;
      GiftLevelView giftLevelView = ViewBindings.findChildViewById(rootView, id);
      if (giftLevelView == null) {
        break missingId;
      }

      id = R.id.gift_tip_iv;
      ImageView giftTipIv = ViewBindings.findChildViewById(rootView, id);
      if (giftTipIv == null) {
        break missingId;
      }

      id = R.id.gift_tip_view;
      RoundCornerFrameLayout giftTipView = ViewBindings.findChildViewById(rootView, id);
      if (giftTipView == null) {
        break missingId;
      }

      id = R.id.gold_view;
      SendGiftCoinTypeView goldView = ViewBindings.findChildViewById(rootView, id);
      if (goldView == null) {
        break missingId;
      }

      id = R.id.luck_gift_info_view;
      LuckGiftInfoView luckGiftInfoView = ViewBindings.findChildViewById(rootView, id);
      if (luckGiftInfoView == null) {
        break missingId;
      }

      id = R.id.lucky_gift_win_effect_parent_view;
      FrameLayout luckyGiftWinEffectParentView = ViewBindings.findChildViewById(rootView, id);
      if (luckyGiftWinEffectParentView == null) {
        break missingId;
      }

      id = R.id.lucky_gift_win_effect_view;
      // Both lucky-gift animation views share the LayUpSVGAImageView type, so only their distinct
      // ids keep them apart.
      LayUpSVGAImageView luckyGiftWinEffectView = ViewBindings.findChildViewById(rootView, id);
      if (luckyGiftWinEffectView == null) {
        break missingId;
      }

      id = R.id.lucky_gift_win_svga_parent_view;
      FrameLayout luckyGiftWinSvgaParentView = ViewBindings.findChildViewById(rootView, id);
      if (luckyGiftWinSvgaParentView == null) {
        break missingId;
      }

      id = R.id.lucky_gift_win_svga_view;
      LayUpSVGAImageView luckyGiftWinSvgaView = ViewBindings.findChildViewById(rootView, id);
      if (luckyGiftWinSvgaView == null) {
        break missingId;
      }

      id = R.id.panel_backpack_empty;
      LinearLayout panelBackpackEmpty = ViewBindings.findChildViewById(rootView, id);
      if (panelBackpackEmpty == null) {
        break missingId;
      }

      id = R.id.panel_backpack_viewpager;
      RtlViewPager panelBackpackViewpager = ViewBindings.findChildViewById(rootView, id);
      if (panelBackpackViewpager == null) {
        break missingId;
      }

      id = R.id.panel_combo_layout;
      LinearLayout panelComboLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelComboLayout == null) {
        break missingId;
      }

      id = R.id.panel_combo_svga_view;
      SVGAImageView panelComboSvgaView = ViewBindings.findChildViewById(rootView, id);
      if (panelComboSvgaView == null) {
        break missingId;
      }

      id = R.id.panel_combo_text;
      TypeCompatTextView panelComboText = ViewBindings.findChildViewById(rootView, id);
      if (panelComboText == null) {
        break missingId;
      }

      id = R.id.panel_gift_list_parent;
      FrameLayout panelGiftListParent = ViewBindings.findChildViewById(rootView, id);
      if (panelGiftListParent == null) {
        break missingId;
      }

      id = R.id.panel_header_layout;
      FrameLayout panelHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelHeaderLayout == null) {
        break missingId;
      }

      id = R.id.panel_intercept_layout;
      FrameLayout panelInterceptLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelInterceptLayout == null) {
        break missingId;
      }

      id = R.id.panel_line;
      // Plain View type, so any view class placed under this id passes the check.
      View panelLine = ViewBindings.findChildViewById(rootView, id);
      if (panelLine == null) {
        break missingId;
      }

      id = R.id.panel_send_gift;
      TypeCompatTextView panelSendGift = ViewBindings.findChildViewById(rootView, id);
      if (panelSendGift == null) {
        break missingId;
      }

      id = R.id.panel_send_num_layout;
      SendNumView panelSendNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelSendNumLayout == null) {
        break missingId;
      }

      id = R.id.panel_viewpager_indicator;
      ViewPagerIndicator panelViewpagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (panelViewpagerIndicator == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      FrameLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.product_count;
      TypeCompatTextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.product_count_iv;
      ImageView productCountIv = ViewBindings.findChildViewById(rootView, id);
      if (productCountIv == null) {
        break missingId;
      }

      id = R.id.product_count_view;
      LinearLayout productCountView = ViewBindings.findChildViewById(rootView, id);
      if (productCountView == null) {
        break missingId;
      }

      // The cast comes after the product lookups, so a root of the wrong class still reports a
      // missing earlier id first. If all of those ids exist, a root that is not a RelativeLayout
      // fails here with a ClassCastException instead of the named message.
      RelativeLayout rootView2 = (RelativeLayout) rootView;

      // Lookups keep searching through rootView, the uncast reference; rootView2 is the same
      // object under a narrower type.
      id = R.id.send_layout;
      FrameLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.series_gift_view;
      SeriesGiftView seriesGiftView = ViewBindings.findChildViewById(rootView, id);
      if (seriesGiftView == null) {
        break missingId;
      }

      id = R.id.silver_view;
      SendGiftCoinTypeView silverView = ViewBindings.findChildViewById(rootView, id);
      if (silverView == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      // This is the last id checked, and only when it succeeds is every local definitely assigned,
      // which the constructor call below needs in order to compile.
      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // rootView2 is passed twice, once as the binding root and once for rootLayout, so both
      // fields hold one object.
      return new GiftPanelBinding(rootView2, backpackFrameView, backpackName,
          backpackTag, backpackView, barRecyclerview, chargePackageIv, chargePackageView,
          chargeTitleArrowIv, chargeTitleTv, comboCountdownView, comboNumTv, comboNumView,
          comboView, firstRechargeView, giftLevelView, giftTipIv, giftTipView, goldView,
          luckGiftInfoView, luckyGiftWinEffectParentView, luckyGiftWinEffectView,
          luckyGiftWinSvgaParentView, luckyGiftWinSvgaView, panelBackpackEmpty,
          panelBackpackViewpager, panelComboLayout, panelComboSvgaView, panelComboText,
          panelGiftListParent, panelHeaderLayout, panelInterceptLayout, panelLine, panelSendGift,
          panelSendNumLayout, panelViewpagerIndicator, parentLayout, productCount, productCountIv,
          productCountView, rootView2, sendLayout, seriesGiftView, silverView, tabDivider,
          closeView);
    }
    // id still holds the id recorded just before the failed lookup; getResourceName turns it into
    // the package:type/entry form, and it throws Resources.NotFoundException if the id has no name
    // in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
