/*
 * Binds twelve views of a layout whose root is a RelativeLayout, including two SVGAImageView
 * fields with their surrounding frames and labels. bind finds eleven of them by id under the root
 * and reuses the root itself for the twelfth, profileContainer, then builds the immutable binding.
 * If any lookup fails, it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GreetingActionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomActionContainer;

  @NonNull
  public final FrameLayout btnMessage;

  @NonNull
  public final TypeCompatTextView greetingFreeTag;

  @NonNull
  public final FrameLayout greetingParentView;

  @NonNull
  public final TypeCompatTextView greetingTitleTv;

  /**
   * Holds the same object as rootView, since bind passes the root for both, so properties set
   * through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout profileContainer;

  @NonNull
  public final SVGAImageView profileGreetingSvga;

  @NonNull
  public final SVGAImageView profileVoiceCallSvga;

  @NonNull
  public final TypeCompatTextView voiceCallFreeTag;

  @NonNull
  public final FrameLayout voiceCallParentView;

  @NonNull
  public final TypeCompatTextView voiceCallTagTv;

  /**
   * Assigns references only; nothing here checks that profileContainer and rootView match or that
   * the views share a tree.
   */
  public GreetingActionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomActionContainer, @NonNull FrameLayout btnMessage,
      @NonNull TypeCompatTextView greetingFreeTag, @NonNull FrameLayout greetingParentView,
      @NonNull TypeCompatTextView greetingTitleTv, @NonNull RelativeLayout profileContainer,
      @NonNull SVGAImageView profileGreetingSvga, @NonNull SVGAImageView profileVoiceCallSvga,
      @NonNull TypeCompatTextView voiceCallFreeTag, @NonNull FrameLayout voiceCallParentView,
      @NonNull TypeCompatTextView voiceCallTagTv) {
    this.rootView = rootView;
    this.bottomActionContainer = bottomActionContainer;
    this.btnMessage = btnMessage;
    this.greetingFreeTag = greetingFreeTag;
    this.greetingParentView = greetingParentView;
    this.greetingTitleTv = greetingTitleTv;
    this.profileContainer = profileContainer;
    this.profileGreetingSvga = profileGreetingSvga;
    this.profileVoiceCallSvga = profileVoiceCallSvga;
    this.voiceCallFreeTag = voiceCallFreeTag;
    this.voiceCallParentView = voiceCallParentView;
    this.voiceCallTagTv = voiceCallTagTv;
  }

  /**
   * Returns the RelativeLayout root, the same instance exposed as profileContainer.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreetingActionBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block to the throw at the end. id always holds the
    // last id looked up, which after a break is the missing one.
    missingId: {
      id = R.id.bottom_action_container;
      LinearLayout bottomActionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomActionContainer == null) {
        break missingId;
      }

      id = R.id.btn_message;
      FrameLayout btnMessage = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.greeting_free_tag;
      TypeCompatTextView greetingFreeTag = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (greetingFreeTag == null) {
        break missingId;
      }

      id = R.id.greeting_parent_view;
      FrameLayout greetingParentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (greetingParentView == null) {
        break missingId;
      }

      id = R.id.greeting_title_tv;
      TypeCompatTextView greetingTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (greetingTitleTv == null) {
        break missingId;
      }

      // profileContainer is not looked up: the root is used directly, so no id check applies and
      // this step never breaks out. The cast throws ClassCastException if the root is not a
      // RelativeLayout, before the SVGA lookups run.
      RelativeLayout profileContainer = (RelativeLayout) rootView;

      id = R.id.profile_greeting_svga;
      SVGAImageView profileGreetingSvga = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileGreetingSvga == null) {
        break missingId;
      }

      // Example: if profile_greeting_svga is found but profile_voice_call_svga is absent, id stays
      // set to profile_voice_call_svga at the break and the message names it; voice_call_free_tag
      // and the rest are never searched.
      id = R.id.profile_voice_call_svga;
      SVGAImageView profileVoiceCallSvga = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileVoiceCallSvga == null) {
        break missingId;
      }

      id = R.id.voice_call_free_tag;
      TypeCompatTextView voiceCallFreeTag = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (voiceCallFreeTag == null) {
        break missingId;
      }

      id = R.id.voice_call_parent_view;
      FrameLayout voiceCallParentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (voiceCallParentView == null) {
        break missingId;
      }

      id = R.id.voice_call_tag_tv;
      TypeCompatTextView voiceCallTagTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (voiceCallTagTv == null) {
        break missingId;
      }

      // rootView is cast a second time here; this succeeds whenever the cast for profileContainer
      // above did.
      return new GreetingActionBinding((RelativeLayout) rootView, bottomActionContainer, btnMessage,
          greetingFreeTag, greetingParentView, greetingTitleTv, profileContainer,
          profileGreetingSvga, profileVoiceCallSvga, voiceCallFreeTag, voiceCallParentView,
          voiceCallTagTv);
    }
    // The name comes from the root's Resources in package:type/entry form, and the
    // NullPointerException carries it in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
