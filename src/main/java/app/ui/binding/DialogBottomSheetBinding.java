/*
 * Turns the bottom sheet layout with a toolbar into typed view references. inflate builds the tree
 * from R.layout.dialog_bottom_sheet_with_toolbar and hands its root to bind. bind looks up the
 * close button, toolbar frame, content column and title by id, then passes them to the
 * constructor. The fields are final and set once, so a binding reflects the tree as it was at bind
 * time and does not track views swapped in later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * DialogBottomSheet with toolbar
 */
public final class DialogBottomSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton btnDialogClose;

  @NonNull
  public final FrameLayout flToolbarLayout;

  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final TypeCompatTextView tvDialogTitle;

  public DialogBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnDialogClose, @NonNull FrameLayout flToolbarLayout,
      @NonNull LinearLayout llContentLayout, @NonNull TypeCompatTextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogClose = btnDialogClose;
    this.flToolbarLayout = flToolbarLayout;
    this.llContentLayout = llContentLayout;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // the view bind must search. Attaching is then done by hand below. With attachToParent true
    // and a null parent, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_with_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The label lets each failed lookup jump past the return with id still holding the id that
    // failed. If both fl_toolbar_layout and tv_dialog_title are absent, the message names
    // fl_toolbar_layout, because it is checked second and the walk stops there.
    missingId: {
      id = R.id.btn_dialog_close;
      ImageButton btnDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogClose == null) {
        break missingId;
      }

      id = R.id.fl_toolbar_layout;
      FrameLayout flToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (flToolbarLayout == null) {
        break missingId;
      }

      id = R.id.ll_content_layout;
      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TypeCompatTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four lookups succeed. A root of another
      // type passes them and then throws ClassCastException here.
      return new DialogBottomSheetBinding((FrameLayout) rootView, btnDialogClose, flToolbarLayout,
          llContentLayout, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
