/*
 * Binds the comment layout's two child views, an icon and a count label, to typed fields after the
 * layout is inflated straight into a caller-supplied parent. inflate adds the layout's views to
 * that parent and then passes the parent itself to bind, so the parent becomes the root this
 * binding reports.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class CommentViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView commentIv;

  @NonNull
  public final TypeCompatTextView commentNumTv;

  public CommentViewBinding(@NonNull View rootView, @NonNull ImageView commentIv,
      @NonNull TypeCompatTextView commentNumTv) {
    this.rootView = rootView;
    this.commentIv = commentIv;
    this.commentNumTv = commentNumTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required here because the inflated views go inside it and it then serves as
    // the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the inflated views to parent
    // at once, so bind has to search parent rather than a separate root.
    inflater.inflate(R.layout.layout_comment_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CommentViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first absent view, so if both are missing only
    // commentIv's id is named in the exception.
    missingId: {
      id = R.id.commentIv;
      ImageView commentIv = ViewBindings.findChildViewById(rootView, id);
      if (commentIv == null) {
        break missingId;
      }

      id = R.id.commentNumTv;
      TypeCompatTextView commentNumTv = ViewBindings.findChildViewById(rootView, id);
      if (commentNumTv == null) {
        break missingId;
      }

      return new CommentViewBinding(rootView, commentIv, commentNumTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
