/*
 * Binds a relative-layout call-waiting dialog with nine required children, one of which is wrapped
 * in its own nested binding. inflate creates the layout and passes it to bind. bind walks the
 * children by ID in a fixed order and casts each one. For the bottom operate area it calls
 * CallControlBinding.bind on the found view and stores that binding instead of the view. The first
 * missing child throws a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoiceCallWaitingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final TypeCompatTextView dialogTitleTv;

  @NonNull
  public final ImageView matchSuccessIv;

  /**
   * This field holds a nested binding object rather than a view, so that part's child views are
   * reached through it.
   */
  @NonNull
  public final CallControlBinding matchingBottomOperateView;

  @NonNull
  public final ImageView matchingMimIv;

  @NonNull
  public final LinearLayout matchingView;

  @NonNull
  public final SVGAImageView svgaIv;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TypeCompatTextView titleTv;

  public VoiceCallWaitingBinding(@NonNull RelativeLayout root,
      @NonNull TypeCompatTextView descTv, @NonNull TypeCompatTextView dialogTitleTv,
      @NonNull ImageView matchSuccessIv, @NonNull CallControlBinding matchingBottomOperateView,
      @NonNull ImageView matchingMimIv, @NonNull LinearLayout matchingView,
      @NonNull SVGAImageView svgaIv, @NonNull RelativeLayout titleBar,
      @NonNull TypeCompatTextView titleTv) {
    this.root = root;
    this.descTv = descTv;
    this.dialogTitleTv = dialogTitleTv;
    this.matchSuccessIv = matchSuccessIv;
    this.matchingBottomOperateView = matchingBottomOperateView;
    this.matchingMimIv = matchingMimIv;
    this.matchingView = matchingView;
    this.svgaIv = svgaIv;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static VoiceCallWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; attachToRoot is false and attaching is handled
    // explicitly.
    View root = inflater.inflate(R.layout.dialog_voice_call_waiting, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceCallWaitingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed check breaks out with id set to the missing view's ID; reaching the return means
    // every child was found.
    missingId: {
      id = R.id.descTv;
      TypeCompatTextView descTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.dialogTitleTv;
      TypeCompatTextView dialogTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.match_success_iv;
      ImageView matchSuccessIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (matchSuccessIv == null) {
        break missingId;
      }

      id = R.id.matching_bottom_operate_view;
      // Looked up as a plain View, because it is handed to the nested binding rather than stored
      // directly.
      View matchingBottomOperateView = ViewBindings.findChildViewById(rootView, id);
      if (matchingBottomOperateView == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence; any exception it raises leaves this
      // method before matching_mim_iv and the later children are checked.
      CallControlBinding binding_matchingBottomOperateView =
          CallControlBinding.bind(matchingBottomOperateView);

      id = R.id.matching_mim_iv;
      ImageView matchingMimIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (matchingMimIv == null) {
        break missingId;
      }

      id = R.id.matchingView;
      LinearLayout matchingView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (matchingView == null) {
        break missingId;
      }

      id = R.id.svgaIv;
      SVGAImageView svgaIv = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (svgaIv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast only after all lookups and the nested bind have succeeded.
      return new VoiceCallWaitingBinding((RelativeLayout) rootView, descTv, dialogTitleTv,
          matchSuccessIv, binding_matchingBottomOperateView, matchingMimIv, matchingView, svgaIv,
          titleBar, titleTv);
    }
    // Example: if the first four children and the nested binding succeed but R.id.matching_mim_iv
    // is absent, id holds that ID, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
