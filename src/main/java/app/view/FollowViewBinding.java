/*
 * Binds the follow layout to typed fields. inflate builds the layout, and bind finds the arrow
 * image, icon and text children by id, failing fast when any of them is absent.
 */
package app.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.live.honeylite.R;
import com.elmelin.hiui.textview.TypeCompatTextView;

public final class FollowViewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView followArrowIv;

  @NonNull
  public final ImageView followIv;

  @NonNull
  public final TypeCompatTextView followTv;

  public FollowViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView followArrowIv,
      @NonNull ImageView followIv, @NonNull TypeCompatTextView followTv) {
    this.rootView = rootView;
    this.followArrowIv = followArrowIv;
    this.followIv = followIv;
    this.followTv = followTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent supply layout params
    // without attaching. Attachment happens only on request, and a null parent with attachToParent
    // true fails on addView.
    View root = inflater.inflate(R.layout.layout_follow_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // A missing view breaks out of this labeled block to the single throw site. For example, if
    // follow_arrow_iv is found but follow_iv is not, id still holds follow_iv, and that is the
    // name in the message.
    missingId: {
      id = R.id.follow_arrow_iv;
      ImageView followArrowIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (followArrowIv == null) {
        break missingId;
      }

      id = R.id.follow_iv;
      ImageView followIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (followIv == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TypeCompatTextView followTv = (TypeCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (followTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind needs a root of that type.
      return new FollowViewBinding((LinearLayout) rootView, followArrowIv, followIv, followTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
