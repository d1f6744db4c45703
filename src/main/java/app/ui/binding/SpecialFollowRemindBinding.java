/*
 * Binds a special follow reminder dialog layout. inflate builds it under a ConstraintLayout root
 * and optionally attaches it. bind looks up the close icon, the texts and a nested section, and
 * wraps that section in its own FrameBinding. Lookups run in a fixed order, and the first absent
 * view ends binding with an exception that names it.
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
import com.live.honeylite.R;

/**
 * ViewBinding for {@link R.layout#dialog_special_follow_remind_layout}
 */
public final class SpecialFollowRemindBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TypeCompatTextView descText;

  /**
   * Holds a nested binding rather than a view, built by FrameBinding.bind from the view with id
   * navigation_bar_edge_view.
   */
  @NonNull
  public final FrameBinding navigationBarEdge;

  @NonNull
  public final TypeCompatTextView okText;

  @NonNull
  public final TypeCompatTextView titleText;

  public SpecialFollowRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull TypeCompatTextView descText,
      @NonNull FrameBinding navigationBarEdge, @NonNull TypeCompatTextView okText,
      @NonNull TypeCompatTextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.descText = descText;
    this.navigationBarEdge = navigationBarEdge;
    this.okText = okText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialFollowRemindBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_special_follow_remind_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialFollowRemindBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the error path after the block can name the first view
    // that was not found.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.navigation_bar_edge_view;
      View navigationBarEdge = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarEdge == null) {
        break missingId;
      }
      // Runs before ok_tv and title_tv are searched, so any exception thrown inside
      // FrameBinding.bind surfaces ahead of a missing ok or title view and escapes without going
      // through the message below.
      FrameBinding navigationBarEdgeBinding = FrameBinding.bind(navigationBarEdge);

      id = R.id.ok_tv;
      TypeCompatTextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SpecialFollowRemindBinding((ConstraintLayout) rootView, closeIcon, descText,
          navigationBarEdgeBinding, okText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
