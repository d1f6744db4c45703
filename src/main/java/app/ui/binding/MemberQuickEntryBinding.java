/*
 * Gives typed access to a quick-entry layout whose root is a LinearLayout holding an image, a list
 * and a title. inflate builds the layout without attaching it and optionally adds it to the
 * parent. bind then checks the three children in order and reports the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class MemberQuickEntryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView hotRoomIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TypeCompatTextView titleTv;

  public MemberQuickEntryBinding(@NonNull LinearLayout rootView, @NonNull ImageView hotRoomIv,
      @NonNull RecyclerView recyclerView, @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.hotRoomIv = hotRoomIv;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberQuickEntryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, and it returns
    // the layout's own root rather than the parent. parent may be null only when attachToParent is
    // false, since addView would otherwise be called on null.
    View root = inflater.inflate(R.layout.layout_member_quick_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberQuickEntryBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.hot_room_iv;
      ImageView hotRoomIv = ViewBindings.findChildViewById(rootView, id);
      if (hotRoomIv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the bound view is the layout's LinearLayout root. Passing any other root
      // to bind fails here with ClassCastException, after all three children were found.
      return new MemberQuickEntryBinding((LinearLayout) rootView, hotRoomIv, recyclerView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
