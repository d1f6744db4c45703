/*
 * Wraps the views of layout_anim_user_info_view in one object. inflate creates the layout and
 * hands its root to bind, which looks up five child views by id and passes them, with the root
 * cast to ConstraintLayout, to the constructor. The fields are final and set once, so a binding
 * always refers to the views of the one tree it was built from. A missing child makes bind throw a
 * NullPointerException naming that id instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class AnimUserInfoViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView animBgView;

  @NonNull
  public final SVGAImageView avatarBorder;

  @NonNull
  public final SCImageView avatarIv;

  @NonNull
  public final TypeCompatTextView joinedTv;

  @NonNull
  public final TypeCompatTextView userNameTv;

  public AnimUserInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animBgView, @NonNull SVGAImageView avatarBorder,
      @NonNull SCImageView avatarIv, @NonNull TypeCompatTextView joinedTv,
      @NonNull TypeCompatTextView userNameTv) {
    this.rootView = rootView;
    this.animBgView = animBgView;
    this.avatarBorder = avatarBorder;
    this.avatarIv = avatarIv;
    this.joinedTv = joinedTv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimUserInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, and attaching is left to the next step. A null parent is accepted
    // here, but with attachToParent true the addView call would throw.
    View root = inflater.inflate(R.layout.layout_anim_user_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimUserInfoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If both avatarBorder and joined_tv
    // were absent, id would hold avatarBorder when the block is left, so only that name appears in
    // the message.
    missingId: {
      id = R.id.animBgView;
      ImageView animBgView = ViewBindings.findChildViewById(rootView, id);
      if (animBgView == null) {
        break missingId;
      }

      id = R.id.avatarBorder;
      SVGAImageView avatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (avatarBorder == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      SCImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.joined_tv;
      TypeCompatTextView joinedTv = ViewBindings.findChildViewById(rootView, id);
      if (joinedTv == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TypeCompatTextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout,
      // even when all five children were found.
      return new AnimUserInfoViewBinding((ConstraintLayout) rootView, animBgView, avatarBorder,
          avatarIv, joinedTv, userNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
