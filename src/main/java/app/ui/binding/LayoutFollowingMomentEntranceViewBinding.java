/*
 * Binds the following-moment entrance views, which are inflated straight into a caller-supplied
 * parent rather than into a root of their own. inflate adds the layout's content to parent and
 * then binds parent, so the binding's root is the caller's container. bind checks five children in
 * order and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.view.RtlImageView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class LayoutFollowingMomentEntranceViewBinding implements ViewBinding {
  /**
   * This is the container the children were added to, not a view created by this layout.
   */
  @NonNull
  public final View root;

  @NonNull
  public final RtlImageView arrowIv;

  @NonNull
  public final ImageView cameraIv;

  @NonNull
  public final ImageView entranceIv;

  @NonNull
  public final SCImageView newFeedIv;

  @NonNull
  public final ImageView newFeedRedIv;

  public LayoutFollowingMomentEntranceViewBinding(@NonNull View root,
      @NonNull RtlImageView arrowIv, @NonNull ImageView cameraIv, @NonNull ImageView entranceIv,
      @NonNull SCImageView newFeedIv, @NonNull ImageView newFeedRedIv) {
    this.root = root;
    this.arrowIv = arrowIv;
    this.cameraIv = cameraIv;
    this.entranceIv = entranceIv;
    this.newFeedIv = newFeedIv;
    this.newFeedRedIv = newFeedRedIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFollowingMomentEntranceViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the two-argument inflate below needs a parent to attach to, and
    // bind then searches that parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload of inflate attaches the inflated content to parent,
    // which is why there is no attachToParent flag.
    inflater.inflate(R.layout.layout_following_moment_entrance_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFollowingMomentEntranceViewBinding bind(@NonNull View rootView) {
    // Look up each required child view in turn; the first missing one is reported by its resource name.
    int id;
    // If momentEntranceCameraIv is missing, the search stops there and the three ids after it are
    // never looked up.
    missingId: {
      id = R.id.moment_entrance_arrow_iv;
      RtlImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.momentEntranceCameraIv;
      ImageView cameraIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraIv == null) {
        break missingId;
      }

      id = R.id.moment_entrance_iv;
      ImageView entranceIv = ViewBindings.findChildViewById(rootView, id);
      if (entranceIv == null) {
        break missingId;
      }

      id = R.id.momentEntranceNewFeedIv;
      SCImageView newFeedIv = ViewBindings.findChildViewById(rootView, id);
      if (newFeedIv == null) {
        break missingId;
      }

      id = R.id.momentEntranceNewFeedRedIv;
      ImageView newFeedRedIv = ViewBindings.findChildViewById(rootView, id);
      if (newFeedRedIv == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any view type is accepted as root here.
      return new LayoutFollowingMomentEntranceViewBinding(rootView, arrowIv, cameraIv, entranceIv,
          newFeedIv, newFeedRedIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
