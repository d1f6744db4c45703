/*
 * Holds final, typed references to the greet-fold switch dialog's views: a RelativeLayout root and
 * fifteen children found by id. inflate creates the view tree and attaches it to parent only when
 * asked, then hands the root to bind. bind resolves the children one by one in a fixed order. The
 * first id that is absent ends the search and is named in the thrown NullPointerException. Every
 * field is set once in the constructor, so a binding always points at the tree it was bound to and
 * never searches it again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.elmelin.hiui.bubble.BubbleLayout;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogGreetFoldSwitchBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  /**
   * divider is typed as a plain View, so the layout may use any view class for it; bind only
   * checks that it is present.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TypeCompatTextView greetFoldSwitchDesc;

  @NonNull
  public final ImageView greetFoldSetEntrance;

  @NonNull
  public final TypeCompatTextView greetFoldSwitchTitle;

  @NonNull
  public final ImageView greetFoldTag;

  @NonNull
  public final TypeCompatTextView greetFoldTitle;

  @NonNull
  public final RelativeLayout messageTopLayout;

  @NonNull
  public final ImageView oneUserIcon;

  @NonNull
  public final BubbleLayout oneUserBubble;

  @NonNull
  public final RelativeLayout effectSoundTitleLayout;

  @NonNull
  public final SwitchCompat greetFoldSwitch;

  @NonNull
  public final RelativeLayout topBackground;

  @NonNull
  public final TypeCompatTextView twoTimeText;

  @NonNull
  public final ImageView twoUserIcon;

  /**
   * The constructor stores the references as given and checks none of them; calling bind is the
   * path that ensures each one is non-null.
   */
  public DialogGreetFoldSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeIcon, @NonNull View divider,
      @NonNull TypeCompatTextView greetFoldSwitchDesc, @NonNull ImageView greetFoldSetEntrance,
      @NonNull TypeCompatTextView greetFoldSwitchTitle, @NonNull ImageView greetFoldTag,
      @NonNull TypeCompatTextView greetFoldTitle, @NonNull RelativeLayout messageTopLayout,
      @NonNull ImageView oneUserIcon, @NonNull BubbleLayout oneUserBubble,
      @NonNull RelativeLayout effectSoundTitleLayout, @NonNull SwitchCompat greetFoldSwitch,
      @NonNull RelativeLayout topBackground, @NonNull TypeCompatTextView twoTimeText,
      @NonNull ImageView twoUserIcon) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.divider = divider;
    this.greetFoldSwitchDesc = greetFoldSwitchDesc;
    this.greetFoldSetEntrance = greetFoldSetEntrance;
    this.greetFoldSwitchTitle = greetFoldSwitchTitle;
    this.greetFoldTag = greetFoldTag;
    this.greetFoldTitle = greetFoldTitle;
    this.messageTopLayout = messageTopLayout;
    this.oneUserIcon = oneUserIcon;
    this.oneUserBubble = oneUserBubble;
    this.effectSoundTitleLayout = effectSoundTitleLayout;
    this.greetFoldSwitch = greetFoldSwitch;
    this.topBackground = topBackground;
    this.twoTimeText = twoTimeText;
    this.twoUserIcon = twoUserIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so callers must supply parent and attachToParent.
   * parent may be null only when attachToParent is false, because otherwise addView is called on
   * it.
   */
  @NonNull
  public static DialogGreetFoldSwitchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows layout params from parent. The explicit
    // addView below performs the attachment when it is requested.
    View root = inflater.inflate(R.layout.dialog_greet_fold_switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGreetFoldSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so the lookup order decides which missing view gets
    // reported. For example, if both close_iv and two_user_iv were absent, the message would name
    // close_iv, because it is checked first.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // No cast is applied, so any view class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.greet_fold_switch_desc_tv;
      TypeCompatTextView greetFoldSwitchDesc =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (greetFoldSwitchDesc == null) {
        break missingId;
      }

      id = R.id.greet_fold_switch_set_entrance_iv;
      ImageView greetFoldSetEntrance = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (greetFoldSetEntrance == null) {
        break missingId;
      }

      id = R.id.greet_fold_switch_title_tv;
      TypeCompatTextView greetFoldSwitchTitle =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (greetFoldSwitchTitle == null) {
        break missingId;
      }

      id = R.id.greet_fold_tag_iv;
      ImageView greetFoldTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (greetFoldTag == null) {
        break missingId;
      }

      id = R.id.greet_fold_title_tv;
      TypeCompatTextView greetFoldTitle =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (greetFoldTitle == null) {
        break missingId;
      }

      id = R.id.message_top_view;
      RelativeLayout messageTopLayout =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageTopLayout == null) {
        break missingId;
      }

      id = R.id.one_user_iv;
      ImageView oneUserIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (oneUserIcon == null) {
        break missingId;
      }

      id = R.id.one_user_view;
      // A view with this id that is not a BubbleLayout throws ClassCastException instead of the
      // missing-view error, because only null leads to the labeled break.
      BubbleLayout oneUserBubble = (BubbleLayout) ViewBindings.findChildViewById(rootView, id);
      if (oneUserBubble == null) {
        break missingId;
      }

      id = R.id.switch_effect_sound_title;
      RelativeLayout effectSoundTitleLayout =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (effectSoundTitleLayout == null) {
        break missingId;
      }

      id = R.id.switch_greet_fold_view;
      // The switch is cast to SwitchCompat, so the layout must use that class or a subclass of it
      // for this id.
      SwitchCompat greetFoldSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (greetFoldSwitch == null) {
        break missingId;
      }

      id = R.id.top_bg_view;
      RelativeLayout topBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.two_time_tv;
      TypeCompatTextView twoTimeText =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (twoTimeText == null) {
        break missingId;
      }

      id = R.id.two_user_iv;
      ImageView twoUserIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (twoUserIcon == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after all fifteen lookups succeed, so a wrong root
      // class surfaces only once every child has been found.
      return new DialogGreetFoldSwitchBinding((RelativeLayout) rootView, closeIcon, divider,
          greetFoldSwitchDesc, greetFoldSetEntrance, greetFoldSwitchTitle, greetFoldTag,
          greetFoldTitle, messageTopLayout, oneUserIcon, oneUserBubble, effectSoundTitleLayout,
          greetFoldSwitch, topBackground, twoTimeText, twoUserIcon);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so the message names the view by its layout id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
