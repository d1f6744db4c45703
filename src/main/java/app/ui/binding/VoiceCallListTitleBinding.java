/*
 * Binds a title row made of a location text and its container. inflate adds the layout's content
 * into the given parent and binds that parent. bind resolves the two children and fails with a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * Voice call list title view
 */
public final class VoiceCallListTitleBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind, with no cast, so any View type is accepted as the root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TypeCompatTextView locationTv;

  @NonNull
  public final LinearLayout locationView;

  public VoiceCallListTitleBinding(@NonNull View rootView,
      @NonNull TypeCompatTextView locationTv, @NonNull LinearLayout locationView) {
    this.rootView = rootView;
    this.locationTv = locationTv;
    this.locationView = locationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceCallListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed despite @NonNull, which is not checked at runtime. Without it a null parent would
    // reach the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_voice_call_list_title_view, parent);
    // bind receives parent, not a new view, so getRoot returns the container the content was added
    // to. Any earlier view in parent with the same ids can be found instead of the new ones.
    return bind(parent);
  }

  @NonNull
  public static VoiceCallListTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // location_tv is checked before location_view. If both are absent, the message names
      // location_tv.
      id = R.id.location_tv;
      TypeCompatTextView locationTv = ViewBindings.findChildViewById(rootView, id);
      if (locationTv == null) {
        break missingId;
      }

      id = R.id.location_view;
      LinearLayout locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      return new VoiceCallListTitleBinding(rootView, locationTv, locationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
