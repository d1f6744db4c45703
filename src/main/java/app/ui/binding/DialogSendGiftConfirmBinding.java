/*
 * Binds the views of the gift-send confirmation dialog layout into final, typed fields. Callers
 * either use inflate, which builds the layout and hands its root to bind, or call bind on a view
 * already inflated from that layout. bind looks up seven children in a fixed order and throws on
 * the first one that is absent, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class DialogSendGiftConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TypeCompatTextView coinTv;

  @NonNull
  public final LinearLayout coinView;

  @NonNull
  public final TypeCompatTextView confirmTv;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final ImageView giftIv;

  @NonNull
  public final TypeCompatTextView titleTv;

  /**
   * Stores the arguments as given without checking them; only bind verifies that each view exists.
   */
  public DialogSendGiftConfirmBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIv,
      @NonNull TypeCompatTextView coinTv, @NonNull LinearLayout coinView,
      @NonNull TypeCompatTextView confirmTv, @NonNull TypeCompatTextView descTv,
      @NonNull ImageView giftIv, @NonNull TypeCompatTextView titleTv) {
    this.root = root;
    this.closeIv = closeIv;
    this.coinTv = coinTv;
    this.coinView = coinView;
    this.confirmTv = confirmTv;
    this.descTv = descTv;
    this.giftIv = giftIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSendGiftConfirmBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent, while attaching is left to the step below. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_send_gift_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendGiftConfirmBinding bind(@NonNull View rootView) {
    // Look up each required child view in turn; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so on a break it holds the id that failed. For example,
    // if close_iv is found but coin_tv is not, the message names coin_tv and the remaining five
    // views are never searched.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.coin_tv;
      TypeCompatTextView coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.coin_view;
      LinearLayout coinView = ViewBindings.findChildViewById(rootView, id);
      if (coinView == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TypeCompatTextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.gift_iv;
      ImageView giftIv = ViewBindings.findChildViewById(rootView, id);
      if (giftIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, and
      // this happens only after all seven lookups have succeeded.
      return new DialogSendGiftConfirmBinding((ConstraintLayout) rootView, closeIv, coinTv,
          coinView, confirmTv, descTv, giftIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
