/*
 * Binds an icon image and two text views, title and subtitle, from the
 * layout_guild_voice_match_entrance layout, which is inflated directly into the caller's parent.
 * The parent then serves as the binding's root. bind locates the three children beneath it and
 * throws a NullPointerException with the resource name of the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class VoiceMatchEntranceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TypeCompatTextView subtitleTextView;

  @NonNull
  public final TypeCompatTextView titleTextView;

  public VoiceMatchEntranceBinding(@NonNull View rootView, @NonNull ImageView iconImageView,
      @NonNull TypeCompatTextView subtitleTextView, @NonNull TypeCompatTextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceMatchEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because @NonNull is not checked at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored because, with a non-null root, it is parent itself, which is
    // then bound.
    inflater.inflate(R.layout.layout_guild_voice_match_entrance, parent);
    return bind(parent);
  }

  @NonNull
  public static VoiceMatchEntranceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set, for the error message.
    int id;
    missingId: {
      id = R.id.icon_iv;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // Lookup order is icon, subtitle, title, so a layout missing both text views reports
      // subtitle_tv.
      id = R.id.subtitle_tv;
      TypeCompatTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new VoiceMatchEntranceBinding(rootView, iconImageView, subtitleTextView, titleTextView
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
