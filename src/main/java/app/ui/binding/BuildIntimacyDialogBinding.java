/*
 * Binds the views of the dialog_build_intimacy layout to typed fields, so callers can reach them
 * without looking each one up again. inflate builds the view tree from the layout and passes its
 * root to bind. bind looks up each required child by id in a fixed order and throws, naming the
 * first one that is absent. The constructor only stores what bind found, and getRoot hands back
 * the inflated root for the caller to attach or show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was created from.
 */
public final class BuildIntimacyDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SCImageView anchorGiftIv;

  @NonNull
  public final LinearLayout anchorRemindView;

  @NonNull
  public final SCImageView avatarOtherIv;

  @NonNull
  public final SCImageView avatarSelfIv;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView bottomIconIv;

  /**
   * When built by bind this is the same object as rootView: it is taken from the root itself, not
   * found by a child lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView descIv;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final LinearLayout descView;

  @NonNull
  public final TypeCompatTextView giftNameTv;

  @NonNull
  public final SCImageView intimacyGiftIv;

  @NonNull
  public final SCImageView lockHeartIv;

  @NonNull
  public final SCImageView lockOverlayIv;

  /**
   * A ConstraintLayout Group sets visibility on the views it references, all together; it is a
   * helper, not a container with children of its own.
   */
  @NonNull
  public final Group memberSendBtnGroup;

  @NonNull
  public final LinearLayout priceBadge;

  @NonNull
  public final TypeCompatTextView priceTv;

  @NonNull
  public final SVGAImageView pulseOtherSvgaView;

  @NonNull
  public final SVGAImageView pulseSelfSvgaView;

  @NonNull
  public final LinearLayout sendBtn;

  @NonNull
  public final TypeCompatTextView subtitleTv;

  @NonNull
  public final LinearLayout subtitleTvView;

  @NonNull
  public final TypeCompatTextView titleTv;

  /**
   * Stores the arguments as given and checks none of them; only bind makes sure each view exists
   * and has the declared type, so a direct caller must pass matching views.
   */
  public BuildIntimacyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCImageView anchorGiftIv, @NonNull LinearLayout anchorRemindView,
      @NonNull SCImageView avatarOtherIv, @NonNull SCImageView avatarSelfIv,
      @NonNull Barrier barrier, @NonNull ImageView bottomIconIv,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView closeIv,
      @NonNull ImageView descIv, @NonNull TypeCompatTextView descTv,
      @NonNull LinearLayout descView, @NonNull TypeCompatTextView giftNameTv,
      @NonNull SCImageView intimacyGiftIv, @NonNull SCImageView lockHeartIv,
      @NonNull SCImageView lockOverlayIv, @NonNull Group memberSendBtnGroup,
      @NonNull LinearLayout priceBadge, @NonNull TypeCompatTextView priceTv,
      @NonNull SVGAImageView pulseOtherSvgaView, @NonNull SVGAImageView pulseSelfSvgaView,
      @NonNull LinearLayout sendBtn, @NonNull TypeCompatTextView subtitleTv,
      @NonNull LinearLayout subtitleTvView, @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.anchorGiftIv = anchorGiftIv;
    this.anchorRemindView = anchorRemindView;
    this.avatarOtherIv = avatarOtherIv;
    this.avatarSelfIv = avatarSelfIv;
    this.barrier = barrier;
    this.bottomIconIv = bottomIconIv;
    this.contentLayout = contentLayout;
    this.closeIv = closeIv;
    this.descIv = descIv;
    this.descTv = descTv;
    this.descView = descView;
    this.giftNameTv = giftNameTv;
    this.intimacyGiftIv = intimacyGiftIv;
    this.lockHeartIv = lockHeartIv;
    this.lockOverlayIv = lockOverlayIv;
    this.memberSendBtnGroup = memberSendBtnGroup;
    this.priceBadge = priceBadge;
    this.priceTv = priceTv;
    this.pulseOtherSvgaView = pulseOtherSvgaView;
    this.pulseSelfSvgaView = pulseSelfSvgaView;
    this.sendBtn = sendBtn;
    this.subtitleTv = subtitleTv;
    this.subtitleTvView = subtitleTvView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to the constructor; when bind built this object, it is
    // also contentLayout.
    return rootView;
  }

  @NonNull
  public static BuildIntimacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build the root's layout params from it; false
    // holds off attaching, which happens next when asked. When attachToParent is true, parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_build_intimacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a required view is missing, the root may already be
    // inside parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static BuildIntimacyDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    // Labeled block: any failed lookup breaks out to the throw after it with id still holding that
    // view's id; the return is reached only when all 23 lookups succeed.
    missingId: {
      id = R.id.anchor_gift_iv;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. The cast assumes the layout gives this id this view type; a different type throws
      // ClassCastException instead of the missing-view message.
      SCImageView anchorGiftIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (anchorGiftIv == null) {
        break missingId;
      }

      id = R.id.anchor_remind_view;
      // If anchor_gift_iv is found but this lookup returns null, id already holds
      // R.id.anchor_remind_view. The exception then names anchor_remind_view, and none of the
      // later lookups run.
      LinearLayout anchorRemindView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (anchorRemindView == null) {
        break missingId;
      }

      id = R.id.avatar_other_iv;
      SCImageView avatarOtherIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarOtherIv == null) {
        break missingId;
      }

      id = R.id.avatar_self_iv;
      SCImageView avatarSelfIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarSelfIv == null) {
        break missingId;
      }

      // This is the same R class that is imported, written out in full, so it gives the same id as
      // the short form.
      id = com.live.honeylite.R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottom_icon_iv;
      ImageView bottomIconIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bottomIconIv == null) {
        break missingId;
      }

      // No lookup happens here: the root itself becomes contentLayout. id is not updated, and a
      // root of another type fails this cast with ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.desc_iv;
      ImageView descIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (descIv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.desc_view;
      LinearLayout descView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.gift_name_tv;
      TypeCompatTextView giftNameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (giftNameTv == null) {
        break missingId;
      }

      id = R.id.intimacy_gift_iv;
      SCImageView intimacyGiftIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (intimacyGiftIv == null) {
        break missingId;
      }

      id = R.id.lock_heart_iv;
      SCImageView lockHeartIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockHeartIv == null) {
        break missingId;
      }

      id = R.id.lock_overlay_iv;
      SCImageView lockOverlayIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockOverlayIv == null) {
        break missingId;
      }

      id = R.id.member_send_btn_group;
      // The Group is found like any other child, because it sits in the layout with its own id.
      Group memberSendBtnGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (memberSendBtnGroup == null) {
        break missingId;
      }

      id = R.id.price_badge;
      LinearLayout priceBadge = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceBadge == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TypeCompatTextView priceTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.pulse_other_svga_view;
      SVGAImageView pulseOtherSvgaView = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (pulseOtherSvgaView == null) {
        break missingId;
      }

      id = R.id.pulse_self_svga_view;
      SVGAImageView pulseSelfSvgaView = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (pulseSelfSvgaView == null) {
        break missingId;
      }

      id = R.id.send_btn;
      LinearLayout sendBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TypeCompatTextView subtitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.subtitle_tv_view;
      LinearLayout subtitleTvView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTvView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView is cast again here, so the rootView and contentLayout arguments end up as the
      // same object.
      return new BuildIntimacyDialogBinding((ConstraintLayout) rootView, anchorGiftIv,
          anchorRemindView, avatarOtherIv, avatarSelfIv, barrier, bottomIconIv, contentLayout,
          closeIv, descIv, descTv, descView, giftNameTv, intimacyGiftIv, lockHeartIv, lockOverlayIv,
          memberSendBtnGroup, priceBadge, priceTv, pulseOtherSvgaView, pulseSelfSvgaView, sendBtn,
          subtitleTv, subtitleTvView, titleTv);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name,
    // so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child gives the same exception type; only the message tells which view was
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
