/*
 * Binds the moment detail comment layout, which is inflated straight into a caller-supplied parent
 * rather than under a root of its own. inflate adds the layout's children to the parent and then
 * calls bind on that parent. bind looks up eight children: the avatar, its border, a more button,
 * reply and comment texts, a time text, a divider and a user name. It either returns the instance
 * with the parent as root or throws a NullPointerException for the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Unlike the bindings that own their root, this one treats the parent passed to inflate as its
 * root, so the layout's views live directly in that parent.
 */
public final class MomentDetailCommentViewBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever container the caller supplied, not a view created from
   * this layout.
   */
  @NonNull
  public final View root;

  @NonNull
  public final ImageView avatarBorderIv;

  @NonNull
  public final SCImageView avatarIv;

  @NonNull
  public final ImageButton commentMoreIv;

  @NonNull
  public final TypeCompatTextView commentReplyTv;

  @NonNull
  public final TypeCompatTextView commentTv;

  @NonNull
  public final TypeCompatTextView createTimeTv;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TypeCompatTextView userNameTv;

  public MomentDetailCommentViewBinding(@NonNull View root, @NonNull ImageView avatarBorderIv,
      @NonNull SCImageView avatarIv, @NonNull ImageButton commentMoreIv,
      @NonNull TypeCompatTextView commentReplyTv, @NonNull TypeCompatTextView commentTv,
      @NonNull TypeCompatTextView createTimeTv, @NonNull View dividerView,
      @NonNull TypeCompatTextView userNameTv) {
    this.root = root;
    this.avatarBorderIv = avatarBorderIv;
    this.avatarIv = avatarIv;
    this.commentMoreIv = commentMoreIv;
    this.commentReplyTv = commentReplyTv;
    this.commentTv = commentTv;
    this.createTimeTv = createTimeTv;
    this.dividerView = dividerView;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MomentDetailCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required here, not optional, because the layout has no root of its own to hold
    // its children; a null parent is rejected with an exception named parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent immediately, so there is
    // no separate attach step as in the other bindings.
    inflater.inflate(R.layout.layout_moment_detail_comment_view, parent);
    // bind receives the parent, not the result of inflate, and so searches the parent's subtree
    // for the comment views.
    return bind(parent);
  }

  @NonNull
  public static MomentDetailCommentViewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup; after a break it names the first view that was absent, in
    // the order avatarBorderIv, avatarIv, commentMoreIv, commentReplyTv, commentTv, createTimeTv,
    // dividerView, userNameTv.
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

      id = R.id.commentMoreIv;
      ImageButton commentMoreIv = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (commentMoreIv == null) {
        break missingId;
      }

      id = R.id.commentReplyTv;
      TypeCompatTextView commentReplyTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentReplyTv == null) {
        break missingId;
      }

      id = R.id.commentTv;
      TypeCompatTextView commentTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.createTimeTv;
      TypeCompatTextView createTimeTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (createTimeTv == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // No cast is needed because the divider field is a plain View; any widget type with this id
      // is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TypeCompatTextView userNameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // rootView is stored unchanged as root, with no cast, so any container type is accepted as
      // long as all eight children are found in it.
      return new MomentDetailCommentViewBinding(rootView, avatarBorderIv, avatarIv, commentMoreIv,
          commentReplyTv, commentTv, createTimeTv, dividerView, userNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
