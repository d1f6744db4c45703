/*
 * Binds an already inflated Toolbar and two required children, an animated image view and a title
 * text. There is no inflate method, so callers always pass an existing toolbar view to bind. The
 * root and toolbar fields end up as the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SVGAImageView toolbarRightIv;

  @NonNull
  public final TypeCompatTextView toolbarTitle;

  public ToolbarBinding(@NonNull Toolbar root, @NonNull Toolbar toolbar,
      @NonNull SVGAImageView toolbarRightIv, @NonNull TypeCompatTextView toolbarTitle) {
    this.root = root;
    this.toolbar = toolbar;
    this.toolbarRightIv = toolbarRightIv;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Casting first means a non-Toolbar root fails with ClassCastException before any child is
    // checked.
    Toolbar toolbar = (Toolbar) rootView;

    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break leaves id pointing at the child that was not found.
    missingId: {
      id = R.id.toolbar_right_iv;
      SVGAImageView toolbarRightIv = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightIv == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TypeCompatTextView toolbarTitle = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Both the cast here and toolbar refer to rootView, so root and toolbar are the same
      // instance.
      return new ToolbarBinding((Toolbar) rootView, toolbar, toolbarRightIv, toolbarTitle);
    }
    // Example: if toolbar_right_iv is found but toolbar_title is not, id holds R.id.toolbar_title,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
