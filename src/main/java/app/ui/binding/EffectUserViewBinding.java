/*
 * Binds the layout_effect_user_view layout, whose FrameLayout root doubles as the container layout
 * and must contain a child with id anim_user_info_view. inflate creates the root unattached, adds
 * it to the parent on request, and passes it to bind, which throws naming the id when that child
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.live.honey.view.animdialog.AnimUserInfoView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EffectUserViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AnimUserInfoView userInfoView;

  @NonNull
  public final FrameLayout containerLayout;

  public EffectUserViewBinding(@NonNull FrameLayout rootView,
      @NonNull AnimUserInfoView userInfoView, @NonNull FrameLayout containerLayout) {
    this.rootView = rootView;
    this.userInfoView = userInfoView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectUserViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_effect_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectUserViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anim_user_info_view;
      AnimUserInfoView userInfoView = (AnimUserInfoView) ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast instead of a lookup, because
      // findChildViewById searches only beneath the root. containerLayout and rootView are
      // therefore the same object.
      FrameLayout containerLayout = (FrameLayout) rootView;

      return new EffectUserViewBinding((FrameLayout) rootView, userInfoView, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
