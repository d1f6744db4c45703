/*
 * Holds typed references to the six child views of the comment-input layout, so callers avoid
 * repeated id lookups. The layout is inflated straight into the caller's parent, so the binding's
 * root is that parent itself rather than a new view. inflate adds the layout's views to the
 * parent, then bind scans that parent for each required id in a fixed order and fails on the first
 * id it cannot find.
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

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class CommentInputBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is the parent passed to inflate, or whatever view bind was
   * given. bind only succeeds when this is a ViewGroup, since findChildViewById returns null for
   * any other view.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout editFrame;

  @NonNull
  public final TypeCompatEditView editText;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TypeCompatTextView remindTv;

  @NonNull
  public final ImageView sendIv;

  public CommentInputBinding(@NonNull View rootView, @NonNull View dividerView,
      @NonNull ConstraintLayout editFrame, @NonNull TypeCompatEditView editText,
      @NonNull View emptyView, @NonNull TypeCompatTextView remindTv, @NonNull ImageView sendIv) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.editFrame = editFrame;
    this.editText = editText;
    this.emptyView = emptyView;
    this.remindTv = remindTv;
    this.sendIv = sendIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked up front because the inflated views are attached to it, and it is the
    // view that is then bound and returned as root. Without this check a null parent would fail
    // later and less clearly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_comment_input, parent);
    return bind(parent);
  }

  @NonNull
  public static CommentInputBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    // id is reassigned before every lookup, so on any break it names the view that was missing.
    // For example, if divider_view and sendIv are both absent, divider_view is reported because it
    // is checked first.
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.edit_frame;
      ConstraintLayout editFrame = ViewBindings.findChildViewById(rootView, id);
      if (editFrame == null) {
        break missingId;
      }

      id = R.id.editText;
      TypeCompatEditView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.remindTv;
      TypeCompatTextView remindTv = ViewBindings.findChildViewById(rootView, id);
      if (remindTv == null) {
        break missingId;
      }

      id = R.id.sendIv;
      ImageView sendIv = ViewBindings.findChildViewById(rootView, id);
      if (sendIv == null) {
        break missingId;
      }

      return new CommentInputBinding(rootView, dividerView, editFrame, editText, emptyView,
          remindTv, sendIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
