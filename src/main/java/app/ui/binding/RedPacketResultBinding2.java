/*
 * Gives typed access to the red packet receive result dialog layout: a LinearLayout root with a
 * close image and a result container frame. inflate builds the layout, optionally adds it to the
 * parent and calls bind. bind finds the close image and then the container by id, and throws
 * naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class RedPacketResultBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView resultCloseIv;

  @NonNull
  public final FrameLayout resultContainer;

  public RedPacketResultBinding2(@NonNull LinearLayout rootView,
      @NonNull ImageView resultCloseIv, @NonNull FrameLayout resultContainer) {
    this.rootView = rootView;
    this.resultCloseIv = resultCloseIv;
    this.resultContainer = resultContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketResultBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself. Attaching is done by hand, so the same
    // root reaches bind either way.
    View root = inflater.inflate(R.layout.dialog_red_packet_receive_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketResultBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.result_close_iv;
      ImageView resultCloseIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (resultCloseIv == null) {
        break missingId;
      }

      id = R.id.result_container;
      FrameLayout resultContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      return new RedPacketResultBinding2((LinearLayout) rootView, resultCloseIv,
          resultContainer);
    }
    // id holds whichever lookup failed. For example, if the close image is found but the container
    // is not, the message names the result_container resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
