/*
 * Binds the hot living room list title layout, a LinearLayout holding an icon and a title text.
 * inflate creates the view and hands its root to bind. bind finds both children by id and either
 * returns the instance or throws a NullPointerException naming whichever id is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HotLivingRoomListTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView hotRoomIv;

  @NonNull
  public final TypeCompatTextView titleTv;

  public HotLivingRoomListTitleBinding(@NonNull LinearLayout root,
      @NonNull ImageView hotRoomIv, @NonNull TypeCompatTextView titleTv) {
    this.root = root;
    this.hotRoomIv = hotRoomIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HotLivingRoomListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false yields parent-suited layout parameters without
    // attaching; attaching, if requested, is done by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_hot_living_room_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotLivingRoomListTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // hotRoomIv is checked before titleTv, so if both are missing the error names hotRoomIv.
      id = R.id.hotRoomIv;
      ImageView hotRoomIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hotRoomIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is not looked up but cast, because the search covers only descendants of
      // rootView; a non-LinearLayout root fails with a ClassCastException.
      return new HotLivingRoomListTitleBinding((LinearLayout) rootView, hotRoomIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
