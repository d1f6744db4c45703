/*
 * Binds the message empty-state layout to typed fields: title and description labels, an image, a
 * progress bar and a retry button, plus the root ConstraintLayout. inflate builds the layout
 * detached, adds it to parent if asked, and passes the new root to bind. bind looks up each child
 * by id and throws on the first one missing. emptyView and rootView hold the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class MessageEmptyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView emptyDescTv;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final TypeCompatTextView emptyTitleTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TypeCompatTextView retryBtn;

  public MessageEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView emptyDescTv, @NonNull ImageView emptyIv,
      @NonNull ConstraintLayout emptyView, @NonNull TypeCompatTextView emptyTitleTv,
      @NonNull ProgressBar progressBar, @NonNull TypeCompatTextView retryBtn) {
    this.rootView = rootView;
    this.emptyDescTv = emptyDescTv;
    this.emptyIv = emptyIv;
    this.emptyView = emptyView;
    this.emptyTitleTv = emptyTitleTv;
    this.progressBar = progressBar;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent supplies only layout params. It must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.layout_message_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageEmptyViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyDescTv;
      TypeCompatTextView emptyDescTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescTv == null) {
        break missingId;
      }

      id = R.id.emptyIv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      // emptyView is the root itself rather than a child, so it has no lookup and no failure path,
      // and id is not updated. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout emptyView = (ConstraintLayout) rootView;

      id = R.id.emptyTitleTv;
      TypeCompatTextView emptyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // retryBtn is the last lookup. If only it is missing, the exception names retryBtn after
      // every other view has been found.
      id = R.id.retryBtn;
      TypeCompatTextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      return new MessageEmptyViewBinding((ConstraintLayout) rootView, emptyDescTv, emptyIv,
          emptyView, emptyTitleTv, progressBar, retryBtn);
    }
    // This point is reached only by a break, with id holding the resource id of the view that was
    // just found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
