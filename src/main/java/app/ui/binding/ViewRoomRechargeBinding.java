/*
 * Binding for a layout whose children are inflated straight into a supplied parent, which then
 * serves as the binding's root. It exposes the close image and the SVGAImageView, and bind fails
 * with the missing resource name if either child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewRoomRechargeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView closeRechargeIv;

  @NonNull
  public final SVGAImageView roomRechargeIv;

  public ViewRoomRechargeBinding(@NonNull View rootView, @NonNull ImageView closeRechargeIv,
      @NonNull SVGAImageView roomRechargeIv) {
    this.rootView = rootView;
    this.closeRechargeIv = closeRechargeIv;
    this.roomRechargeIv = roomRechargeIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit runtime guard, since the @NonNull annotation alone does not stop a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches the layout's contents to parent, so bind runs on parent itself
    // and rootView becomes that parent.
    inflater.inflate(R.layout.layout_room_recharge_view, parent);
    return ViewRoomRechargeBinding.bind(parent);
  }

  @NonNull
  public static ViewRoomRechargeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.close_recharge_iv;
      ImageView closeRechargeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeRechargeIv == null) {
        break missingId;
      }

      id = R.id.room_recharge_iv;
      SVGAImageView roomRechargeIv = ViewBindings.findChildViewById(rootView, id);
      if (roomRechargeIv == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no particular layout type is required.
      return new ViewRoomRechargeBinding((View) rootView, closeRechargeIv, roomRechargeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
