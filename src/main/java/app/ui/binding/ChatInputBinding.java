/*
 * Holds final, typed references to the views of a chat input layout so callers can reach them
 * without repeated id lookups. The static bind method builds an instance from an existing view
 * tree. It resolves every required child by id, in a fixed order. It either returns a fully filled
 * instance or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatInputBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomOperateView;

  /**
   * Same object as rootView: bind fills it by casting the root to RelativeLayout, not by looking
   * up a child.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TypeCompatTextView dailFreeIv;

  @NonNull
  public final TypeCompatEditView editText;

  @NonNull
  public final SVGAImageView giftIv;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivBitmoji;

  @NonNull
  public final ImageView ivDail;

  @NonNull
  public final ImageView ivDailTag;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final FrameLayout navigationEdgeView;

  /**
   * Holds the stub itself, not whatever view it is later inflated into; bind finds it under the id
   * vs_chat_free_count_limit_view.
   */
  @NonNull
  public final ViewStub vsFreeCountLimitView;

  public ChatInputBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomOperateView, @NonNull RelativeLayout contentLayout,
      @NonNull TypeCompatTextView dailFreeIv, @NonNull TypeCompatEditView editText,
      @NonNull SVGAImageView giftIv, @NonNull ImageView ivAlbum, @NonNull ImageView ivBitmoji,
      @NonNull ImageView ivDail, @NonNull ImageView ivDailTag, @NonNull ImageView ivRecord,
      @NonNull ImageView ivSend, @NonNull FrameLayout navigationEdgeView,
      @NonNull ViewStub vsFreeCountLimitView) {
    this.rootView = rootView;
    this.bottomOperateView = bottomOperateView;
    this.contentLayout = contentLayout;
    this.dailFreeIv = dailFreeIv;
    this.editText = editText;
    this.giftIv = giftIv;
    this.ivAlbum = ivAlbum;
    this.ivBitmoji = ivBitmoji;
    this.ivDail = ivDail;
    this.ivDailTag = ivDailTag;
    this.ivRecord = ivRecord;
    this.ivSend = ivSend;
    this.navigationEdgeView = navigationEdgeView;
    this.vsFreeCountLimitView = vsFreeCountLimitView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A found child of the wrong class fails with ClassCastException at its own cast. A root that is
   * not a RelativeLayout fails the same way, but only after the first lookup succeeds. Each lookup
   * yields null when no view under rootView carries the id.
   */
  @NonNull
  public static ChatInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every lookup sets id before testing, so after a break id names the view that failed. For
    // example, with bottom_operate_view and dail_free_iv present but editText absent, the break
    // leaves id = R.id.editText and the later lookups never run.
    missingId: {
      id = R.id.bottom_operate_view;
      LinearLayout bottomOperateView =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomOperateView == null) {
        break missingId;
      }

      // The root doubles as contentLayout; because this cast runs after bottomOperateView is
      // found, a missing bottom view is reported before a wrong root type.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.dail_free_iv;
      TypeCompatTextView dailFreeIv =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dailFreeIv == null) {
        break missingId;
      }

      id = R.id.editText;
      TypeCompatEditView editText =
          (TypeCompatEditView) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.gift_iv;
      SVGAImageView giftIv = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftIv == null) {
        break missingId;
      }

      id = R.id.iv_album;
      ImageView ivAlbum = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_bitmoji;
      ImageView ivBitmoji = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBitmoji == null) {
        break missingId;
      }

      id = R.id.iv_dail;
      ImageView ivDail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDail == null) {
        break missingId;
      }

      id = R.id.iv_dail_tag;
      ImageView ivDailTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDailTag == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.navigation_edge_view;
      FrameLayout navigationEdgeView =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationEdgeView == null) {
        break missingId;
      }

      id = R.id.vs_chat_free_count_limit_view;
      ViewStub vsFreeCountLimitView = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (vsFreeCountLimitView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; rootView is cast again here for the
      // rootView field, so rootView and contentLayout share one reference.
      return new ChatInputBinding((RelativeLayout) rootView, bottomOperateView, contentLayout,
          dailFreeIv, editText, giftIv, ivAlbum, ivBitmoji, ivDail, ivDailTag, ivRecord, ivSend,
          navigationEdgeView, vsFreeCountLimitView);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: package:id/editText". Throwing means a caller never receives a partly
    // bound instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
