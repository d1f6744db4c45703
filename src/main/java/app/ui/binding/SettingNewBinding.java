/*
 * Collects the views of the activity_setting_new layout, whose root is a LinearLayout, into a
 * holder of final fields. Callers either inflate the layout, with or without a parent, or pass an
 * existing root to bind. bind looks up ten children by id in a fixed order and throws for the
 * first one absent. Only after all ten are found does it call the constructor, so a holder from
 * bind has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.itemcontainer.SingleItemContainer;
import com.live.honeylite.R;

public final class SettingNewBinding implements ViewBinding {
  /**
   * Root of the layout, which bind gets by casting its argument to LinearLayout; getRoot returns
   * it with that narrower type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout configLayout;

  @NonNull
  public final SingleItemContainer settingAbout;

  @NonNull
  public final LinearLayout settingBaseItemView;

  @NonNull
  public final SingleItemContainer settingBlacklist;

  @NonNull
  public final SingleItemContainer settingChangeProfile;

  @NonNull
  public final SingleItemContainer settingDebug;

  @NonNull
  public final SingleItemContainer settingLanguage;

  @NonNull
  public final TypeCompatTextView settingLogout;

  @NonNull
  public final SingleItemContainer settingNotification;

  @NonNull
  public final SwitchCompat switchDebug;

  /**
   * Assigns fields in the same order as its parameters; callers other than bind must supply real
   * views themselves, as nothing here checks for null.
   */
  public SettingNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout configLayout,
      @NonNull SingleItemContainer settingAbout, @NonNull LinearLayout settingBaseItemView,
      @NonNull SingleItemContainer settingBlacklist,
      @NonNull SingleItemContainer settingChangeProfile,
      @NonNull SingleItemContainer settingDebug, @NonNull SingleItemContainer settingLanguage,
      @NonNull TypeCompatTextView settingLogout,
      @NonNull SingleItemContainer settingNotification, @NonNull SwitchCompat switchDebug) {
    this.rootView = rootView;
    this.configLayout = configLayout;
    this.settingAbout = settingAbout;
    this.settingBaseItemView = settingBaseItemView;
    this.settingBlacklist = settingBlacklist;
    this.settingChangeProfile = settingChangeProfile;
    this.settingDebug = settingDebug;
    this.settingLanguage = settingLanguage;
    this.settingLogout = settingLogout;
    this.settingNotification = settingNotification;
    this.switchDebug = switchDebug;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingNewBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id on the view just tried. With setting_about present but
    // setting_base_item_view missing, the error names setting_base_item_view and the seven later
    // lookups are skipped.
    missingId: {
      id = R.id.config_layout;
      LinearLayout configLayout = ViewBindings.findChildViewById(rootView, id);
      if (configLayout == null) {
        break missingId;
      }

      id = R.id.setting_about;
      SingleItemContainer settingAbout = ViewBindings.findChildViewById(rootView, id);
      if (settingAbout == null) {
        break missingId;
      }

      id = R.id.setting_base_item_view;
      LinearLayout settingBaseItemView = ViewBindings.findChildViewById(rootView, id);
      if (settingBaseItemView == null) {
        break missingId;
      }

      id = R.id.setting_blacklist;
      SingleItemContainer settingBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (settingBlacklist == null) {
        break missingId;
      }

      id = R.id.setting_change_profile;
      SingleItemContainer settingChangeProfile = ViewBindings.findChildViewById(rootView, id);
      if (settingChangeProfile == null) {
        break missingId;
      }

      id = R.id.setting_debug;
      SingleItemContainer settingDebug = ViewBindings.findChildViewById(rootView, id);
      if (settingDebug == null) {
        break missingId;
      }

      id = R.id.setting_language;
      SingleItemContainer settingLanguage = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguage == null) {
        break missingId;
      }

      id = R.id.setting_logout;
      // setting_logout is typed as TypeCompatTextView, unlike the SingleItemContainer rows around
      // it, so the view with this id must be of that class.
      TypeCompatTextView settingLogout = ViewBindings.findChildViewById(rootView, id);
      if (settingLogout == null) {
        break missingId;
      }

      id = R.id.setting_notification;
      SingleItemContainer settingNotification = ViewBindings.findChildViewById(rootView, id);
      if (settingNotification == null) {
        break missingId;
      }

      id = R.id.switch_debug;
      // switch_debug must resolve to a SwitchCompat; a view of another class with this id throws
      // ClassCastException at this assignment.
      SwitchCompat switchDebug = ViewBindings.findChildViewById(rootView, id);
      if (switchDebug == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, after all ten
      // lookups have already succeeded.
      return new SettingNewBinding((LinearLayout) rootView, configLayout, settingAbout,
          settingBaseItemView, settingBlacklist, settingChangeProfile, settingDebug,
          settingLanguage, settingLogout, settingNotification, switchDebug);
    }
    // id always holds an id that was tried here, because every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SettingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingNewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root. Attaching
    // happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
