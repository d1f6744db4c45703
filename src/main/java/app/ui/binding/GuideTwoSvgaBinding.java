/*
 * Binds an already inflated view tree whose root is a ConstraintLayout, exposing its guideline and
 * animation view as final fields. bind is the only factory here: it looks up the two children in
 * order, throws for the first one absent, and otherwise builds the holder.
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

public final class GuideTwoSvgaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final SVGAImageView guideTwoSvga;

  @NonNull
  public final ConstraintLayout rootLayout;

  public GuideTwoSvgaBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine,
      @NonNull SVGAImageView guideTwoSvga, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.guideTwoSvga = guideTwoSvga;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideTwoSvgaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.guideTwoSvga;
      SVGAImageView guideTwoSvga = ViewBindings.findChildViewById(rootView, id);
      if (guideTwoSvga == null) {
        break missingId;
      }

      // rootLayout is the same object as rootView, cast once more, so the two fields always refer
      // to one view.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // A root that is not a ConstraintLayout throws ClassCastException at the cast above, before
      // this constructor runs.
      return new GuideTwoSvgaBinding((ConstraintLayout) rootView, guideLine, guideTwoSvga,
          rootLayout);
    }
    // Reached only through break; id then holds guide_line or guideTwoSvga, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
