/*
 * Gives typed access to the activity_privacy_setting layout: a LinearLayout root and one
 * SwitchCompat. The inflate overloads create the layout and pass its root to bind, which finds the
 * switch or throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class PrivacySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat preventTrackSwitch;

  public PrivacySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat preventTrackSwitch) {
    this.rootView = rootView;
    this.preventTrackSwitch = preventTrackSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    // Attachment is done here rather than by the inflater. Passing true with a null parent throws
    // from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set, for the error message.
    int id;
    missingId: {
      id = R.id.switch_prevent_track;
      SwitchCompat preventTrackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (preventTrackSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PrivacySettingBinding((LinearLayout) rootView, preventTrackSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
