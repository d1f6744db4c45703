/*
 * Gives typed access to the views of the voice call member waiting layout, all under a
 * RelativeLayout root. These include the title bar, the matching area, the price and pay tag
 * views, the result and empty views, an SVGAImageView, the call button and a nested binding for
 * the bottom operate area. inflate inflates dialog_voice_call_member_waiting and hands the tree to
 * bind. bind checks nineteen child ids one after another, stopping at the first that is missing
 * and throwing with its resource name. The bottom operate view is wrapped in
 * MatchingBottomOperateViewBinding as soon as it is found, partway through the sequence; only when
 * every lookup succeeds is an instance built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

public final class VoiceCallMemberWaitingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final TypeCompatTextView dialogTitleTv;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final ImageView matchSuccessIv;

  /**
   * This stores the nested binding, not the view found under matching_bottom_operate_view.
   */
  @NonNull
  public final MatchingBottomOperateViewBinding matchingBottomOperateView;

  @NonNull
  public final RelativeLayout matchingView;

  @NonNull
  public final RelativeLayout operateViewFrame;

  /**
   * It is declared as a LinearLayout despite the Tv suffix, matching the type used for its lookup
   * in bind, so code that treats it as a text view will not compile.
   */
  @NonNull
  public final LinearLayout payTagTv;

  @NonNull
  public final ImageView priceIv;

  @NonNull
  public final TypeCompatTextView priceTv;

  @NonNull
  public final TypeCompatTextView resultDescTv;

  @NonNull
  public final RelativeLayout resultEmptyView;

  @NonNull
  public final SVGAImageView svgaIv;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TypeCompatTextView titleTv;

  @NonNull
  public final RelativeLayout voiceCallBtn;

  @NonNull
  public final TypeCompatTextView voiceCallBtnTv;

  @NonNull
  public final ImageView voiceCallPhone;

  public VoiceCallMemberWaitingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull TypeCompatTextView descTv, @NonNull TypeCompatTextView dialogTitleTv,
      @NonNull ImageView emptyIv, @NonNull ImageView matchSuccessIv,
      @NonNull MatchingBottomOperateViewBinding matchingBottomOperateView,
      @NonNull RelativeLayout matchingView, @NonNull RelativeLayout operateViewFrame,
      @NonNull LinearLayout payTagTv, @NonNull ImageView priceIv,
      @NonNull TypeCompatTextView priceTv, @NonNull TypeCompatTextView resultDescTv,
      @NonNull RelativeLayout resultEmptyView, @NonNull SVGAImageView svgaIv,
      @NonNull RelativeLayout titleBar, @NonNull TypeCompatTextView titleTv,
      @NonNull RelativeLayout voiceCallBtn, @NonNull TypeCompatTextView voiceCallBtnTv,
      @NonNull ImageView voiceCallPhone) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.descTv = descTv;
    this.dialogTitleTv = dialogTitleTv;
    this.emptyIv = emptyIv;
    this.matchSuccessIv = matchSuccessIv;
    this.matchingBottomOperateView = matchingBottomOperateView;
    this.matchingView = matchingView;
    this.operateViewFrame = operateViewFrame;
    this.payTagTv = payTagTv;
    this.priceIv = priceIv;
    this.priceTv = priceTv;
    this.resultDescTv = resultDescTv;
    this.resultEmptyView = resultEmptyView;
    this.svgaIv = svgaIv;
    this.titleBar = titleBar;
    this.titleTv = titleTv;
    this.voiceCallBtn = voiceCallBtn;
    this.voiceCallBtnTv = voiceCallBtnTv;
    this.voiceCallPhone = voiceCallPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceCallMemberWaitingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from the class name, so changes to this class's fields must
    // match the views in dialog_voice_call_member_waiting. With attachToParent true, parent must
    // be non-null for addView below.
    View root = inflater.inflate(R.layout.dialog_voice_call_member_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceCallMemberWaitingBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id set to the failing lookup, so the exception after the
    // block names exactly that view, and the lookups after it never run.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TypeCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.dialogTitleTv;
      TypeCompatTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.empty_iv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.matchSuccessIv;
      ImageView matchSuccessIv = ViewBindings.findChildViewById(rootView, id);
      if (matchSuccessIv == null) {
        break missingId;
      }

      id = R.id.matching_bottom_operate_view;
      // This is fetched as a plain View and checked for null before the nested bind, so that bind
      // never receives null.
      View matchingBottomOperateView = ViewBindings.findChildViewById(rootView, id);
      if (matchingBottomOperateView == null) {
        break missingId;
      }
      // The nested bind runs immediately, before matchingView and the later ids are checked; if it
      // throws, this method throws that exception instead of reporting any later missing view.
      MatchingBottomOperateViewBinding binding_matchingBottomOperateView = MatchingBottomOperateViewBinding.bind(matchingBottomOperateView);

      id = R.id.matchingView;
      RelativeLayout matchingView = ViewBindings.findChildViewById(rootView, id);
      if (matchingView == null) {
        break missingId;
      }

      id = R.id.operate_view_frame;
      RelativeLayout operateViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (operateViewFrame == null) {
        break missingId;
      }

      id = R.id.payTagTv;
      LinearLayout payTagTv = ViewBindings.findChildViewById(rootView, id);
      if (payTagTv == null) {
        break missingId;
      }

      id = R.id.priceIv;
      ImageView priceIv = ViewBindings.findChildViewById(rootView, id);
      if (priceIv == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TypeCompatTextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.resultDescTv;
      TypeCompatTextView resultDescTv = ViewBindings.findChildViewById(rootView, id);
      if (resultDescTv == null) {
        break missingId;
      }

      id = R.id.resultEmptyView;
      RelativeLayout resultEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (resultEmptyView == null) {
        break missingId;
      }

      id = R.id.svgaIv;
      SVGAImageView svgaIv = ViewBindings.findChildViewById(rootView, id);
      if (svgaIv == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.voiceCallBtn;
      RelativeLayout voiceCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallBtn == null) {
        break missingId;
      }

      id = R.id.voiceCallBtnTv;
      TypeCompatTextView voiceCallBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallBtnTv == null) {
        break missingId;
      }

      id = R.id.voiceCallPhone;
      ImageView voiceCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallPhone == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The argument order must track the constructor's
      // twenty parameters exactly, because several neighbours share a type and a swap would still
      // compile.
      return new VoiceCallMemberWaitingBinding((RelativeLayout) rootView, backIv, descTv,
          dialogTitleTv, emptyIv, matchSuccessIv, binding_matchingBottomOperateView, matchingView,
          operateViewFrame, payTagTv, priceIv, priceTv, resultDescTv, resultEmptyView, svgaIv,
          titleBar, titleTv, voiceCallBtn, voiceCallBtnTv, voiceCallPhone);
    }
    // For example, a layout without voiceCallPhone passes all eighteen earlier checks and reaches
    // here with id equal to R.id.voiceCallPhone, so the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
