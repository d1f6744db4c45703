/*
 * Binds a bar layout's audio, camera and gallery image buttons and its content limit text to typed
 * fields under a RelativeLayout root. It has no inflate, so the caller must already hold the
 * inflated root. bind finds each child by ID in order, fails on the first one missing, and
 * otherwise wraps the root together with the four views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class ContentPickerBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton audioButton;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final TypeCompatTextView contentLimitTv;

  @NonNull
  public final ImageButton galleryButton;

  public ContentPickerBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton audioButton, @NonNull ImageButton cameraButton,
      @NonNull TypeCompatTextView contentLimitTv, @NonNull ImageButton galleryButton) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.cameraButton = cameraButton;
    this.contentLimitTv = contentLimitTv;
    this.galleryButton = galleryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout for the final cast. The child lookups run first, so a
   * missing child is reported before a wrong root type would be.
   */
  @NonNull
  public static ContentPickerBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audioButton;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.cameraButton;
      ImageButton cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.contentLimitTv;
      TypeCompatTextView contentLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (contentLimitTv == null) {
        break missingId;
      }

      id = R.id.galleryButton;
      ImageButton galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      return new ContentPickerBarBinding((RelativeLayout) rootView, audioButton, cameraButton,
          contentLimitTv, galleryButton);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if both
    // buttons are found but the text is not, R.id.contentLimitTv is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
