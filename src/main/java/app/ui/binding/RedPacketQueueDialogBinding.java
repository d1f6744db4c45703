/*
 * Binds the dialog_red_packet_queue layout: a close icon, an indicator text and a ViewPager2,
 * inside a LinearLayout root. inflate builds the tree and passes its root to bind. bind finds the
 * three children in order and throws, naming the first id missing. getRoot gives back that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RedPacketQueueDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView queueCloseIv;

  @NonNull
  public final TypeCompatTextView queueIndicatorTv;

  @NonNull
  public final ViewPager2 queuePager;

  public RedPacketQueueDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView queueCloseIv, @NonNull TypeCompatTextView queueIndicatorTv,
      @NonNull ViewPager2 queuePager) {
    this.rootView = rootView;
    this.queueCloseIv = queueCloseIv;
    this.queueIndicatorTv = queueIndicatorTv;
    this.queuePager = queuePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketQueueDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the root is added to it separately below. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_red_packet_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketQueueDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    missingId: {
      // If queue_close_iv is present but queue_indicator_tv is not, id holds queue_indicator_tv
      // when the block breaks, so the message names that view.
      id = R.id.queue_close_iv;
      ImageView queueCloseIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (queueCloseIv == null) {
        break missingId;
      }

      id = R.id.queue_indicator_tv;
      TypeCompatTextView queueIndicatorTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (queueIndicatorTv == null) {
        break missingId;
      }

      id = R.id.queue_pager;
      ViewPager2 queuePager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (queuePager == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once all three children are found.
      return new RedPacketQueueDialogBinding((LinearLayout) rootView, queueCloseIv,
          queueIndicatorTv, queuePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
