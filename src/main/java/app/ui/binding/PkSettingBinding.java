/*
 * Holds typed references to seven views of the dialog_pk_setting layout under a FrameLayout root,
 * including an SVGAImageView and three time labels. inflate creates the tree and passes its root
 * to bind. bind finds each child by id and returns a binding only when all seven exist; otherwise
 * it throws with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PkSettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TypeCompatTextView firstTimeView;

  @NonNull
  public final SVGAImageView pkSvga;

  @NonNull
  public final ImageView questionView;

  @NonNull
  public final TypeCompatTextView secondTimeView;

  @NonNull
  public final TypeCompatTextView startPkView;

  @NonNull
  public final TypeCompatTextView thirdTimeView;

  /**
   * Only assigns; no view is checked, so the references must come from one inflated tree for the
   * binding to be consistent.
   */
  public PkSettingBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgIv,
      @NonNull TypeCompatTextView firstTimeView, @NonNull SVGAImageView pkSvga,
      @NonNull ImageView questionView, @NonNull TypeCompatTextView secondTimeView,
      @NonNull TypeCompatTextView startPkView, @NonNull TypeCompatTextView thirdTimeView) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.firstTimeView = firstTimeView;
    this.pkSvga = pkSvga;
    this.questionView = questionView;
    this.secondTimeView = secondTimeView;
    this.startPkView = startPkView;
    this.thirdTimeView = thirdTimeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given with attachToRoot false so layout params can be taken from parent while the
    // view stays detached until the check below.
    View root = inflater.inflate(R.layout.dialog_pk_setting, parent, false);
    // Needs a non-null parent when true; the inflated root is added to it, and bind still receives
    // that root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, and the block is left by break on the first null, so the
    // throw below names exactly that view. For example, a tree lacking pk_svga stops here after
    // bg_iv and first_time_view are found.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.first_time_view;
      TypeCompatTextView firstTimeView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTimeView == null) {
        break missingId;
      }

      id = R.id.pk_svga;
      SVGAImageView pkSvga = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (pkSvga == null) {
        break missingId;
      }

      id = R.id.question_view;
      ImageView questionView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.second_time_view;
      TypeCompatTextView secondTimeView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTimeView == null) {
        break missingId;
      }

      id = R.id.start_pk_view;
      TypeCompatTextView startPkView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (startPkView == null) {
        break missingId;
      }

      id = R.id.third_time_view;
      TypeCompatTextView thirdTimeView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTimeView == null) {
        break missingId;
      }

      // Casting the root requires a FrameLayout; any other root type throws ClassCastException.
      return new PkSettingBinding((FrameLayout) rootView, bgIv, firstTimeView, pkSvga, questionView,
          secondTimeView, startPkView, thirdTimeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
