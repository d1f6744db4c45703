/*
 * Binds one series gift item: a RelativeLayout root, six children found by id, and a second field
 * that refers to the root itself. inflate creates the item, attaches it only when asked, and
 * passes the root to bind. bind resolves the children in a fixed order and throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeriesGiftItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TypeCompatTextView descText;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final ImageView giftLockIcon;

  @NonNull
  public final ImageView giftSelectIcon;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TypeCompatTextView nameText;

  /**
   * container is the same object as rootView, not a separate child. Changes made through either
   * field affect the same view.
   */
  @NonNull
  public final RelativeLayout container;

  public SeriesGiftItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TypeCompatTextView descText, @NonNull ImageView giftIcon,
      @NonNull ImageView giftLockIcon, @NonNull ImageView giftSelectIcon,
      @NonNull LinearLayout infoLayout, @NonNull TypeCompatTextView nameText,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.descText = descText;
    this.giftIcon = giftIcon;
    this.giftLockIcon = giftLockIcon;
    this.giftSelectIcon = giftSelectIcon;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is then called on it. With
   * false, parent only supplies layout params to the inflater.
   */
  @NonNull
  public static SeriesGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_series_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesGiftItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves the failing id behind for the error
    // message. For example, a missing series_gift_lock_iv is reported even if series_name_tv is
    // also missing, because the lock icon is checked first.
    missingId: {
      id = R.id.series_desc_tv;
      TypeCompatTextView descText =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.series_gift_iv;
      ImageView giftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.series_gift_lock_iv;
      ImageView giftLockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftLockIcon == null) {
        break missingId;
      }

      id = R.id.series_gift_select_iv;
      ImageView giftSelectIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftSelectIcon == null) {
        break missingId;
      }

      id = R.id.series_info_view;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.series_name_tv;
      TypeCompatTextView nameText =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // container needs no lookup, so it can never be the missing view. If the root is not a
      // RelativeLayout, this cast throws ClassCastException before the constructor is reached.
      RelativeLayout container = (RelativeLayout) rootView;

      return new SeriesGiftItemBinding((RelativeLayout) rootView, descText, giftIcon, giftLockIcon,
          giftSelectIcon, infoLayout, nameText, container);
    }
    // The resource name comes from the same Resources object as rootView, so the message shows the
    // id's full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
