/*
 * Binds a confirm dialog layout with a ConstraintLayout root: a top image, title and description
 * text views, a cancel and a confirm text view, and an inner content container. inflate creates
 * the tree detached, attaches it on request, and passes the root to bind. bind looks up six
 * children by id in a fixed order and builds the binding only if every one is found; otherwise it
 * throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code dialog_stealth_remind.xml}.
 */
public final class StealthRemindDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * cancelBtn and confirmBtn are text views, not Button instances, so any click handling is set on
   * them as plain views.
   */
  @NonNull
  public final TypeCompatTextView cancelBtn;

  @NonNull
  public final TypeCompatTextView confirmBtn;

  /**
   * A second ConstraintLayout inside the root; it is looked up by id, so it is a separate view
   * from rootView.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final TypeCompatTextView titleTv;

  @NonNull
  public final ImageView topIv;

  public StealthRemindDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView cancelBtn, @NonNull TypeCompatTextView confirmBtn,
      @NonNull ConstraintLayout contentView, @NonNull TypeCompatTextView descTv,
      @NonNull TypeCompatTextView titleTv, @NonNull ImageView topIv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.contentView = contentView;
    this.descTv = descTv;
    this.titleTv = titleTv;
    this.topIv = topIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StealthRemindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root only takes layout parameters from parent; it is attached
    // by addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_stealth_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StealthRemindDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel_btn, confirm_btn, content_view, desc_tv, title_tv, top_iv; if for example
    // cancel_btn exists but confirm_btn does not, id equals R.id.confirm_btn at the break.
    missingId: {
      id = R.id.cancel_btn;
      TypeCompatTextView cancelBtn = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TypeCompatTextView confirmBtn = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.content_view;
      ConstraintLayout contentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      // R.id.title_tv is the same constant used by ChatAnchorTaskViewBinding; sharing it causes no
      // clash because the search stays within this binding's root.
      id = R.id.title_tv;
      TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_iv;
      ImageView topIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topIv == null) {
        break missingId;
      }

      // The root cast runs only after all six children are found, so a root of another type fails
      // with ClassCastException instead of the missing-view message.
      return new StealthRemindDialogBinding((ConstraintLayout) rootView, cancelBtn, confirmBtn,
          contentView, descTv, titleTv, topIv);
    }
    // getResourceName renders the failing id as its full resource name, and the error is raised as
    // a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
