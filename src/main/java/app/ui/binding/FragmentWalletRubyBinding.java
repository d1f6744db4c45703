/*
 * Binds the fragment_wallet_ruby layout to typed fields. inflate builds the tree, and bind looks
 * up twenty-four required children by ID, storing them with the root in a new instance whose
 * fields are final. Unlike the bindings with a ConstraintLayout root, this one's root is a
 * LinearLayout, which getRoot returns and the constructor requires. Lookups follow the
 * alphabetical order of the ID names and stop at the first absent one, so bind's
 * NullPointerException names the alphabetically first missing view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.EmptyView;
import com.live.honey.view.RtlImageView;
import com.live.honeylite.R;

public final class FragmentWalletRubyBinding implements ViewBinding {
  /**
   * The view bind was called with, kept under its concrete LinearLayout type so getRoot can return
   * it without a cast.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout applyForWithdrawalBtn;

  @NonNull
  public final TypeCompatTextView applyWithdrawalTv;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TypeCompatTextView exchangeTitleTv;

  @NonNull
  public final TypeCompatTextView gemTitle;

  @NonNull
  public final TypeCompatTextView goldCurrencyTv;

  @NonNull
  public final RelativeLayout goldWithdrawalView;

  @NonNull
  public final RelativeLayout headerView;

  /**
   * imageview01 and imageview02 differ in class: this is a plain ImageView, while imageview02 is
   * an RtlImageView, and bind requests each under that type.
   */
  @NonNull
  public final ImageView imageview01;

  @NonNull
  public final RtlImageView imageview02;

  @NonNull
  public final TypeCompatTextView oneDescTv;

  @NonNull
  public final ConstraintLayout rubyContainerView;

  @NonNull
  public final TypeCompatTextView rubyCountTv;

  @NonNull
  public final RtlImageView rubyHeaderView;

  /**
   * Held under its library type SwipeRefreshLayout and found by the sc_swipe_refresh_layout ID. It
   * is located below the root, not the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout scSwipeRefreshLayout;

  @NonNull
  public final TypeCompatTextView silverCountTv;

  @NonNull
  public final ImageView silverExchangeIv;

  @NonNull
  public final RelativeLayout silverExchangeView;

  @NonNull
  public final LinearLayout silverView;

  @NonNull
  public final LinearLayout tvGemCountView;

  @NonNull
  public final TypeCompatTextView twoDescTv;

  @NonNull
  public final TypeCompatTextView withdrawRecordTv;

  @NonNull
  public final LinearLayout withdrawRecordView;

  @NonNull
  public final TypeCompatTextView withdrawRulesTv;

  /**
   * Takes twenty-five views positionally, with the root first. Many share TypeCompatTextView,
   * LinearLayout or RelativeLayout, so the compiler will not flag arguments swapped between
   * same-typed slots, and bind's final call must keep this exact order.
   */
  public FragmentWalletRubyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout applyForWithdrawalBtn, @NonNull TypeCompatTextView applyWithdrawalTv,
      @NonNull EmptyView emptyView, @NonNull TypeCompatTextView exchangeTitleTv,
      @NonNull TypeCompatTextView gemTitle, @NonNull TypeCompatTextView goldCurrencyTv,
      @NonNull RelativeLayout goldWithdrawalView, @NonNull RelativeLayout headerView,
      @NonNull ImageView imageview01, @NonNull RtlImageView imageview02,
      @NonNull TypeCompatTextView oneDescTv, @NonNull ConstraintLayout rubyContainerView,
      @NonNull TypeCompatTextView rubyCountTv, @NonNull RtlImageView rubyHeaderView,
      @NonNull SwipeRefreshLayout scSwipeRefreshLayout, @NonNull TypeCompatTextView silverCountTv,
      @NonNull ImageView silverExchangeIv, @NonNull RelativeLayout silverExchangeView,
      @NonNull LinearLayout silverView, @NonNull LinearLayout tvGemCountView,
      @NonNull TypeCompatTextView twoDescTv, @NonNull TypeCompatTextView withdrawRecordTv,
      @NonNull LinearLayout withdrawRecordView, @NonNull TypeCompatTextView withdrawRulesTv) {
    this.rootView = rootView;
    this.applyForWithdrawalBtn = applyForWithdrawalBtn;
    this.applyWithdrawalTv = applyWithdrawalTv;
    this.emptyView = emptyView;
    this.exchangeTitleTv = exchangeTitleTv;
    this.gemTitle = gemTitle;
    this.goldCurrencyTv = goldCurrencyTv;
    this.goldWithdrawalView = goldWithdrawalView;
    this.headerView = headerView;
    this.imageview01 = imageview01;
    this.imageview02 = imageview02;
    this.oneDescTv = oneDescTv;
    this.rubyContainerView = rubyContainerView;
    this.rubyCountTv = rubyCountTv;
    this.rubyHeaderView = rubyHeaderView;
    this.scSwipeRefreshLayout = scSwipeRefreshLayout;
    this.silverCountTv = silverCountTv;
    this.silverExchangeIv = silverExchangeIv;
    this.silverExchangeView = silverExchangeView;
    this.silverView = silverView;
    this.tvGemCountView = tvGemCountView;
    this.twoDescTv = twoDescTv;
    this.withdrawRecordTv = withdrawRecordTv;
    this.withdrawRecordView = withdrawRecordView;
    this.withdrawRulesTv = withdrawRulesTv;
  }

  /**
   * Narrows the View return type declared by ViewBinding to LinearLayout, so callers get the
   * concrete root type without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletRubyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing attach=false makes inflate return the layout's LinearLayout root instead of parent,
    // which bind needs for its cast. parent still supplies layout params, and it must be non-null
    // when attachToParent is true since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_wallet_ruby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so with attachToParent true a missing child throws only after
    // the root was already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentWalletRubyBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and overwritten before each of the twenty-four
    // searches, so when any break exits the block it still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.apply_for_withdrawal_btn;
      // findChildViewById searches the views below rootView and is generic, so the declared type
      // picks the return type. A view of another class under this ID triggers ClassCastException
      // here instead of the missing-ID message.
      FrameLayout applyForWithdrawalBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyForWithdrawalBtn == null) {
        break missingId;
      }

      id = R.id.apply_withdrawal_tv;
      TypeCompatTextView applyWithdrawalTv = ViewBindings.findChildViewById(rootView, id);
      if (applyWithdrawalTv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.exchange_title_tv;
      TypeCompatTextView exchangeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (exchangeTitleTv == null) {
        break missingId;
      }

      id = R.id.gem_title;
      TypeCompatTextView gemTitle = ViewBindings.findChildViewById(rootView, id);
      if (gemTitle == null) {
        break missingId;
      }

      id = R.id.gold_currency_tv;
      TypeCompatTextView goldCurrencyTv = ViewBindings.findChildViewById(rootView, id);
      if (goldCurrencyTv == null) {
        break missingId;
      }

      id = R.id.gold_withdrawal_view;
      RelativeLayout goldWithdrawalView = ViewBindings.findChildViewById(rootView, id);
      if (goldWithdrawalView == null) {
        break missingId;
      }

      id = R.id.header_view;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.imageview_01;
      ImageView imageview01 = ViewBindings.findChildViewById(rootView, id);
      if (imageview01 == null) {
        break missingId;
      }

      id = R.id.imageview_02;
      RtlImageView imageview02 = ViewBindings.findChildViewById(rootView, id);
      if (imageview02 == null) {
        break missingId;
      }

      id = R.id.one_desc_tv;
      TypeCompatTextView oneDescTv = ViewBindings.findChildViewById(rootView, id);
      if (oneDescTv == null) {
        break missingId;
      }

      id = R.id.ruby_container_view;
      ConstraintLayout rubyContainerView = ViewBindings.findChildViewById(rootView, id);
      if (rubyContainerView == null) {
        break missingId;
      }

      id = R.id.ruby_count_tv;
      TypeCompatTextView rubyCountTv = ViewBindings.findChildViewById(rootView, id);
      if (rubyCountTv == null) {
        break missingId;
      }

      id = R.id.ruby_header_view;
      RtlImageView rubyHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (rubyHeaderView == null) {
        break missingId;
      }

      // Example of the stop-at-first rule: if both sc_swipe_refresh_layout and withdraw_rules_tv
      // were absent, the break here would end the lookups and only sc_swipe_refresh_layout would
      // be reported.
      id = R.id.sc_swipe_refresh_layout;
      SwipeRefreshLayout scSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (scSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.silver_count_tv;
      TypeCompatTextView silverCountTv = ViewBindings.findChildViewById(rootView, id);
      if (silverCountTv == null) {
        break missingId;
      }

      id = R.id.silver_exchange_iv;
      ImageView silverExchangeIv = ViewBindings.findChildViewById(rootView, id);
      if (silverExchangeIv == null) {
        break missingId;
      }

      id = R.id.silver_exchange_view;
      RelativeLayout silverExchangeView = ViewBindings.findChildViewById(rootView, id);
      if (silverExchangeView == null) {
        break missingId;
      }

      id = R.id.silver_view;
      LinearLayout silverView = ViewBindings.findChildViewById(rootView, id);
      if (silverView == null) {
        break missingId;
      }

      id = R.id.tv_gem_count_view;
      LinearLayout tvGemCountView = ViewBindings.findChildViewById(rootView, id);
      if (tvGemCountView == null) {
        break missingId;
      }

      id = R.id.two_desc_tv;
      TypeCompatTextView twoDescTv = ViewBindings.findChildViewById(rootView, id);
      if (twoDescTv == null) {
        break missingId;
      }

      id = R.id.withdraw_record_tv;
      TypeCompatTextView withdrawRecordTv = ViewBindings.findChildViewById(rootView, id);
      if (withdrawRecordTv == null) {
        break missingId;
      }

      id = R.id.withdraw_record_view;
      LinearLayout withdrawRecordView = ViewBindings.findChildViewById(rootView, id);
      if (withdrawRecordView == null) {
        break missingId;
      }

      id = R.id.withdraw_rules_tv;
      TypeCompatTextView withdrawRulesTv = ViewBindings.findChildViewById(rootView, id);
      if (withdrawRulesTv == null) {
        break missingId;
      }

      // Reached only after every lookup found its view. The cast of rootView requires the layout's
      // top element to be a LinearLayout, so binding any other root type throws ClassCastException
      // here.
      return new FragmentWalletRubyBinding((LinearLayout) rootView, applyForWithdrawalBtn,
          applyWithdrawalTv, emptyView, exchangeTitleTv, gemTitle, goldCurrencyTv,
          goldWithdrawalView, headerView, imageview01, imageview02, oneDescTv, rubyContainerView,
          rubyCountTv, rubyHeaderView, scSwipeRefreshLayout, silverCountTv, silverExchangeIv,
          silverExchangeView, silverView, tvGemCountView, twoDescTv, withdrawRecordTv,
          withdrawRecordView, withdrawRulesTv);
    }
    // getResourceName turns the saved numeric ID into its full resource name for the message. The
    // exception type is NullPointerException, so a caller that wants to handle a missing view has
    // to catch that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
