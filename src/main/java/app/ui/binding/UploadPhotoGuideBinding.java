/*
 * Binds the upload photo guide screen, whose root is a NestedScrollView, to six guide images, a
 * next button text and a title. inflate creates the layout without attaching it, adds it to parent
 * only on request and calls bind. bind checks the eight views in a fixed order and stops at the
 * first absent one with an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * ViewBinding for {@link R.layout#fragment_upload_photo_guide}
 */
public final class UploadPhotoGuideBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * guideImage00 through guideImage05 map one to one onto the ids guide_00 through guide_05.
   */
  @NonNull
  public final ImageView guideImage00;

  @NonNull
  public final ImageView guideImage01;

  @NonNull
  public final ImageView guideImage02;

  @NonNull
  public final ImageView guideImage03;

  @NonNull
  public final ImageView guideImage04;

  @NonNull
  public final ImageView guideImage05;

  @NonNull
  public final TypeCompatTextView nextButton;

  @NonNull
  public final TypeCompatTextView titleText;

  /**
   * Arguments are positional: the six images in index order, then nextButton before titleText,
   * matching the order in which bind finds them.
   */
  public UploadPhotoGuideBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView guideImage00, @NonNull ImageView guideImage01,
      @NonNull ImageView guideImage02, @NonNull ImageView guideImage03,
      @NonNull ImageView guideImage04, @NonNull ImageView guideImage05,
      @NonNull TypeCompatTextView nextButton, @NonNull TypeCompatTextView titleText) {
    this.rootView = rootView;
    this.guideImage00 = guideImage00;
    this.guideImage01 = guideImage01;
    this.guideImage02 = guideImage02;
    this.guideImage03 = guideImage03;
    this.guideImage04 = guideImage04;
    this.guideImage05 = guideImage05;
    this.nextButton = nextButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadPhotoGuideBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout parameters to the new root without attaching it. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_upload_photo_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadPhotoGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves the first missing id. For example, if
    // guide_03 is absent, guide_04 onward are never searched and the message names guide_03.
    missingId: {
      id = R.id.guide_00;
      ImageView guideImage00 = ViewBindings.findChildViewById(rootView, id);
      if (guideImage00 == null) {
        break missingId;
      }

      id = R.id.guide_01;
      ImageView guideImage01 = ViewBindings.findChildViewById(rootView, id);
      if (guideImage01 == null) {
        break missingId;
      }

      id = R.id.guide_02;
      ImageView guideImage02 = ViewBindings.findChildViewById(rootView, id);
      if (guideImage02 == null) {
        break missingId;
      }

      id = R.id.guide_03;
      ImageView guideImage03 = ViewBindings.findChildViewById(rootView, id);
      if (guideImage03 == null) {
        break missingId;
      }

      id = R.id.guide_04;
      ImageView guideImage04 = ViewBindings.findChildViewById(rootView, id);
      if (guideImage04 == null) {
        break missingId;
      }

      id = R.id.guide_05;
      ImageView guideImage05 = ViewBindings.findChildViewById(rootView, id);
      if (guideImage05 == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the others here; it must match the layout exactly
      // or binding fails at this lookup.
      id = R.id.registerUploadPhotoGuideNextBtn;
      TypeCompatTextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.register_upload_photo_guide_title_tv;
      TypeCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; any other root type throws
      // ClassCastException.
      return new UploadPhotoGuideBinding((NestedScrollView) rootView, guideImage00, guideImage01,
          guideImage02, guideImage03, guideImage04, guideImage05, nextButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
