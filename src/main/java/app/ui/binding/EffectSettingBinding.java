/*
 * Gives typed access to the views of the dialog_effect_setting layout, such as the level gift,
 * pack, vehicle and effect-sound switches and their title and description views, so callers need
 * no lookups by id. inflate builds the view tree from the layout and hands its root to bind. bind
 * resolves each required child by id, in a fixed order, and either returns a fully filled instance
 * or throws naming the first id it could not find. Every field is final and is set only in the
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class EffectSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; when the instance comes from bind this is the view passed in, the same
   * object as rootCopy.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Taken by casting rootView rather than by an id lookup, so no missing-view check guards it; a
   * root of the wrong class fails here with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootCopy;

  @NonNull
  public final ConstraintLayout settingLayout;

  @NonNull
  public final TypeCompatTextView effectSoundDesc;

  @NonNull
  public final RelativeLayout effectSoundTitle;

  @NonNull
  public final TypeCompatTextView giftDesc;

  @NonNull
  public final RelativeLayout giftTitle;

  @NonNull
  public final SwitchCompat levelEffectSoundSwitch;

  @NonNull
  public final SwitchCompat levelGiftSwitch;

  @NonNull
  public final SwitchCompat levelPackSwitch;

  @NonNull
  public final SwitchCompat levelVehicleSwitch;

  @NonNull
  public final RelativeLayout packTitle;

  @NonNull
  public final TypeCompatTextView vehicleDesc;

  @NonNull
  public final RelativeLayout vehicleTitle;

  @NonNull
  public final TypeCompatTextView titleText;

  public EffectSettingBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootCopy,
      @NonNull ConstraintLayout settingLayout, @NonNull TypeCompatTextView effectSoundDesc,
      @NonNull RelativeLayout effectSoundTitle, @NonNull TypeCompatTextView giftDesc,
      @NonNull RelativeLayout giftTitle, @NonNull SwitchCompat levelEffectSoundSwitch,
      @NonNull SwitchCompat levelGiftSwitch, @NonNull SwitchCompat levelPackSwitch,
      @NonNull SwitchCompat levelVehicleSwitch, @NonNull RelativeLayout packTitle,
      @NonNull TypeCompatTextView vehicleDesc, @NonNull RelativeLayout vehicleTitle,
      @NonNull TypeCompatTextView titleText) {
    this.root = root;
    this.rootCopy = rootCopy;
    this.settingLayout = settingLayout;
    this.effectSoundDesc = effectSoundDesc;
    this.effectSoundTitle = effectSoundTitle;
    this.giftDesc = giftDesc;
    this.giftTitle = giftTitle;
    this.levelEffectSoundSwitch = levelEffectSoundSwitch;
    this.levelGiftSwitch = levelGiftSwitch;
    this.levelPackSwitch = levelPackSwitch;
    this.levelVehicleSwitch = levelVehicleSwitch;
    this.packTitle = packTitle;
    this.vehicleDesc = vehicleDesc;
    this.vehicleTitle = vehicleTitle;
    this.titleText = titleText;
  }

  /**
   * Meets the ViewBinding contract so generic code can reach the dialog's top view; the return
   * type is narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EffectSettingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view; the add is then done by hand. parent may be null only when
    // attachToParent is false, since otherwise addView is called on it.
    View root = inflater.inflate(R.layout.dialog_effect_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout whose descendants hold every listed id with a
   * matching view class.
   */
  @NonNull
  public static EffectSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is written before each lookup, so after a break it still holds the id that failed. For
    // example, if switch_gift_desc and switch_pack_title are both absent, the break comes at
    // switch_gift_desc, which is checked first, and only that id is reported.
    missingId: {
      // This cast runs before any lookup, so a root of the wrong class fails with
      // ClassCastException even when every id is present.
      ConstraintLayout rootCopy = (ConstraintLayout) rootView;

      id = R.id.setting_layout;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. The result type is inferred from the variable, so a view of another class under that
      // id fails with ClassCastException, not with null.
      ConstraintLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.switch_effect_sound_desc;
      TypeCompatTextView effectSoundDesc = ViewBindings.findChildViewById(rootView, id);
      if (effectSoundDesc == null) {
        break missingId;
      }

      id = R.id.switch_effect_sound_title;
      RelativeLayout effectSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectSoundTitle == null) {
        break missingId;
      }

      id = R.id.switch_gift_desc;
      TypeCompatTextView giftDesc = ViewBindings.findChildViewById(rootView, id);
      if (giftDesc == null) {
        break missingId;
      }

      id = R.id.switch_gift_title;
      RelativeLayout giftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.switch_level_effect_sound;
      SwitchCompat levelEffectSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (levelEffectSoundSwitch == null) {
        break missingId;
      }

      id = R.id.switch_level_gift;
      SwitchCompat levelGiftSwitch = ViewBindings.findChildViewById(rootView, id);
      if (levelGiftSwitch == null) {
        break missingId;
      }

      id = R.id.switch_level_pack;
      SwitchCompat levelPackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (levelPackSwitch == null) {
        break missingId;
      }

      id = R.id.switch_level_vehicle;
      SwitchCompat levelVehicleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (levelVehicleSwitch == null) {
        break missingId;
      }

      id = R.id.switch_pack_title;
      RelativeLayout packTitle = ViewBindings.findChildViewById(rootView, id);
      if (packTitle == null) {
        break missingId;
      }

      id = R.id.switch_vehicle_desc;
      TypeCompatTextView vehicleDesc = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDesc == null) {
        break missingId;
      }

      id = R.id.switch_vehicle_title;
      RelativeLayout vehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTitle == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; rootView is passed both as root
      // and as rootCopy.
      return new EffectSettingBinding((ConstraintLayout) rootView, rootCopy, settingLayout,
          effectSoundDesc, effectSoundTitle, giftDesc, giftTitle, levelEffectSoundSwitch,
          levelGiftSwitch, levelPackSwitch, levelVehicleSwitch, packTitle, vehicleDesc,
          vehicleTitle, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example ending in
    // id/switch_gift_desc, so the message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
