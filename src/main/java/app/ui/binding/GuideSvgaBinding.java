/*
 * Binds an already inflated tree whose root must be a ConstraintLayout. bind finds the guideline
 * and the SVGA view by id, throws a NullPointerException naming the first id not found, and stores
 * the cast root in both rootView and guideLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

public final class GuideSvgaBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final SVGAImageView guideOneSvga;

  // The root layout itself, exposed a second time
  @NonNull
  public final ConstraintLayout guideLayout;

  public GuideSvgaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine, @NonNull SVGAImageView guideOneSvga,
      @NonNull ConstraintLayout guideLayout) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.guideOneSvga = guideOneSvga;
    this.guideLayout = guideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate method, so the caller inflates the layout and passes the resulting root.
   */
  @NonNull
  public static GuideSvgaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.guideOneSvga;
      SVGAImageView guideOneSvga = ViewBindings.findChildViewById(rootView, id);
      if (guideOneSvga == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of another type throws
      // ClassCastException here instead of the missing-id exception.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      // The same cast root fills two constructor slots, so when built through bind, rootView and
      // guideLayout are always the same object.
      return new GuideSvgaBinding(rootView2, guideLine, guideOneSvga, rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
