/*
 * Binds the super exposure layout, whose views are added straight into a container the caller
 * supplies. inflate attaches R.layout.layout_super_exposure to parent and then binds parent
 * itself, so rootView is that container rather than a view created from the layout. bind resolves
 * eight required children in a fixed order and throws with the first missing view's resource name.
 * inflate takes no attach flag, because attaching is what makes parent the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class SuperExposureBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever container the caller passed, not a fixed
   * layout class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TypeCompatTextView superExposureBtn;

  @NonNull
  public final TypeCompatTextView superExposureCenterTv;

  @NonNull
  public final TypeCompatTextView superExposureDesc;

  @NonNull
  public final ImageView superExposureIv;

  @NonNull
  public final TypeCompatTextView superExposureSubTitleTagTv;

  @NonNull
  public final TypeCompatTextView superExposureSubTitleTv;

  @NonNull
  public final TypeCompatTextView superExposureTitleTv;

  public SuperExposureBinding(@NonNull View rootView, @NonNull ImageView closeIv,
      @NonNull TypeCompatTextView superExposureBtn,
      @NonNull TypeCompatTextView superExposureCenterTv,
      @NonNull TypeCompatTextView superExposureDesc, @NonNull ImageView superExposureIv,
      @NonNull TypeCompatTextView superExposureSubTitleTagTv,
      @NonNull TypeCompatTextView superExposureSubTitleTv,
      @NonNull TypeCompatTextView superExposureTitleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.superExposureBtn = superExposureBtn;
    this.superExposureCenterTv = superExposureCenterTv;
    this.superExposureDesc = superExposureDesc;
    this.superExposureIv = superExposureIv;
    this.superExposureSubTitleTagTv = superExposureSubTitleTagTv;
    this.superExposureSubTitleTv = superExposureSubTitleTv;
    this.superExposureTitleTv = superExposureTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperExposureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit guard so that a null parent fails here, with the message parent, before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent; its return value is not
    // needed, because the lookups start from parent.
    inflater.inflate(R.layout.layout_super_exposure, parent);
    // Binding parent means the lookups search everything under parent, not only the views just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static SuperExposureBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    // Eight lookups run in field order; the first missing view ends the block with id set to that
    // view's id, so a missing superExposureIv stops the search before the three subtitle and title
    // texts.
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.superExposureBtn;
      TypeCompatTextView superExposureBtn = ViewBindings.findChildViewById(rootView, id);
      if (superExposureBtn == null) {
        break missingId;
      }

      id = R.id.superExposureCenterTv;
      TypeCompatTextView superExposureCenterTv = ViewBindings.findChildViewById(rootView, id);
      if (superExposureCenterTv == null) {
        break missingId;
      }

      id = R.id.superExposureDesc;
      TypeCompatTextView superExposureDesc = ViewBindings.findChildViewById(rootView, id);
      if (superExposureDesc == null) {
        break missingId;
      }

      id = R.id.superExposureIv;
      ImageView superExposureIv = ViewBindings.findChildViewById(rootView, id);
      if (superExposureIv == null) {
        break missingId;
      }

      id = R.id.superExposureSubTitleTagTv;
      TypeCompatTextView superExposureSubTitleTagTv = ViewBindings.findChildViewById(rootView, id);
      if (superExposureSubTitleTagTv == null) {
        break missingId;
      }

      id = R.id.superExposureSubTitleTv;
      TypeCompatTextView superExposureSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (superExposureSubTitleTv == null) {
        break missingId;
      }

      id = R.id.superExposureTitleTv;
      TypeCompatTextView superExposureTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (superExposureTitleTv == null) {
        break missingId;
      }

      // No cast is needed here, since rootView is kept as a plain View.
      return new SuperExposureBinding(rootView, closeIv, superExposureBtn, superExposureCenterTv,
          superExposureDesc, superExposureIv, superExposureSubTitleTagTv, superExposureSubTitleTv,
          superExposureTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
