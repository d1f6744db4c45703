package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.live.honey.module.main.view.SuperExposureView;
import com.live.honeylite.R;
import z3.a_2;
import z3.b_2;

/**
 * Binding for the first-launch guide. Three fields are nested bindings built over child
 * containers, not plain views.
 */
public final class FirstEnterAppGuideBinding implements a_2 {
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
    // The parent supplies layout params here, and the view is added to it only when attachToParent
    // is true.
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
      id = R.ViewIds.fakeStatusBar;
      View fakeStatusBar = b_2.a(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.ViewIds.guide_bottom_view;
      View guideBottomView = b_2.a(rootView, id);
      if (guideBottomView == null) {
        break missingId;
      }

      id = R.ViewIds.guide_top_view;
      View guideTopView = b_2.a(rootView, id);
      if (guideTopView == null) {
        break missingId;
      }

      id = R.ViewIds.one_view;
      View oneView = b_2.a(rootView, id);
      if (oneView == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found. A view missing inside one_view
      // fails with that binding's own exception before superExposureGuide and later ids are
      // checked.
      GuideSvgaBinding binding_oneView = GuideSvgaBinding.bind(oneView);

      id = R.ViewIds.superExposureGuide;
      SuperExposureView superExposureGuide = (SuperExposureView) b_2.a(rootView, id);
      if (superExposureGuide == null) {
        break missingId;
      }

      id = R.ViewIds.three_view;
      View threeView = b_2.a(rootView, id);
      if (threeView == null) {
        break missingId;
      }
      PhotoBrowseBinding binding_threeView = PhotoBrowseBinding.bind(threeView);

      id = R.ViewIds.two_view;
      View twoView = b_2.a(rootView, id);
      if (twoView == null) {
        break missingId;
      }
      GuideTwoSvgaBinding binding_twoView = GuideTwoSvgaBinding.bind(twoView);

      return new FirstEnterAppGuideBinding((ConstraintLayout) rootView, fakeStatusBar,
          guideBottomView, guideTopView, binding_oneView, superExposureGuide, binding_threeView,
          binding_twoView);
    }
    // id still holds the last id assigned, which is the one that failed. Failures inside nested
    // bindings never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
