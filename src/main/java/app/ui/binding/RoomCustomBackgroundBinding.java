/*
 * Binds a fragment layout whose ConstraintLayout root also serves as the customUpdateLayout field,
 * plus a tag image, the view under selected_iv, and an update frame with its image. inflate builds
 * the layout under an optional parent and passes the root to bind. bind looks up four children by
 * id and takes the fifth reference from the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomCustomBackgroundBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView customTagIv;

  @NonNull
  public final ConstraintLayout customUpdateLayout;

  @NonNull
  public final View selectedIv;

  @NonNull
  public final FrameLayout updateCustomFrame;

  @NonNull
  public final ImageView updateCustomImage;

  public RoomCustomBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView customTagIv, @NonNull ConstraintLayout customUpdateLayout,
      @NonNull View selectedIv, @NonNull FrameLayout updateCustomFrame,
      @NonNull ImageView updateCustomImage) {
    this.rootView = rootView;
    this.customTagIv = customTagIv;
    this.customUpdateLayout = customUpdateLayout;
    this.selectedIv = selectedIv;
    this.updateCustomFrame = updateCustomFrame;
    this.updateCustomImage = updateCustomImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomCustomBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_custom_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomCustomBackgroundBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.custom_tag_iv;
      ImageView customTagIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (customTagIv == null) {
        break missingId;
      }

      // customUpdateLayout is not searched for: it is the root view, which a child-only search
      // would never return, so the root is cast and reused. The field and rootView therefore refer
      // to the same object.
      ConstraintLayout customUpdateLayout = (ConstraintLayout) rootView;

      id = R.id.selected_iv;
      // Declared as a plain View, so no cast can fail for this id.
      View selectedIv = ViewBindings.findChildViewById(rootView, id);
      if (selectedIv == null) {
        break missingId;
      }

      id = R.id.update_custom_frame;
      FrameLayout updateCustomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (updateCustomFrame == null) {
        break missingId;
      }

      id = R.id.update_custom_image;
      ImageView updateCustomImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (updateCustomImage == null) {
        break missingId;
      }

      // The root is cast twice, once above and once here. A root that is not a ConstraintLayout
      // already fails at the first cast, as soon as custom_tag_iv is found.
      return new RoomCustomBackgroundBinding((ConstraintLayout) rootView, customTagIv,
          customUpdateLayout, selectedIv, updateCustomFrame, updateCustomImage);
    }
    // If custom_tag_iv resolves but update_custom_frame does not, id holds
    // R.id.update_custom_frame here, since the root cast between them assigns no id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
