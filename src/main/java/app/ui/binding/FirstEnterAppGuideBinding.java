/*
 * Binds the first-launch guide layout: three plain views, a SuperExposureView and three included
 * sub-layouts, each wrapped in its own binding. inflate creates the layout and passes it to bind,
 * which walks the ids in a fixed order. For each included layout, bind finds the container view
 * first and then delegates to that layout's own bind. The returned object therefore reaches nested
 * views through oneView, twoView and threeView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.live.honey.module.main.view.SuperExposureView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirstEnterAppGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final View guideBottomView;

  @NonNull
  public final View guideTopView;

  @NonNull
  public final GuideSvgaBinding oneView;

  @NonNull
  public final SuperExposureView superExposureGuide;

  @NonNull
  public final PhotoBrowseBinding threeView;

  @NonNull
  public final GuideTwoSvgaBinding twoView;

  public FirstEnterAppGuideBinding(@NonNull ConstraintLayout rootView, @NonNull View fakeStatusBar,
      @NonNull View guideBottomView, @NonNull View guideTopView, @NonNull GuideSvgaBinding oneView,
      @NonNull SuperExposureView superExposureGuide, @NonNull PhotoBrowseBinding threeView,
      @NonNull GuideTwoSvgaBinding twoView) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.guideBottomView = guideBottomView;
    this.guideTopView = guideTopView;
    this.oneView = oneView;
    this.superExposureGuide = superExposureGuide;
    this.threeView = threeView;
    this.twoView = twoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstEnterAppGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_first_enter_app_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstEnterAppGuideBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.guide_bottom_view;
      View guideBottomView = ViewBindings.findChildViewById(rootView, id);
      if (guideBottomView == null) {
        break missingId;
      }

      id = R.id.guide_top_view;
      View guideTopView = ViewBindings.findChildViewById(rootView, id);
      if (guideTopView == null) {
        break missingId;
      }

      id = R.id.one_view;
      View oneView = ViewBindings.findChildViewById(rootView, id);
      if (oneView == null) {
        break missingId;
      }
      // The included layout's own bind runs at once, so a view missing inside it throws that
      // binding's exception before the remaining outer ids are checked.
      GuideSvgaBinding binding_oneView = GuideSvgaBinding.bind(oneView);

      id = R.id.superExposureGuide;
      // Cast to SuperExposureView; a view of another type under this id throws ClassCastException
      // rather than taking the missing-id path.
      SuperExposureView superExposureGuide = (SuperExposureView) ViewBindings.findChildViewById(rootView, id);
      if (superExposureGuide == null) {
        break missingId;
      }

      id = R.id.three_view;
      View threeView = ViewBindings.findChildViewById(rootView, id);
      if (threeView == null) {
        break missingId;
      }
      // Same pattern as oneView: the container is found first and then wrapped, and its own type
      // is never cast here, only passed to PhotoBrowseBinding.bind.
      PhotoBrowseBinding binding_threeView = PhotoBrowseBinding.bind(threeView);

      id = R.id.two_view;
      View twoView = ViewBindings.findChildViewById(rootView, id);
      if (twoView == null) {
        break missingId;
      }
      GuideTwoSvgaBinding binding_twoView = GuideTwoSvgaBinding.bind(twoView);

      // Only the nested bindings are stored; the raw container views found for one_view, two_view
      // and three_view are not kept as fields.
      return new FirstEnterAppGuideBinding((ConstraintLayout) rootView, fakeStatusBar,
          guideBottomView, guideTopView, binding_oneView, superExposureGuide, binding_threeView,
          binding_twoView);
    }
    // Reached only when an outer lookup fails. For example, if the first four ids resolve but
    // superExposureGuide is absent, id holds R.id.superExposureGuide and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
