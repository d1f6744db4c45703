/*
 * Holds typed references to the views of the about screen layout, so callers use fields instead of
 * repeated id lookups. An instance comes either from inflate, which inflates
 * R.layout.activity_about and passes its root to bind, or from calling bind directly on a view
 * that is already inflated. bind looks up ten required children in a fixed order and throws as
 * soon as one is absent, so every constructed instance has all its fields set. The fields are
 * final and are assigned once, in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.itemcontainer.SingleItemContainer;
import com.live.honeylite.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SingleItemContainer aboutRate;

  @NonNull
  public final SingleItemContainer aboutUpdate;

  @NonNull
  public final TextView privacyAgreement;

  @NonNull
  public final SingleItemContainer setDeviceLevel;

  @NonNull
  public final LinearLayout settingBaseItemView;

  @NonNull
  public final LinearLayout settingItemLoganUpload;

  @NonNull
  public final TypeCompatTextView textVersion;

  @NonNull
  public final SingleItemContainer uploadAgoraLogs;

  @NonNull
  public final SingleItemContainer uploadLogs;

  @NonNull
  public final TextView userAgreement;

  /**
   * Stores the views it is given without doing any lookup or check of its own, so the non-null
   * contract rests on bind or on whoever calls this directly.
   */
  public AboutBinding(@NonNull LinearLayout rootView, @NonNull SingleItemContainer aboutRate,
      @NonNull SingleItemContainer aboutUpdate, @NonNull TextView privacyAgreement,
      @NonNull SingleItemContainer setDeviceLevel, @NonNull LinearLayout settingBaseItemView,
      @NonNull LinearLayout settingItemLoganUpload, @NonNull TypeCompatTextView textVersion,
      @NonNull SingleItemContainer uploadAgoraLogs, @NonNull SingleItemContainer uploadLogs,
      @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.aboutRate = aboutRate;
    this.aboutUpdate = aboutUpdate;
    this.privacyAgreement = privacyAgreement;
    this.setDeviceLevel = setDeviceLevel;
    this.settingBaseItemView = settingBaseItemView;
    this.settingItemLoganUpload = settingItemLoganUpload;
    this.textVersion = textVersion;
    this.uploadAgoraLogs = uploadAgoraLogs;
    this.uploadLogs = uploadLogs;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below because an attaching inflate returns parent, while bind needs the new
    // root. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its resource id in id and then breaks out of this block on a null
    // result, so after the block id names exactly the view that was missing. For example, if
    // about_rate and about_update are found but privacy_agreement is not, the block stops there,
    // the error names privacy_agreement, and the later ids are never checked.
    missingId: {
      id = R.id.about_rate;
      SingleItemContainer aboutRate = ViewBindings.findChildViewById(rootView, id);
      if (aboutRate == null) {
        break missingId;
      }

      id = R.id.about_update;
      SingleItemContainer aboutUpdate = ViewBindings.findChildViewById(rootView, id);
      if (aboutUpdate == null) {
        break missingId;
      }

      id = R.id.privacy_agreement;
      TextView privacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreement == null) {
        break missingId;
      }

      id = R.id.set_device_level;
      SingleItemContainer setDeviceLevel = ViewBindings.findChildViewById(rootView, id);
      if (setDeviceLevel == null) {
        break missingId;
      }

      id = R.id.setting_base_item_view;
      LinearLayout settingBaseItemView = ViewBindings.findChildViewById(rootView, id);
      if (settingBaseItemView == null) {
        break missingId;
      }

      id = R.id.setting_item_logan_upload;
      LinearLayout settingItemLoganUpload = ViewBindings.findChildViewById(rootView, id);
      if (settingItemLoganUpload == null) {
        break missingId;
      }

      id = R.id.text_version;
      TypeCompatTextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.upload_agora_logs;
      SingleItemContainer uploadAgoraLogs = ViewBindings.findChildViewById(rootView, id);
      if (uploadAgoraLogs == null) {
        break missingId;
      }

      id = R.id.upload_logs;
      SingleItemContainer uploadLogs = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogs == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new AboutBinding((LinearLayout) rootView, aboutRate, aboutUpdate, privacyAgreement,
          setDeviceLevel, settingBaseItemView, settingItemLoganUpload, textVersion, uploadAgoraLogs,
          uploadLogs, userAgreement);
    }
    // getResourceName gives the full package:type/entry form of the id, and that text ends the
    // exception message. The exception type is NullPointerException whichever view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
