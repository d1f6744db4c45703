/*
 * Binds the relation gift tip dialog layout to typed fields: title and description labels, an
 * icon, a close image, and apply and later buttons under a ConstraintLayout root. inflate builds
 * the layout detached, adds it to parent if asked, and passes the new root to bind. bind looks up
 * the six children by id in field order, throws on the first one missing, and otherwise constructs
 * the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class RelationGiftTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView applyBtn;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TypeCompatTextView laterBtn;

  @NonNull
  public final TypeCompatTextView titleTv;

  public RelationGiftTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView applyBtn, @NonNull ImageView closeIv,
      @NonNull TypeCompatTextView descTv, @NonNull ImageView iconIv,
      @NonNull TypeCompatTextView laterBtn, @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.closeIv = closeIv;
    this.descTv = descTv;
    this.iconIv = iconIv;
    this.laterBtn = laterBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelationGiftTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent provides only layout params. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_relation_gift_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationGiftTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run apply_btn, close_iv, desc_tv, icon_iv, later_btn, then title_tv. If close_iv and
    // title_tv were both absent, only close_iv would be named.
    missingId: {
      id = R.id.apply_btn;
      TypeCompatTextView applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.later_btn;
      TypeCompatTextView laterBtn = ViewBindings.findChildViewById(rootView, id);
      if (laterBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // This point is reached only when all six lookups return views. The root cast throws
      // ClassCastException if the top element is not a ConstraintLayout.
      return new RelationGiftTipBinding((ConstraintLayout) rootView, applyBtn, closeIv, descTv,
          iconIv, laterBtn, titleTv);
    }
    // id holds the value set just before the failed lookup, and getResourceName gives its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
