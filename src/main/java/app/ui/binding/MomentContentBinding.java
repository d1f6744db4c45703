/*
 * Binds four required child views of a layout that is inflated directly into a caller-supplied
 * parent. Unlike a standalone-root binding, inflate adds the layout's content into the parent and
 * then binds the parent itself, so the binding's root is the parent view. bind checks the children
 * in a fixed order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.CollapsibleTextView;
import com.live.honey.module.feed.view.feed.base.MomentLinkView;
import com.live.honey.module.feed.view.feed.base.MomentRoomStatusView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MomentContentBinding implements ViewBinding {
  /**
   * Typed as plain View and never cast, so bind accepts any root type.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CollapsibleTextView contentTv;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final MomentLinkView linkView;

  @NonNull
  public final MomentRoomStatusView roomStatusView;

  public MomentContentBinding(@NonNull View rootView, @NonNull CollapsibleTextView contentTv,
      @NonNull FrameLayout contentView, @NonNull MomentLinkView linkView,
      @NonNull MomentRoomStatusView roomStatusView) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.contentView = contentView;
    this.linkView = linkView;
    this.roomStatusView = roomStatusView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory here; there is no overload that inflates without one.
   */
  @NonNull
  public static MomentContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before any inflation work
    // is done.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is not
    // used; the children are found afterwards by searching parent.
    inflater.inflate(R.layout.layout_moment_content_view, parent);
    // Binding the parent means lookups search everything under it, not only the views just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static MomentContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.contentTv;
      CollapsibleTextView contentTv = (CollapsibleTextView) ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.contentView;
      FrameLayout contentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.link_view;
      MomentLinkView linkView = (MomentLinkView) ViewBindings.findChildViewById(rootView, id);
      if (linkView == null) {
        break missingId;
      }

      id = R.id.room_status_view;
      MomentRoomStatusView roomStatusView = (MomentRoomStatusView) ViewBindings.findChildViewById(rootView, id);
      if (roomStatusView == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, unlike the other bindings in this package.
      return new MomentContentBinding(rootView, contentTv, contentView, linkView, roomStatusView);
    }
    // Example: if contentTv and contentView are found but R.id.link_view is not, id holds
    // R.id.link_view, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
