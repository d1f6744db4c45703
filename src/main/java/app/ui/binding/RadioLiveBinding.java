package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.live.component.keyboard.RootFrameLayout;
import com.live.honeylite.R;

public final class RadioLiveBinding implements ViewBinding {
  @NonNull
  public final RootFrameLayout root;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final FrameLayout layoutBasis;

  @NonNull
  public final FrameLayout layoutMedia;

  @NonNull
  public final FrameLayout layoutPop;

  /**
   * Refers to the same view as root; bind casts rootView once for this field and again for root.
   */
  @NonNull
  public final RootFrameLayout rootFrame;

  @NonNull
  public final TextView slideTips;

  @NonNull
  public final FrameLayout tipsLayout;

  public RadioLiveBinding(@NonNull RootFrameLayout root, @NonNull ImageView bgView,
      @NonNull FrameLayout layoutBasis, @NonNull FrameLayout layoutMedia,
      @NonNull FrameLayout layoutPop, @NonNull RootFrameLayout rootFrame,
      @NonNull TextView slideTips, @NonNull FrameLayout tipsLayout) {
    this.root = root;
    this.bgView = bgView;
    this.layoutBasis = layoutBasis;
    this.layoutMedia = layoutMedia;
    this.layoutPop = layoutPop;
    this.rootFrame = rootFrame;
    this.slideTips = slideTips;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public RootFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RadioLiveBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout parameters while attach stays false. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_radio_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioLiveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups set id first and break on null, so the throw names the first missing view. With
    // slide_tips absent, the four earlier lookups succeed and the message names slide_tips.
    missingId: {
      id = R.id.bg_view;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.layout_basis;
      FrameLayout layoutBasis = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasis == null) {
        break missingId;
      }

      id = R.id.layout_media;
      FrameLayout layoutMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutMedia == null) {
        break missingId;
      }

      id = R.id.layout_pop;
      FrameLayout layoutPop = ViewBindings.findChildViewById(rootView, id);
      if (layoutPop == null) {
        break missingId;
      }

      // A root that is not a RootFrameLayout throws ClassCastException here, after the image and
      // three frame lookups but before slide_tips and tips_layout are checked.
      RootFrameLayout rootFrame = (RootFrameLayout) rootView;

      id = R.id.slide_tips;
      TextView slideTips = ViewBindings.findChildViewById(rootView, id);
      if (slideTips == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      FrameLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      return new RadioLiveBinding((RootFrameLayout) rootView, bgView, layoutBasis, layoutMedia,
          layoutPop, rootFrame, slideTips, tipsLayout);
    }
    // Reached only by a break from the block; the resource name of the last id set goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
