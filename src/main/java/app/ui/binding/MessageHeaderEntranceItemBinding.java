/*
 * Binds the badge, icon and title views of an entrance item to typed fields. Here the layout's
 * views are added straight into the caller's container, and that container becomes the binding's
 * root. inflate requires a parent, inflates into it, then binds against the parent itself. bind
 * can also be called on any view that already holds the three children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.RedDotView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class MessageHeaderEntranceItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RedDotView entranceBadgeView;

  @NonNull
  public final SCImageView entranceIconIv;

  @NonNull
  public final TypeCompatTextView entranceTitleTv;

  public MessageHeaderEntranceItemBinding(@NonNull View rootView,
      @NonNull RedDotView entranceBadgeView, @NonNull SCImageView entranceIconIv,
      @NonNull TypeCompatTextView entranceTitleTv) {
    this.rootView = rootView;
    this.entranceBadgeView = entranceBadgeView;
    this.entranceIconIv = entranceIconIv;
    this.entranceTitleTv = entranceTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageHeaderEntranceItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated @NonNull, but that is not enforced at runtime, so a null parent
    // is rejected here before the inflater uses it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the new views to parent. Because
    // bind then receives parent, getRoot returns the caller's container rather than a view created
    // by this call.
    inflater.inflate(R.layout.layout_message_header_entrance_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageHeaderEntranceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.entrance_badge_view;
      RedDotView entranceBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (entranceBadgeView == null) {
        break missingId;
      }

      id = R.id.entrance_icon_iv;
      SCImageView entranceIconIv = ViewBindings.findChildViewById(rootView, id);
      if (entranceIconIv == null) {
        break missingId;
      }

      id = R.id.entrance_title_tv;
      TypeCompatTextView entranceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (entranceTitleTv == null) {
        break missingId;
      }

      // No cast is applied here, so unlike the other bindings any View type is accepted as the
      // root.
      return new MessageHeaderEntranceItemBinding(rootView, entranceBadgeView, entranceIconIv,
          entranceTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
