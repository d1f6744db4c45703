/*
 * Wraps the match voice call dialog layout, R.layout.dialog_match_voice_call_layout: a
 * ConstraintLayout root holding close and icon images, title and subtitle texts, and a confirm
 * button. inflate creates the tree, and bind resolves the five children, throwing with the first
 * missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class MatchVoiceCallDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TypeCompatTextView confirmBtn;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TypeCompatTextView subTitleTv;

  @NonNull
  public final TypeCompatTextView titleTv;

  public MatchVoiceCallDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull TypeCompatTextView confirmBtn,
      @NonNull ImageView iconIv, @NonNull TypeCompatTextView subTitleTv,
      @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmBtn = confirmBtn;
    this.iconIv = iconIv;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchVoiceCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false only for layout params; attaching to it is
    // left to the optional addView.
    View root = inflater.inflate(R.layout.dialog_match_voice_call_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchVoiceCallDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    // Lookup order decides which id is named when several views are missing: closeIv is checked
    // first and titleTv last.
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TypeCompatTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.subTitleTv;
      TypeCompatTextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all five views are found; a root that is not a ConstraintLayout fails
      // the cast here.
      return new MatchVoiceCallDialogBinding((ConstraintLayout) rootView, closeIv, confirmBtn,
          iconIv, subTitleTv, titleTv);
    }
    // getResourceName turns the int id into its name in the form package:id/name, which makes the
    // failure readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
