/*
 * Binds the voice-call sender screen: a background image, an included bottom-operation layout, a
 * ready-state container and a ViewStub for the calling state. inflate builds the layout detached
 * and optionally attaches it, then bind looks up each child in order. The included layout is found
 * as a plain View and handed to its own binding class, whose result is stored in place of the
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class VoiceCallSenderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarBlueBgIv;

  @NonNull
  public final MatchingBottomOperateViewBinding bottomLayout;

  @NonNull
  public final RelativeLayout callReadyLayout;

  @NonNull
  public final ViewStub callingViewStub;

  public VoiceCallSenderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatarBlueBgIv, @NonNull MatchingBottomOperateViewBinding bottomLayout,
      @NonNull RelativeLayout callReadyLayout, @NonNull ViewStub callingViewStub) {
    this.rootView = rootView;
    this.avatarBlueBgIv = avatarBlueBgIv;
    this.bottomLayout = bottomLayout;
    this.callReadyLayout = callReadyLayout;
    this.callingViewStub = callingViewStub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceCallSenderBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params while returning the layout's own
    // root. parent may be null only when attachToParent is false, since addView would then run on
    // null.
    View root = inflater.inflate(R.layout.fragment_voice_call_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceCallSenderBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.avatar_blue_bg_iv;
      ImageView avatarBlueBgIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarBlueBgIv == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      // Looked up as a plain View because the field stores a binding for the included layout, not
      // the view. Checks on that layout's own children are left to
      // MatchingBottomOperateViewBinding.bind.
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      MatchingBottomOperateViewBinding binding_bottomLayout = MatchingBottomOperateViewBinding.bind(bottomLayout);

      id = R.id.call_ready_layout;
      RelativeLayout callReadyLayout = ViewBindings.findChildViewById(rootView, id);
      if (callReadyLayout == null) {
        break missingId;
      }

      id = R.id.calling_viewstub;
      ViewStub callingViewStub = ViewBindings.findChildViewById(rootView, id);
      if (callingViewStub == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root cast requires that bind was given
      // the layout's RelativeLayout root.
      return new VoiceCallSenderBinding((RelativeLayout) rootView, avatarBlueBgIv,
          binding_bottomLayout, callReadyLayout, callingViewStub);
    }
    // getResourceName turns the id of the first missing view into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
