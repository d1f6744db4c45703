/*
 * Binds the views of a merge-style luck gift progress layout. inflate adds the layout's children
 * directly into the given parent and then binds against that parent, so the parent becomes the
 * root. bind resolves six children in a fixed order and throws an exception naming the first one
 * that is absent. The object only exposes these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

/**
 * ViewBinding for {@link R.layout#layout_luck_gift_vertical_progress_bar_view}
 */
public final class LuckGiftVerticalProgressBarBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or the view passed to bind, not a view created by the
   * layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TypeCompatTextView luckGiftHeatText;

  @NonNull
  public final SVGAImageView luckGiftCursorImage;

  @NonNull
  public final TypeCompatTextView luckGiftProgressText;

  /**
   * progressBgView and progressCursorView are looked up as plain View, so bind accepts any view
   * type under those ids.
   */
  @NonNull
  public final View progressBgView;

  @NonNull
  public final View progressCursorView;

  @NonNull
  public final RelativeLayout progressLayout;

  public LuckGiftVerticalProgressBarBinding(@NonNull View rootView,
      @NonNull TypeCompatTextView luckGiftHeatText, @NonNull SVGAImageView luckGiftCursorImage,
      @NonNull TypeCompatTextView luckGiftProgressText, @NonNull View progressBgView,
      @NonNull View progressCursorView, @NonNull RelativeLayout progressLayout) {
    this.rootView = rootView;
    this.luckGiftHeatText = luckGiftHeatText;
    this.luckGiftCursorImage = luckGiftCursorImage;
    this.luckGiftProgressText = luckGiftProgressText;
    this.progressBgView = progressBgView;
    this.progressCursorView = progressCursorView;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckGiftVerticalProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflated children can only live inside an existing parent, so this check fails fast with
    // the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no addView call is needed
    // afterwards.
    inflater.inflate(R.layout.layout_luck_gift_vertical_progress_bar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LuckGiftVerticalProgressBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and when one returns null the break leaves that
    // id for the error below. For example, if progress_layout is missing after the other five
    // views were found, the message ends in id/progress_layout.
    missingId: {
      id = R.id.luck_gift_heat_tv;
      TypeCompatTextView luckGiftHeatText = ViewBindings.findChildViewById(rootView, id);
      if (luckGiftHeatText == null) {
        break missingId;
      }

      id = R.id.luck_gift_progress_cursor_iv;
      SVGAImageView luckGiftCursorImage = ViewBindings.findChildViewById(rootView, id);
      if (luckGiftCursorImage == null) {
        break missingId;
      }

      id = R.id.luck_gift_progress_tv;
      TypeCompatTextView luckGiftProgressText = ViewBindings.findChildViewById(rootView, id);
      if (luckGiftProgressText == null) {
        break missingId;
      }

      id = R.id.progress_bg_view;
      View progressBgView = ViewBindings.findChildViewById(rootView, id);
      if (progressBgView == null) {
        break missingId;
      }

      id = R.id.progress_cursor_view;
      View progressCursorView = ViewBindings.findChildViewById(rootView, id);
      if (progressCursorView == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      return new LuckGiftVerticalProgressBarBinding(rootView, luckGiftHeatText, luckGiftCursorImage,
          luckGiftProgressText, progressBgView, progressCursorView, progressLayout);
    }
    // Builds the exception message from the resource name, so the log shows which view id was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
