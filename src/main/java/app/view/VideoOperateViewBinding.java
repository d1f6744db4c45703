/*
 * Binds the video operate layout, whose views are inflated straight into a parent supplied by the
 * caller, and exposes its image and text children as typed fields.
 */
package app.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.live.honeylite.R;
import com.elmelin.hiui.textview.TypeCompatTextView;

public final class VideoOperateViewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView operateIv;

  @NonNull
  public final TypeCompatTextView operateTv;

  public VideoOperateViewBinding(@NonNull View rootView, @NonNull ImageView operateIv,
      @NonNull TypeCompatTextView operateTv) {
    this.rootView = rootView;
    this.operateIv = operateIv;
    this.operateTv = operateTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoOperateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing the parent as root attaches the inflated views to it, so the parent itself becomes
    // the binding's root and bind searches its children.
    inflater.inflate(R.layout.layout_video_operate_view, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoOperateViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failing one can be named in the exception.
    int id;
    // break skips construction and lands at the throw below. With operate_iv present and
    // operate_tv absent, the message names operate_tv.
    missingId: {
      id = R.id.operate_iv;
      ImageView operateIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (operateIv == null) {
        break missingId;
      }

      id = R.id.operate_tv;
      TypeCompatTextView operateTv = (TypeCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (operateTv == null) {
        break missingId;
      }

      // No cast is made here: the root is whatever view was passed in, such as the parent from
      // inflate.
      return new VideoOperateViewBinding(rootView, operateIv, operateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
