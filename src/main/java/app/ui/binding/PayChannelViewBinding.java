/*
 * Binds a payment channel row whose root is a RelativeLayout holding twelve required children:
 * text views for amounts, fee, name, provider and a tag, image views for amount, logo and an
 * operation icon, two linear containers, a divider and a LabelsListView. inflate builds the tree
 * detached, optionally attaches it to parent, and passes the root to bind. bind resolves the
 * children one by one in a fixed order and constructs the binding only when every one is present;
 * otherwise it throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.wallet.view.LabelsListView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code layout_pay_channel_view.xml}.
 */
public final class PayChannelViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TypeCompatTextView amountAddTv;

  @NonNull
  public final LinearLayout amountDiffView;

  @NonNull
  public final ImageView amountIv;

  /**
   * Kept as a plain View, so no type is assumed for the divider beyond View.
   */
  @NonNull
  public final View channelDividerView;

  @NonNull
  public final LinearLayout channelView;

  @NonNull
  public final TypeCompatTextView feeMoneyTv;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TypeCompatTextView nameView;

  @NonNull
  public final ImageView operationView;

  /**
   * The only child typed as LabelsListView; its cast in bind throws ClassCastException if
   * pay_channel_view resolves to another view type.
   */
  @NonNull
  public final LabelsListView payChannelView;

  @NonNull
  public final TypeCompatTextView providerTv;

  @NonNull
  public final TypeCompatTextView specialTagTv;

  /**
   * Arguments follow the same order as the lookups in bind, and the root comes first.
   */
  public PayChannelViewBinding(@NonNull RelativeLayout rootView, @NonNull TypeCompatTextView amountAddTv,
      @NonNull LinearLayout amountDiffView, @NonNull ImageView amountIv,
      @NonNull View channelDividerView, @NonNull LinearLayout channelView,
      @NonNull TypeCompatTextView feeMoneyTv, @NonNull ImageView logoView,
      @NonNull TypeCompatTextView nameView, @NonNull ImageView operationView,
      @NonNull LabelsListView payChannelView, @NonNull TypeCompatTextView providerTv,
      @NonNull TypeCompatTextView specialTagTv) {
    this.rootView = rootView;
    this.amountAddTv = amountAddTv;
    this.amountDiffView = amountDiffView;
    this.amountIv = amountIv;
    this.channelDividerView = channelDividerView;
    this.channelView = channelView;
    this.feeMoneyTv = feeMoneyTv;
    this.logoView = logoView;
    this.nameView = nameView;
    this.operationView = operationView;
    this.payChannelView = payChannelView;
    this.providerTv = providerTv;
    this.specialTagTv = specialTagTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayChannelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent shape the layout parameters without attaching;
    // attachment happens below only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pay_channel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayChannelViewBinding bind(@NonNull View rootView) {
    int id;
    // The block runs twelve lookups; any null result breaks out with id set to the failing lookup,
    // so code after the block is reached only on failure.
    missingId: {
      // The first lookup; if amount_add_tv is absent, no other child is searched for and the
      // exception names amount_add_tv.
      id = R.id.amount_add_tv;
      TypeCompatTextView amountAddTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountAddTv == null) {
        break missingId;
      }

      id = R.id.amount_diff_view;
      LinearLayout amountDiffView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountDiffView == null) {
        break missingId;
      }

      id = R.id.amount_iv;
      ImageView amountIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (amountIv == null) {
        break missingId;
      }

      id = R.id.channel_divider_view;
      // Unlike the other lookups this one is not cast, matching the plain View field type.
      View channelDividerView = ViewBindings.findChildViewById(rootView, id);
      if (channelDividerView == null) {
        break missingId;
      }

      id = R.id.channel_view;
      LinearLayout channelView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (channelView == null) {
        break missingId;
      }

      id = R.id.fee_money_tv;
      TypeCompatTextView feeMoneyTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (feeMoneyTv == null) {
        break missingId;
      }

      id = R.id.logo_view;
      ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TypeCompatTextView nameView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.operation_view;
      ImageView operationView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (operationView == null) {
        break missingId;
      }

      id = R.id.pay_channel_view;
      // A match of the wrong type fails here with ClassCastException instead of the missing-view
      // message, because the cast is applied before the null check.
      LabelsListView payChannelView = (LabelsListView) ViewBindings.findChildViewById(rootView, id);
      if (payChannelView == null) {
        break missingId;
      }

      id = R.id.provider_tv;
      TypeCompatTextView providerTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (providerTv == null) {
        break missingId;
      }

      id = R.id.special_tag_tv;
      TypeCompatTextView specialTagTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (specialTagTv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null; the RelativeLayout cast is the last
      // check made on the root.
      return new PayChannelViewBinding((RelativeLayout) rootView, amountAddTv, amountDiffView,
          amountIv, channelDividerView, channelView, feeMoneyTv, logoView, nameView, operationView,
          payChannelView, providerTv, specialTagTv);
    }
    // getResourceName converts id to its full resource name for the message; the failure is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
