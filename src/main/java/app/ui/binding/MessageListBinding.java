/*
 * Gathers typed references to the views of the fragment_message_list layout, whose root must be a
 * LinearLayout. inflate builds the tree detached, optionally adds it to the parent, then calls
 * bind. bind searches twelve descendants by id in a fixed order, takes the root itself as
 * contentView, and wraps the status bar edge view in a nested StatusBarEdgeBinding. The first
 * missing id aborts with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elmelin.hiui.recyclerview.swipe.SwipeRecyclerView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.view.EmptyView;
import com.live.honey.view.RedDotView;
import com.live.honeylite.R;

public final class MessageListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView createGroupIv;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final SVGAImageView imChargeIv;

  @NonNull
  public final ImageView imConnectingIv;

  /**
   * The same object as rootView, not a separate child, so code that changes one changes the other.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final SwipeRecyclerView scRecyclerView;

  @NonNull
  public final SwipeRefreshLayout scSwipeRefreshLayout;

  /**
   * A nested binding for the view with id status_bar_edge_view, rather than the view itself.
   */
  @NonNull
  public final StatusBarEdgeBinding statusBarEdge;

  @NonNull
  public final RedDotView toolbarBadge;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final FrameLayout toolbarRightView;

  @NonNull
  public final TypeCompatTextView toolbarTitle;

  @NonNull
  public final RelativeLayout toolbarView;

  /**
   * Assigns every reference as given, without checks; only bind ensures they are all non-null.
   */
  public MessageListBinding(@NonNull LinearLayout rootView, @NonNull ImageView createGroupIv,
      @NonNull EmptyView emptyView, @NonNull SVGAImageView imChargeIv,
      @NonNull ImageView imConnectingIv, @NonNull LinearLayout contentView,
      @NonNull SwipeRecyclerView scRecyclerView, @NonNull SwipeRefreshLayout scSwipeRefreshLayout,
      @NonNull StatusBarEdgeBinding statusBarEdge, @NonNull RedDotView toolbarBadge,
      @NonNull ImageView toolbarIcon, @NonNull FrameLayout toolbarRightView,
      @NonNull TypeCompatTextView toolbarTitle, @NonNull RelativeLayout toolbarView) {
    this.rootView = rootView;
    this.createGroupIv = createGroupIv;
    this.emptyView = emptyView;
    this.imChargeIv = imChargeIv;
    this.imConnectingIv = imConnectingIv;
    this.contentView = contentView;
    this.scRecyclerView = scRecyclerView;
    this.scSwipeRefreshLayout = scSwipeRefreshLayout;
    this.statusBarEdge = statusBarEdge;
    this.toolbarBadge = toolbarBadge;
    this.toolbarIcon = toolbarIcon;
    this.toolbarRightView = toolbarRightView;
    this.toolbarTitle = toolbarTitle;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is created detached; a non-null parent still supplies its
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so breaking out leaves id at the failed lookup. For
    // example, if create_group_iv and empty_view are found but im_charge_iv is not, the message
    // names im_charge_iv and the later views are never searched.
    missingId: {
      id = R.id.create_group_iv;
      ImageView createGroupIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (createGroupIv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.im_charge_iv;
      SVGAImageView imChargeIv = (SVGAImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imChargeIv == null) {
        break missingId;
      }

      id = R.id.im_connecting_iv;
      ImageView imConnectingIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imConnectingIv == null) {
        break missingId;
      }

      // No lookup is done here, because findChildViewById only searches below rootView, so the
      // root is cast directly. A root that is not a LinearLayout throws ClassCastException at this
      // point, before the remaining lookups run.
      LinearLayout contentView = (LinearLayout) rootView;

      id = R.id.sc_recycler_view;
      SwipeRecyclerView scRecyclerView = (SwipeRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scRecyclerView == null) {
        break missingId;
      }

      id = R.id.sc_swipe_refresh_layout;
      SwipeRefreshLayout scSwipeRefreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.status_bar_edge_view;
      View statusBarEdge = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusBarEdge == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so anything it throws happens
      // before the toolbar lookups.
      StatusBarEdgeBinding binding_statusBarEdge = StatusBarEdgeBinding.bind(statusBarEdge);

      id = R.id.toolbar_badge;
      RedDotView toolbarBadge = (RedDotView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarBadge == null) {
        break missingId;
      }

      id = R.id.toolbar_icon;
      ImageView toolbarIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_right_view;
      FrameLayout toolbarRightView = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TypeCompatTextView toolbarTitle = (TypeCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // toolbar_view is searched last, so it is reported only when every earlier view exists.
      id = R.id.toolbar_view;
      RelativeLayout toolbarView = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The root is cast again here, and this cast cannot fail if the earlier contentView cast
      // passed.
      return new MessageListBinding((LinearLayout) rootView, createGroupIv, emptyView, imChargeIv,
          imConnectingIv, contentView, scRecyclerView, scSwipeRefreshLayout, binding_statusBarEdge,
          toolbarBadge, toolbarIcon, toolbarRightView, toolbarTitle, toolbarView);
    }
    // getResourceName expands the int id to a full name of the form package:id/entry. For example,
    // a missing toolbar_icon gives a message ending in id/toolbar_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
