/*
 * Maps the children of the layout_send_gift_coin_type_view resource to typed fields. inflate adds
 * the layout's contents straight into a required parent and binds on that parent, so getRoot
 * returns the caller's container. bind searches below the given root for five ids in a fixed
 * order. It builds the binding when all are present and otherwise throws, naming the first absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SendGiftCoinTypeBinding implements ViewBinding {
  @NonNull
  public final ImageView chargePackageChildIv;

  @NonNull
  public final TypeCompatTextView coinCountTv;

  @NonNull
  public final ImageView coinIv;

  @NonNull
  public final ImageView coinOperateIv;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View rootView;

  public SendGiftCoinTypeBinding(@NonNull View rootView, @NonNull ImageView chargePackageChildIv,
      @NonNull TypeCompatTextView coinCountTv, @NonNull ImageView coinIv,
      @NonNull ImageView coinOperateIv, @NonNull View dividerView) {
    this.rootView = rootView;
    this.chargePackageChildIv = chargePackageChildIv;
    this.coinCountTv = coinCountTv;
    this.coinIv = coinIv;
    this.coinOperateIv = coinOperateIv;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each result is cast before its null check, so a view with the right id but the wrong class
   * throws ClassCastException rather than the named error.
   */
  @NonNull
  public static SendGiftCoinTypeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.charge_package_child_iv;
      ImageView chargePackageChildIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chargePackageChildIv == null) {
        break missingId;
      }

      id = R.id.coin_count_tv;
      TypeCompatTextView coinCountTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (coinCountTv == null) {
        break missingId;
      }

      id = R.id.coin_iv;
      ImageView coinIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coinIv == null) {
        break missingId;
      }

      id = R.id.coin_operate_iv;
      ImageView coinOperateIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coinOperateIv == null) {
        break missingId;
      }

      // Looked up without a cast, so any View class declared under divider_view is accepted.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new SendGiftCoinTypeBinding(rootView, chargePackageChildIv, coinCountTv, coinIv, coinOperateIv, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The layout's views are placed inside parent, and bind searches parent for them, so the
   * binding's root is parent itself.
   */
  @NonNull
  public static SendGiftCoinTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforced at runtime because @NonNull is not; a null parent fails here with the message
    // "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_send_gift_coin_type_view, parent);
    return bind(parent);
  }
}
