/*
 * Binds an already inflated photo browsing layout; this class has only bind, so callers must
 * inflate the tree themselves. bind resolves a guideline, two plain views and three RtlImageView
 * controls. It exposes the root twice, once as rootView and once as rootChildView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.view.RtlImageView;
import com.live.honeylite.R;

public final class PhotoBrowseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine01;

  @NonNull
  public final View horView;

  @NonNull
  public final RtlImageView lastPhotoIv;

  @NonNull
  public final RtlImageView nextPhotoIv;

  @NonNull
  public final RtlImageView openProfileIv;

  /**
   * Points at the same object as rootView; bind assigns both from one root.
   */
  @NonNull
  public final ConstraintLayout rootChildView;

  @NonNull
  public final View verView;

  public PhotoBrowseBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine01,
      @NonNull View horView, @NonNull RtlImageView lastPhotoIv, @NonNull RtlImageView nextPhotoIv,
      @NonNull RtlImageView openProfileIv, @NonNull ConstraintLayout rootChildView,
      @NonNull View verView) {
    this.rootView = rootView;
    this.guideLine01 = guideLine01;
    this.horView = horView;
    this.lastPhotoIv = lastPhotoIv;
    this.nextPhotoIv = nextPhotoIv;
    this.openProfileIv = openProfileIv;
    this.rootChildView = rootChildView;
    this.verView = verView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the ConstraintLayout root of the layout; its children are searched for the
   * six ids in the order listed below.
   */
  @NonNull
  public static PhotoBrowseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.guide_line_01;
      Guideline guideLine01 = ViewBindings.findChildViewById(rootView, id);
      if (guideLine01 == null) {
        break missingId;
      }

      id = R.id.hor_view;
      View horView = ViewBindings.findChildViewById(rootView, id);
      if (horView == null) {
        break missingId;
      }

      id = R.id.lastPhotoIv;
      RtlImageView lastPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (lastPhotoIv == null) {
        break missingId;
      }

      id = R.id.nextPhotoIv;
      RtlImageView nextPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (nextPhotoIv == null) {
        break missingId;
      }

      id = R.id.openProfileIv;
      RtlImageView openProfileIv = ViewBindings.findChildViewById(rootView, id);
      if (openProfileIv == null) {
        break missingId;
      }

      // No lookup is done for this field: the root itself is used, so id keeps the previous value
      // and nothing here can leave the block.
      ConstraintLayout rootChildView = (ConstraintLayout) rootView;

      id = R.id.ver_view;
      View verView = ViewBindings.findChildViewById(rootView, id);
      if (verView == null) {
        break missingId;
      }

      // The first argument and rootChildView are the same root, cast twice to ConstraintLayout.
      return new PhotoBrowseBinding((ConstraintLayout) rootView, guideLine01, horView, lastPhotoIv,
          nextPhotoIv, openProfileIv, rootChildView, verView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
