/*
 * Binds the intimacy heart widget, whose layout is inflated straight into a required parent that
 * then serves as the root. inflate adds the views to parent and binds parent. bind finds the heart
 * progress view, the level text and the lock icon by id, in that order, and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.HeartProgressView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewIntimacyHeartBinding implements ViewBinding {
  /**
   * This is the container passed to inflate or bind, not a view created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final HeartProgressView heart;

  @NonNull
  public final TypeCompatTextView levelText;

  @NonNull
  public final ImageView lockIcon;

  public ViewIntimacyHeartBinding(@NonNull View rootView, @NonNull HeartProgressView heart,
      @NonNull TypeCompatTextView levelText, @NonNull ImageView lockIcon) {
    this.rootView = rootView;
    this.heart = heart;
    this.levelText = levelText;
    this.lockIcon = lockIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIntimacyHeartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not prevent a null at run time. This check throws with the message
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the views to it. The result is
    // ignored, because bind searches parent directly.
    inflater.inflate(R.layout.view_intimacy_heart, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewIntimacyHeartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so if both intimacy_heart and intimacy_lock_iv are absent, the
      // error names intimacy_heart.
      id = R.id.intimacy_heart;
      HeartProgressView heart = (HeartProgressView) ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.intimacy_level_tv;
      TypeCompatTextView levelText =
          (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.intimacy_lock_iv;
      ImageView lockIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      // rootView is stored uncast, so any container class can hold this layout.
      return new ViewIntimacyHeartBinding(rootView, heart, levelText, lockIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
