/*
 * Holds typed references to the child views of the pay_confirm_layout resource, so callers use
 * fields instead of repeated id lookups. inflate builds the view tree from that layout, optionally
 * adds it to a parent, and passes the new root to bind. bind looks up each of the 28 child ids
 * beneath that root in a fixed order. It then either hands every found view to the constructor or
 * throws, naming the first id it could not find. The binding stores the same view instances that
 * sit in the hierarchy, so changes made through its fields show on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.webview.RoundCornerFrameLayout;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayConfirmBinding implements ViewBinding {
  @NonNull
  public final View bottomDividerView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout confirmBasePriceView;

  @NonNull
  public final TypeCompatTextView confirmBonusCoinsCount;

  @NonNull
  public final ImageView confirmBonusCoinsCountIv;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view its layout declaration
   * references, so a whole set of views can be shown or hidden through this one field.
   */
  @NonNull
  public final Group confirmBonusCoinsGroupView;

  @NonNull
  public final TypeCompatTextView confirmBonusCoinsTv;

  @NonNull
  public final TypeCompatTextView confirmCoinsCount;

  @NonNull
  public final ImageView confirmCoinsCountIv;

  /**
   * Also a Group, so the same visibility rule applies here: one visibility change covers all views
   * it references in the layout.
   */
  @NonNull
  public final Group confirmCoinsGroupView;

  @NonNull
  public final TypeCompatTextView confirmCoinsTv;

  @NonNull
  public final TypeCompatTextView confirmFeePriceCountTv;

  @NonNull
  public final TypeCompatTextView confirmFeePriceTitleTv;

  @NonNull
  public final LinearLayout confirmFeePriceView;

  /**
   * Typed as LinearLayout despite the Tv suffix; bind casts the view found under confirmPayTv to
   * LinearLayout, so the layout must declare that id on a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout confirmPayTv;

  @NonNull
  public final TypeCompatTextView confirmPriceCountTv;

  @NonNull
  public final TypeCompatTextView confirmPriceTitleTv;

  @NonNull
  public final ImageView confirmTotalCoinsIv;

  @NonNull
  public final TypeCompatTextView confirmTotalCoinsTv;

  @NonNull
  public final TypeCompatTextView confirmTotalPriceTv;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView payTypeImageIv;

  @NonNull
  public final TypeCompatTextView payTypeNameTv;

  @NonNull
  public final TypeCompatTextView providerTv;

  @NonNull
  public final TypeCompatTextView purchaseItemView;

  @NonNull
  public final ImageView safetyIv;

  @NonNull
  public final TypeCompatTextView tagTv;

  @NonNull
  public final RoundCornerFrameLayout tagViewFrame;

  /**
   * Top of the inflated tree; bind casts the root it receives to ConstraintLayout, which lets
   * getRoot return this narrower type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Stores each reference exactly as given, with no lookup or null check of its own; bind calls it
   * only after every lookup has returned a non-null view.
   */
  public PayConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDividerView,
      @NonNull ImageView closeIv, @NonNull LinearLayout confirmBasePriceView,
      @NonNull TypeCompatTextView confirmBonusCoinsCount,
      @NonNull ImageView confirmBonusCoinsCountIv, @NonNull Group confirmBonusCoinsGroupView,
      @NonNull TypeCompatTextView confirmBonusCoinsTv,
      @NonNull TypeCompatTextView confirmCoinsCount, @NonNull ImageView confirmCoinsCountIv,
      @NonNull Group confirmCoinsGroupView, @NonNull TypeCompatTextView confirmCoinsTv,
      @NonNull TypeCompatTextView confirmFeePriceCountTv,
      @NonNull TypeCompatTextView confirmFeePriceTitleTv,
      @NonNull LinearLayout confirmFeePriceView, @NonNull LinearLayout confirmPayTv,
      @NonNull TypeCompatTextView confirmPriceCountTv,
      @NonNull TypeCompatTextView confirmPriceTitleTv, @NonNull ImageView confirmTotalCoinsIv,
      @NonNull TypeCompatTextView confirmTotalCoinsTv,
      @NonNull TypeCompatTextView confirmTotalPriceTv, @NonNull View dividerView,
      @NonNull ImageView payTypeImageIv, @NonNull TypeCompatTextView payTypeNameTv,
      @NonNull TypeCompatTextView providerTv, @NonNull TypeCompatTextView purchaseItemView,
      @NonNull ImageView safetyIv, @NonNull TypeCompatTextView tagTv,
      @NonNull RoundCornerFrameLayout tagViewFrame) {
    this.rootView = rootView;
    this.bottomDividerView = bottomDividerView;
    this.closeIv = closeIv;
    this.confirmBasePriceView = confirmBasePriceView;
    this.confirmBonusCoinsCount = confirmBonusCoinsCount;
    this.confirmBonusCoinsCountIv = confirmBonusCoinsCountIv;
    this.confirmBonusCoinsGroupView = confirmBonusCoinsGroupView;
    this.confirmBonusCoinsTv = confirmBonusCoinsTv;
    this.confirmCoinsCount = confirmCoinsCount;
    this.confirmCoinsCountIv = confirmCoinsCountIv;
    this.confirmCoinsGroupView = confirmCoinsGroupView;
    this.confirmCoinsTv = confirmCoinsTv;
    this.confirmFeePriceCountTv = confirmFeePriceCountTv;
    this.confirmFeePriceTitleTv = confirmFeePriceTitleTv;
    this.confirmFeePriceView = confirmFeePriceView;
    this.confirmPayTv = confirmPayTv;
    this.confirmPriceCountTv = confirmPriceCountTv;
    this.confirmPriceTitleTv = confirmPriceTitleTv;
    this.confirmTotalCoinsIv = confirmTotalCoinsIv;
    this.confirmTotalCoinsTv = confirmTotalCoinsTv;
    this.confirmTotalPriceTv = confirmTotalPriceTv;
    this.dividerView = dividerView;
    this.payTypeImageIv = payTypeImageIv;
    this.payTypeNameTv = payTypeNameTv;
    this.providerTv = providerTv;
    this.purchaseItemView = purchaseItemView;
    this.safetyIv = safetyIv;
    this.tagTv = tagTv;
    this.tagViewFrame = tagViewFrame;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
   * root by hand when attachToParent is true. parent may be null only when attachToParent is
   * false, because addView is called on it otherwise. Binding runs after the add, against the same
   * subtree either way.
   */
  @NonNull
  public static PayConfirmBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself, and
   * returns null when an id is absent. This method turns such a null into an exception, so it
   * never returns null and every field of the result is populated.
   */
  @NonNull
  public static PayConfirmBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the error path with id still holding the failing resource id. Reaching the return
    // inside means all 28 lookups succeeded.
    missingId: {
      // Lookups run in this fixed order and stop at the first absence. For example, if both
      // closeIv and tagTv were missing, only closeIv would be reported.
      id = R.id.bottom_divider_view;
      View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerView == null) {
        break missingId;
      }

      id = R.id.closeIv;
      // The cast happens before the null check: a view that has this id but a different class
      // throws ClassCastException, not the named missing-view error below.
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmBasePriceView;
      LinearLayout confirmBasePriceView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmBasePriceView == null) {
        break missingId;
      }

      id = R.id.confirm_bonus_coins_count;
      TypeCompatTextView confirmBonusCoinsCount = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmBonusCoinsCount == null) {
        break missingId;
      }

      id = R.id.confirm_bonus_coins_count_iv;
      ImageView confirmBonusCoinsCountIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (confirmBonusCoinsCountIv == null) {
        break missingId;
      }

      id = R.id.confirm_bonus_coins_group_view;
      Group confirmBonusCoinsGroupView = (Group) ViewBindings.findChildViewById(rootView, id);
      if (confirmBonusCoinsGroupView == null) {
        break missingId;
      }

      id = R.id.confirm_bonus_coins_tv;
      TypeCompatTextView confirmBonusCoinsTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmBonusCoinsTv == null) {
        break missingId;
      }

      id = R.id.confirm_coins_count;
      TypeCompatTextView confirmCoinsCount = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmCoinsCount == null) {
        break missingId;
      }

      id = R.id.confirm_coins_count_iv;
      ImageView confirmCoinsCountIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (confirmCoinsCountIv == null) {
        break missingId;
      }

      id = R.id.confirm_coins_group_view;
      Group confirmCoinsGroupView = (Group) ViewBindings.findChildViewById(rootView, id);
      if (confirmCoinsGroupView == null) {
        break missingId;
      }

      id = R.id.confirm_coins_tv;
      TypeCompatTextView confirmCoinsTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmCoinsTv == null) {
        break missingId;
      }

      id = R.id.confirmFeePriceCountTv;
      TypeCompatTextView confirmFeePriceCountTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmFeePriceCountTv == null) {
        break missingId;
      }

      id = R.id.confirmFeePriceTitleTv;
      TypeCompatTextView confirmFeePriceTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmFeePriceTitleTv == null) {
        break missingId;
      }

      id = R.id.confirmFeePriceView;
      LinearLayout confirmFeePriceView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmFeePriceView == null) {
        break missingId;
      }

      id = R.id.confirmPayTv;
      LinearLayout confirmPayTv = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmPayTv == null) {
        break missingId;
      }

      id = R.id.confirmPriceCountTv;
      TypeCompatTextView confirmPriceCountTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmPriceCountTv == null) {
        break missingId;
      }

      id = R.id.confirmPriceTitleTv;
      TypeCompatTextView confirmPriceTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmPriceTitleTv == null) {
        break missingId;
      }

      id = R.id.confirmTotalCoinsIv;
      ImageView confirmTotalCoinsIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTotalCoinsIv == null) {
        break missingId;
      }

      id = R.id.confirmTotalCoinsTv;
      TypeCompatTextView confirmTotalCoinsTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTotalCoinsTv == null) {
        break missingId;
      }

      id = R.id.confirmTotalPriceTv;
      TypeCompatTextView confirmTotalPriceTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTotalPriceTv == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.payTypeImageIv;
      ImageView payTypeImageIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (payTypeImageIv == null) {
        break missingId;
      }

      id = R.id.payTypeNameTv;
      TypeCompatTextView payTypeNameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (payTypeNameTv == null) {
        break missingId;
      }

      id = R.id.providerTv;
      TypeCompatTextView providerTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (providerTv == null) {
        break missingId;
      }

      id = R.id.purchase_item_view;
      TypeCompatTextView purchaseItemView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemView == null) {
        break missingId;
      }

      id = R.id.safety_iv;
      ImageView safetyIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (safetyIv == null) {
        break missingId;
      }

      id = R.id.tagTv;
      TypeCompatTextView tagTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.tagViewFrame;
      RoundCornerFrameLayout tagViewFrame = (RoundCornerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagViewFrame == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all children are found; a root of
      // another type fails with ClassCastException even when every child is present.
      return new PayConfirmBinding((ConstraintLayout) rootView, bottomDividerView, closeIv,
          confirmBasePriceView, confirmBonusCoinsCount, confirmBonusCoinsCountIv,
          confirmBonusCoinsGroupView, confirmBonusCoinsTv, confirmCoinsCount,
          confirmCoinsCountIv, confirmCoinsGroupView, confirmCoinsTv, confirmFeePriceCountTv,
          confirmFeePriceTitleTv, confirmFeePriceView, confirmPayTv, confirmPriceCountTv,
          confirmPriceTitleTv, confirmTotalCoinsIv, confirmTotalCoinsTv, confirmTotalPriceTv,
          dividerView, payTypeImageIv, payTypeNameTv, providerTv, purchaseItemView, safetyIv,
          tagTv, tagViewFrame);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception is the only signal for a missing view; callers cannot get a partially filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
