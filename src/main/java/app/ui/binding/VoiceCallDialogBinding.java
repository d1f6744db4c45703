/*
 * Binds dialog_voice_call_layout, a ConstraintLayout root with twenty-five required child views:
 * image views, TypeCompatTextViews, linear and relative layouts, SVGA players and a
 * RoundCornerFrameLayout. inflate inflates without attaching, adds the root to parent when
 * attachToParent is true, and passes it to bind. bind resolves every child in one fixed order,
 * each as a separate search under the root, and builds the binding only when none is null. The
 * first null ends the search, and its resource name is thrown in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.module.webview.RoundCornerFrameLayout;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class VoiceCallDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.animIv; field names ending in Img come from ids ending in Iv, so trace a field
   * to the layout by its id.
   */
  @NonNull
  public final ImageView animImg;

  /**
   * An SCImageView rather than a plain ImageView, bound from R.id.avatarIv.
   */
  @NonNull
  public final SCImageView avatarImg;

  @NonNull
  public final ImageView closeImg;

  /**
   * Text fields ending in Txt come from ids ending in Tv; this one comes from R.id.countdownTv.
   */
  @NonNull
  public final TypeCompatTextView countdownTxt;

  @NonNull
  public final TypeCompatTextView descTxt;

  /**
   * Bound from the snake_case id R.id.desc_view, unlike descTxt, which comes from R.id.descTv.
   */
  @NonNull
  public final LinearLayout descView;

  @NonNull
  public final TypeCompatTextView freeTagTxt;

  @NonNull
  public final TypeCompatTextView nameAndAgeTxt;

  /**
   * Typed as LinearLayout although the name ends in Txt; bound from R.id.payTagTv.
   */
  @NonNull
  public final LinearLayout payTagTxt;

  @NonNull
  public final ImageView photoImg;

  @NonNull
  public final ImageView priceImg;

  @NonNull
  public final TypeCompatTextView priceTxt;

  /**
   * One of five SVGAImageView fields; the others are voiceCallBtnSvga, voiceCallLightLeft,
   * voiceCallLightRight and voiceCallPhone.
   */
  @NonNull
  public final SVGAImageView statusImg;

  @NonNull
  public final TypeCompatTextView statusTxt;

  @NonNull
  public final LinearLayout statusView;

  /**
   * A RelativeLayout bound from R.id.voiceCallBtn; voiceCallBtnSvga and voiceCallBtnTv are
   * separate fields with their own ids.
   */
  @NonNull
  public final RelativeLayout voiceCallBtn;

  /**
   * Bound from R.id.voice_call_btn_svga; the voice_call ids mix snake_case and camelCase, so each
   * must match the layout exactly.
   */
  @NonNull
  public final SVGAImageView voiceCallBtnSvga;

  @NonNull
  public final TypeCompatTextView voiceCallBtnTv;

  @NonNull
  public final SVGAImageView voiceCallLightLeft;

  @NonNull
  public final SVGAImageView voiceCallLightRight;

  @NonNull
  public final SVGAImageView voiceCallPhone;

  @NonNull
  public final ImageView voiceCallTagImg;

  @NonNull
  public final TypeCompatTextView voiceCallTagTxt;

  @NonNull
  public final LinearLayout voiceCallTagView;

  /**
   * Bound from R.id.voiceCallView and typed as the webview module's RoundCornerFrameLayout.
   */
  @NonNull
  public final RoundCornerFrameLayout voiceCallView;

  /**
   * Parameters follow field order, which is also the lookup order in bind; adding a view means
   * updating the field, this signature and the constructor call in bind together.
   */
  public VoiceCallDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animImg,
      @NonNull SCImageView avatarImg, @NonNull ImageView closeImg,
      @NonNull TypeCompatTextView countdownTxt, @NonNull TypeCompatTextView descTxt,
      @NonNull LinearLayout descView, @NonNull TypeCompatTextView freeTagTxt,
      @NonNull TypeCompatTextView nameAndAgeTxt, @NonNull LinearLayout payTagTxt,
      @NonNull ImageView photoImg, @NonNull ImageView priceImg,
      @NonNull TypeCompatTextView priceTxt, @NonNull SVGAImageView statusImg,
      @NonNull TypeCompatTextView statusTxt, @NonNull LinearLayout statusView,
      @NonNull RelativeLayout voiceCallBtn, @NonNull SVGAImageView voiceCallBtnSvga,
      @NonNull TypeCompatTextView voiceCallBtnTv, @NonNull SVGAImageView voiceCallLightLeft,
      @NonNull SVGAImageView voiceCallLightRight, @NonNull SVGAImageView voiceCallPhone,
      @NonNull ImageView voiceCallTagImg, @NonNull TypeCompatTextView voiceCallTagTxt,
      @NonNull LinearLayout voiceCallTagView, @NonNull RoundCornerFrameLayout voiceCallView) {
    this.rootView = rootView;
    this.animImg = animImg;
    this.avatarImg = avatarImg;
    this.closeImg = closeImg;
    this.countdownTxt = countdownTxt;
    this.descTxt = descTxt;
    this.descView = descView;
    this.freeTagTxt = freeTagTxt;
    this.nameAndAgeTxt = nameAndAgeTxt;
    this.payTagTxt = payTagTxt;
    this.photoImg = photoImg;
    this.priceImg = priceImg;
    this.priceTxt = priceTxt;
    this.statusImg = statusImg;
    this.statusTxt = statusTxt;
    this.statusView = statusView;
    this.voiceCallBtn = voiceCallBtn;
    this.voiceCallBtnSvga = voiceCallBtnSvga;
    this.voiceCallBtnTv = voiceCallBtnTv;
    this.voiceCallLightLeft = voiceCallLightLeft;
    this.voiceCallLightRight = voiceCallLightRight;
    this.voiceCallPhone = voiceCallPhone;
    this.voiceCallTagImg = voiceCallTagImg;
    this.voiceCallTagTxt = voiceCallTagTxt;
    this.voiceCallTagView = voiceCallTagView;
    this.voiceCallView = voiceCallView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent give the root its layout params while attaching is
    // left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_voice_call_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceCallDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run top to bottom, and each sets id before searching, so a break leaves id naming
    // the view that failed.
    missingId: {
      id = R.id.animIv;
      ImageView animImg = ViewBindings.findChildViewById(rootView, id);
      if (animImg == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      SCImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.countdownTv;
      TypeCompatTextView countdownTxt = ViewBindings.findChildViewById(rootView, id);
      if (countdownTxt == null) {
        break missingId;
      }

      // R.id.descTv is the same id ActivityCenterChildItemBinding looks up; ids are app-wide, but
      // the search here covers only this root's descendants.
      id = R.id.descTv;
      TypeCompatTextView descTxt = ViewBindings.findChildViewById(rootView, id);
      if (descTxt == null) {
        break missingId;
      }

      id = R.id.desc_view;
      LinearLayout descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.freeTagTv;
      TypeCompatTextView freeTagTxt = ViewBindings.findChildViewById(rootView, id);
      if (freeTagTxt == null) {
        break missingId;
      }

      id = R.id.nameAndAgeTv;
      TypeCompatTextView nameAndAgeTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameAndAgeTxt == null) {
        break missingId;
      }

      // Example: if every view through nameAndAgeTv exists but payTagTv is absent, id equals
      // R.id.payTagTv at the break, the remaining sixteen lookups are skipped, and the message
      // names payTagTv.
      id = R.id.payTagTv;
      LinearLayout payTagTxt = ViewBindings.findChildViewById(rootView, id);
      if (payTagTxt == null) {
        break missingId;
      }

      id = R.id.photoIv;
      ImageView photoImg = ViewBindings.findChildViewById(rootView, id);
      if (photoImg == null) {
        break missingId;
      }

      id = R.id.priceIv;
      ImageView priceImg = ViewBindings.findChildViewById(rootView, id);
      if (priceImg == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TypeCompatTextView priceTxt = ViewBindings.findChildViewById(rootView, id);
      if (priceTxt == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view with this id but a different class
      // throws ClassCastException at the assignment rather than reaching the null check.
      id = R.id.statusIv;
      SVGAImageView statusImg = ViewBindings.findChildViewById(rootView, id);
      if (statusImg == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TypeCompatTextView statusTxt = ViewBindings.findChildViewById(rootView, id);
      if (statusTxt == null) {
        break missingId;
      }

      id = R.id.statusView;
      LinearLayout statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.voiceCallBtn;
      RelativeLayout voiceCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallBtn == null) {
        break missingId;
      }

      id = R.id.voice_call_btn_svga;
      SVGAImageView voiceCallBtnSvga = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallBtnSvga == null) {
        break missingId;
      }

      id = R.id.voiceCallBtnTv;
      TypeCompatTextView voiceCallBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallBtnTv == null) {
        break missingId;
      }

      id = R.id.voiceCallLightLeft;
      SVGAImageView voiceCallLightLeft = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallLightLeft == null) {
        break missingId;
      }

      id = R.id.voiceCallLightRight;
      SVGAImageView voiceCallLightRight = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallLightRight == null) {
        break missingId;
      }

      id = R.id.voiceCallPhone;
      SVGAImageView voiceCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallPhone == null) {
        break missingId;
      }

      id = R.id.voice_call_tag_iv;
      ImageView voiceCallTagImg = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallTagImg == null) {
        break missingId;
      }

      id = R.id.voice_call_tag_tv;
      TypeCompatTextView voiceCallTagTxt = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallTagTxt == null) {
        break missingId;
      }

      id = R.id.voice_call_tag_view;
      LinearLayout voiceCallTagView = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallTagView == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all twenty-five children were found.
      id = R.id.voiceCallView;
      RoundCornerFrameLayout voiceCallView = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallView == null) {
        break missingId;
      }

      // The root is cast, not searched; a layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new VoiceCallDialogBinding((ConstraintLayout) rootView, animImg, avatarImg, closeImg,
          countdownTxt, descTxt, descView, freeTagTxt, nameAndAgeTxt, payTagTxt, photoImg,
          priceImg, priceTxt, statusImg, statusTxt, statusView, voiceCallBtn, voiceCallBtnSvga,
          voiceCallBtnTv, voiceCallLightLeft, voiceCallLightRight, voiceCallPhone, voiceCallTagImg,
          voiceCallTagTxt, voiceCallTagView, voiceCallView);
    }
    // getResourceName gives the full package:type/entry name, so the message shows the id as the
    // layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
