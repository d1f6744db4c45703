/*
 * Gives typed access to the voice call receiver item layout, whose FrameLayout root holds an
 * answer animation view, an avatar image, two text views, a cancel image and an inner
 * LinearLayout. inflate builds the layout, optionally adds it to the parent and calls bind. bind
 * looks up the six children by id in order, then either returns them in one binding or throws
 * naming the first missing id.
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

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class VoiceCallReceiverItemBinding implements ViewBinding {
  /**
   * This is the layout's top view and is what getRoot returns. It is not the same view as the
   * rootView field.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SVGAImageView answerIv;

  @NonNull
  public final SCImageView avatarIv;

  @NonNull
  public final TypeCompatTextView callDesc;

  @NonNull
  public final TypeCompatTextView callReceiverName;

  @NonNull
  public final ImageView cancelIv;

  /**
   * A child view found by the id rootView, not the layout root. getRoot returns root instead.
   */
  @NonNull
  public final LinearLayout rootView;

  public VoiceCallReceiverItemBinding(@NonNull FrameLayout root,
      @NonNull SVGAImageView answerIv, @NonNull SCImageView avatarIv,
      @NonNull TypeCompatTextView callDesc, @NonNull TypeCompatTextView callReceiverName,
      @NonNull ImageView cancelIv, @NonNull LinearLayout rootView) {
    this.root = root;
    this.answerIv = answerIv;
    this.avatarIv = avatarIv;
    this.callDesc = callDesc;
    this.callReceiverName = callReceiverName;
    this.cancelIv = cancelIv;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VoiceCallReceiverItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_voice_call_receiver_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceCallReceiverItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.answerIv;
      SVGAImageView answerIv = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (answerIv == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      SCImageView avatarIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.callDesc;
      TypeCompatTextView callDesc = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (callDesc == null) {
        break missingId;
      }

      id = R.id.callReceiverName;
      TypeCompatTextView callReceiverName = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (callReceiverName == null) {
        break missingId;
      }

      id = R.id.cancelIv;
      ImageView cancelIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The local name has a trailing underscore because the parameter rootView already holds the
      // layout root. This variable is the child with the id rootView.
      LinearLayout rootView_ = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      // The parameter becomes the root field and the child LinearLayout becomes the rootView
      // field. The cast throws ClassCastException if the root is not a FrameLayout.
      return new VoiceCallReceiverItemBinding((FrameLayout) rootView, answerIv, avatarIv,
          callDesc, callReceiverName, cancelIv, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
