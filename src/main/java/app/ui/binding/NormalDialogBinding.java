/*
 * Binds a card-view dialog layout and its seven required children (three images, three text views
 * and a scroll container) as final fields. inflate builds the layout and passes the new view to
 * bind. bind resolves every child by ID in a fixed order, casts each one, then casts the root and
 * constructs the binding. A missing child stops the sequence with an exception naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.elmelin.hiui.scrollview.MaxHeightNestedScrollView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NormalDialogBinding implements ViewBinding {
  /**
   * Root of the dialog, the same object bind received, cast to CardView.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TypeCompatTextView buttonTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TypeCompatTextView descTv;

  /**
   * The container around the description text; it is looked up just before iconIv.
   */
  @NonNull
  public final MaxHeightNestedScrollView descView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TypeCompatTextView titleTv;

  public NormalDialogBinding(@NonNull CardView root, @NonNull ImageView bgIv,
      @NonNull TypeCompatTextView buttonTv, @NonNull ImageView closeIv,
      @NonNull TypeCompatTextView descTv, @NonNull MaxHeightNestedScrollView descView,
      @NonNull ImageView iconIv, @NonNull TypeCompatTextView titleTv) {
    this.root = root;
    this.bgIv = bgIv;
    this.buttonTv = buttonTv;
    this.closeIv = closeIv;
    this.descTv = descTv;
    this.descView = descView;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static NormalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment is decided separately below.
    View root = inflater.inflate(R.layout.layout_dialog_normal, parent, false);
    // If attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed check breaks out with id still naming the failed lookup, so after the block id
    // always identifies the first missing view.
    missingId: {
      // RedPacketHistoryBinding looks up the same bg_iv ID; each binding searches only under its
      // own root, so the two do not interfere.
      id = R.id.bg_iv;
      ImageView bgIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.button_tv;
      TypeCompatTextView buttonTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.desc_view;
      MaxHeightNestedScrollView descView = (MaxHeightNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed.
      return new NormalDialogBinding((CardView) rootView, bgIv, buttonTv, closeIv, descTv, descView,
          iconIv, titleTv);
    }
    // Example: if bg_iv and button_tv are found but R.id.close_iv is not, id equals R.id.close_iv,
    // and the exception reports its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
