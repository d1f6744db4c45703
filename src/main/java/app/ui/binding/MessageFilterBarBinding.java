/*
 * Binds three filter chip text views (all, friend and unread) from the
 * layout_message_list_filter_bar layout, which is inflated straight into a caller-supplied parent.
 * The holder's root is that parent rather than a view the layout created. The chips are therefore
 * found as the parent's descendants, and getRoot returns the container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class MessageFilterBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TypeCompatTextView allChip;

  @NonNull
  public final TypeCompatTextView friendChip;

  @NonNull
  public final TypeCompatTextView unreadChip;

  public MessageFilterBarBinding(@NonNull View rootView, @NonNull TypeCompatTextView allChip,
      @NonNull TypeCompatTextView friendChip, @NonNull TypeCompatTextView unreadChip) {
    this.rootView = rootView;
    this.allChip = allChip;
    this.friendChip = friendChip;
    this.unreadChip = unreadChip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // a named exception before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to a non-null parent. Calling this
    // twice on one parent adds them twice, and each lookup then returns the first match.
    inflater.inflate(R.layout.layout_message_list_filter_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageFilterBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set, for the error message.
    int id;
    missingId: {
      id = R.id.filter_chip_all;
      TypeCompatTextView allChip = ViewBindings.findChildViewById(rootView, id);
      if (allChip == null) {
        break missingId;
      }

      id = R.id.filter_chip_friend;
      TypeCompatTextView friendChip = ViewBindings.findChildViewById(rootView, id);
      if (friendChip == null) {
        break missingId;
      }

      id = R.id.filter_chip_unread;
      TypeCompatTextView unreadChip = ViewBindings.findChildViewById(rootView, id);
      if (unreadChip == null) {
        break missingId;
      }

      return new MessageFilterBarBinding(rootView, allChip, friendChip, unreadChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
