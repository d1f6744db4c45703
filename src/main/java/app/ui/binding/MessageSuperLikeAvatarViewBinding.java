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
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class MessageSuperLikeAvatarViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SCImageView avatarMatchIv;

  @NonNull
  public final TypeCompatTextView nameTitleTv;

  /**
   * Same object as root: bind sets both from one cast of rootView, so changes through either
   * reference affect the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView superLikeFrame;

  @NonNull
  public final ImageView superLikeIv;

  @NonNull
  public final TypeCompatTextView superLikeNameTv;

  @NonNull
  public final LinearLayout superLikeNameView;

  @NonNull
  public final TypeCompatTextView superLikeTimeTv;

  public MessageSuperLikeAvatarViewBinding(@NonNull ConstraintLayout root,
      @NonNull SCImageView avatarMatchIv, @NonNull TypeCompatTextView nameTitleTv,
      @NonNull ConstraintLayout container, @NonNull ImageView superLikeFrame,
      @NonNull ImageView superLikeIv, @NonNull TypeCompatTextView superLikeNameTv,
      @NonNull LinearLayout superLikeNameView, @NonNull TypeCompatTextView superLikeTimeTv) {
    this.root = root;
    this.avatarMatchIv = avatarMatchIv;
    this.nameTitleTv = nameTitleTv;
    this.container = container;
    this.superLikeFrame = superLikeFrame;
    this.superLikeIv = superLikeIv;
    this.superLikeNameTv = superLikeNameTv;
    this.superLikeNameView = superLikeNameView;
    this.superLikeTimeTv = superLikeTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MessageSuperLikeAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here. With attachToParent true and a null parent,
    // addView fails after inflation.
    View root = inflater.inflate(R.layout.layout_message_super_like_avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSuperLikeAvatarViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so the throw names the first absent view. If
    // superLikeIv is missing, the three lookups before it pass and the message names superLikeIv.
    missingId: {
      id = R.id.avatarMatchIv;
      SCImageView avatarMatchIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarMatchIv == null) {
        break missingId;
      }

      id = R.id.nameTitleTv;
      TypeCompatTextView nameTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleTv == null) {
        break missingId;
      }

      // The cast happens between lookups. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException only after avatarMatchIv and nameTitleTv were found, while a
      // missing one of those two is reported first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.superLikeFrame;
      ImageView superLikeFrame = ViewBindings.findChildViewById(rootView, id);
      if (superLikeFrame == null) {
        break missingId;
      }

      id = R.id.superLikeIv;
      ImageView superLikeIv = ViewBindings.findChildViewById(rootView, id);
      if (superLikeIv == null) {
        break missingId;
      }

      id = R.id.superLikeNameTv;
      TypeCompatTextView superLikeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (superLikeNameTv == null) {
        break missingId;
      }

      id = R.id.super_like_name_view;
      LinearLayout superLikeNameView = ViewBindings.findChildViewById(rootView, id);
      if (superLikeNameView == null) {
        break missingId;
      }

      id = R.id.superLikeTimeTv;
      TypeCompatTextView superLikeTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (superLikeTimeTv == null) {
        break missingId;
      }

      // container is passed twice, filling both root and container with the same view.
      return new MessageSuperLikeAvatarViewBinding(container, avatarMatchIv,
          nameTitleTv, container, superLikeFrame, superLikeIv, superLikeNameTv, superLikeNameView,
          superLikeTimeTv);
    }
    // Resolves the recorded id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
