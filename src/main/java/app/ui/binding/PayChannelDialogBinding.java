/*
 * Binds the nine named child views of the dialog_pay_channel_layout layout: an amount image and
 * text with their container, a close icon, title and money texts, two channel containers and a
 * product info block. inflate builds the layout under an optional parent and hands it to bind.
 * bind resolves the nine children in a fixed order and casts each to its declared type, and only a
 * tree in which every one is present yields a binding. The fields are final, so a binding always
 * refers to the views it was created from.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayChannelDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView amountIv;

  @NonNull
  public final TypeCompatTextView amountTv;

  @NonNull
  public final LinearLayout amountView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TypeCompatTextView infoTitleTv;

  @NonNull
  public final TypeCompatTextView moneyTv;

  @NonNull
  public final RelativeLayout payChannelParentView;

  @NonNull
  public final LinearLayout payChannelView;

  @NonNull
  public final ConstraintLayout productBaseInfoView;

  public PayChannelDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView amountIv,
      @NonNull TypeCompatTextView amountTv, @NonNull LinearLayout amountView,
      @NonNull ImageView closeIv, @NonNull TypeCompatTextView infoTitleTv,
      @NonNull TypeCompatTextView moneyTv, @NonNull RelativeLayout payChannelParentView,
      @NonNull LinearLayout payChannelView, @NonNull ConstraintLayout productBaseInfoView) {
    this.rootView = rootView;
    this.amountIv = amountIv;
    this.amountTv = amountTv;
    this.amountView = amountView;
    this.closeIv = closeIv;
    this.infoTitleTv = infoTitleTv;
    this.moneyTv = moneyTv;
    this.payChannelParentView = payChannelParentView;
    this.payChannelView = payChannelView;
    this.productBaseInfoView = productBaseInfoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayChannelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with the attach flag false still uses parent to build the root's
    // layout params. If attachToParent is true, parent must be non-null for the addView that
    // follows.
    View root = inflater.inflate(R.layout.dialog_pay_channel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayChannelDialogBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // Lookup order is the order of these steps, not the order of views in the layout; the first
      // absent id in this sequence is the one reported.
      id = R.id.amount_iv;
      ImageView amountIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (amountIv == null) {
        break missingId;
      }

      id = R.id.amount_tv;
      TypeCompatTextView amountTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.amount_view;
      LinearLayout amountView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.info_title_tv;
      TypeCompatTextView infoTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTitleTv == null) {
        break missingId;
      }

      id = R.id.money_tv;
      TypeCompatTextView moneyTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTv == null) {
        break missingId;
      }

      id = R.id.pay_channel_parent_view;
      // payChannelParentView is a child found by id and is distinct from rootView, even though
      // both are RelativeLayout; the child search never matches the root itself.
      RelativeLayout payChannelParentView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (payChannelParentView == null) {
        break missingId;
      }

      id = R.id.pay_channel_view;
      LinearLayout payChannelView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (payChannelView == null) {
        break missingId;
      }

      id = R.id.product_base_info_view;
      ConstraintLayout productBaseInfoView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (productBaseInfoView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all nine children are found, so a wrong root
      // type is reported as ClassCastException, not as a missing view.
      return new PayChannelDialogBinding((RelativeLayout) rootView, amountIv, amountTv, amountView,
          closeIv, infoTitleTv, moneyTv, payChannelParentView, payChannelView, productBaseInfoView);
    }
    // For example, with close_iv absent the block exits after four steps with id equal to
    // R.id.close_iv, and its full resource name becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
