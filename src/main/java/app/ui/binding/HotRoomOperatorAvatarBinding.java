/*
 * Binds the layout_hot_living_room_operator_avatar layout into a parent the caller supplies.
 * inflate adds the layout's views directly to that parent and then binds against the parent, so
 * the binding's root is the caller's own ViewGroup. bind requires four image children, the avatar
 * and rank images with their borders, and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HotRoomOperatorAvatarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView avatarBorderIv;

  @NonNull
  public final SCImageView avatarIv;

  @NonNull
  public final ImageView rankBorderIv;

  @NonNull
  public final ImageView rankIv;

  public HotRoomOperatorAvatarBinding(@NonNull View rootView, @NonNull ImageView avatarBorderIv,
      @NonNull SCImageView avatarIv, @NonNull ImageView rankBorderIv, @NonNull ImageView rankIv) {
    this.rootView = rootView;
    this.avatarBorderIv = avatarBorderIv;
    this.avatarIv = avatarIv;
    this.rankBorderIv = rankBorderIv;
    this.rankIv = rankIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HotRoomOperatorAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, and this inflate form cannot work
    // without a parent. The explicit check therefore turns a null parent into an immediate
    // NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches into parent and returns it, so the result is ignored and
    // parent itself is handed to bind.
    inflater.inflate(R.layout.layout_hot_living_room_operator_avatar, parent);
    return bind(parent);
  }

  @NonNull
  public static HotRoomOperatorAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarBorderIv;
      ImageView avatarBorderIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarBorderIv == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      SCImageView avatarIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.rankBorderIv;
      ImageView rankBorderIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rankBorderIv == null) {
        break missingId;
      }

      id = R.id.rankIv;
      ImageView rankIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rankIv == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, because it is whatever parent the layout was
      // inflated into.
      return new HotRoomOperatorAvatarBinding(rootView, avatarBorderIv, avatarIv, rankBorderIv,
          rankIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
