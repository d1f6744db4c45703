/*
 * Binds a bubble-shaped layout to typed fields: two image views, a divider, a linear container and
 * a title text view. inflate creates the tree from the layout resource without attaching it,
 * optionally adds it to parent, then passes the root to bind. bind resolves five children by id in
 * a fixed order and stops at the first one it cannot find. The root is not looked up; it is cast
 * to BubbleLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmelin.hiui.bubble.BubbleLayout;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code layout_chat_anchor_task_view.xml}.
 */
public final class ChatAnchorTaskViewBinding implements ViewBinding {
  @NonNull
  public final BubbleLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ImageView closeIv;

  /**
   * Typed as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout linearView;

  @NonNull
  public final TypeCompatTextView titleTv;

  public ChatAnchorTaskViewBinding(@NonNull BubbleLayout rootView, @NonNull ImageView avatarIv,
      @NonNull ImageView closeIv, @NonNull View dividerView, @NonNull LinearLayout linearView,
      @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.closeIv = closeIv;
    this.dividerView = dividerView;
    this.linearView = linearView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAnchorTaskViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is created detached so that parent only contributes layout parameters; attaching is
    // a separate step, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chat_anchor_task_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAnchorTaskViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar_iv, close_iv, divider_view, linear_view, title_tv; if avatar_iv is found
    // but close_iv is not, id still equals R.id.close_iv when the break happens, and later lookups
    // never run.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.linear_view;
      LinearLayout linearView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a BubbleLayout,
      // after all five children were already found.
      return new ChatAnchorTaskViewBinding((BubbleLayout) rootView, avatarIv, closeIv,
          dividerView, linearView, titleTv);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view in readable form; the failure surfaces as a NullPointerException, not as a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
