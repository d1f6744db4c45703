/*
 * Binds a user-info layout: creation time text, avatar view, name text and its container, and a
 * wealth image, all placed directly into a parent the caller supplies. inflate demands that
 * parent, inflates the layout into it and binds against the parent, so getRoot returns the
 * caller's own view group. bind can also be called on any existing view tree that holds these ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.feed.view.MomentLivingRoomView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MomentUserInfoViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TypeCompatTextView createTimeTv;

  @NonNull
  public final MomentLivingRoomView userAvatarView;

  @NonNull
  public final TypeCompatTextView userNameTv;

  @NonNull
  public final LinearLayout userNameView;

  @NonNull
  public final ImageView wealthIv;

  public MomentUserInfoViewBinding(@NonNull View rootView,
      @NonNull TypeCompatTextView createTimeTv, @NonNull MomentLivingRoomView userAvatarView,
      @NonNull TypeCompatTextView userNameTv, @NonNull LinearLayout userNameView,
      @NonNull ImageView wealthIv) {
    this.rootView = rootView;
    this.createTimeTv = createTimeTv;
    this.userAvatarView = userAvatarView;
    this.userNameTv = userNameTv;
    this.userNameView = userNameView;
    this.wealthIv = wealthIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentUserInfoViewBinding inflate(@NonNull LayoutInflater inflater,
       @NonNull ViewGroup parent) {
    // An explicit runtime guard: a null parent fails here with the message "parent" instead of
    // somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent with no attach flag attaches the content. A second call on the same parent
    // therefore adds a second copy of the children, and bind would then return the first match for
    // each id.
    inflater.inflate(R.layout.layout_moment_user_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MomentUserInfoViewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.createTimeTv;
      TypeCompatTextView createTimeTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (createTimeTv == null) {
        break missingId;
      }

      id = R.id.userAvatarView;
      MomentLivingRoomView userAvatarView = (MomentLivingRoomView) ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TypeCompatTextView userNameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_name_view;
      // The user_name_view and wealth_iv ids use snake_case while the others use camelCase, so the
      // field names do not always match the resource names.
      LinearLayout userNameView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      id = R.id.wealth_iv;
      ImageView wealthIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wealthIv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The order of the steps above decides which id
      // is reported when several are missing: with both userNameTv and wealthIv absent, only
      // userNameTv is named.
      return new MomentUserInfoViewBinding(rootView, createTimeTv, userAvatarView, userNameTv,
          userNameView, wealthIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
