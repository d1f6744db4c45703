/*
 * Binds the group-member layout's title text and list to typed fields. inflate adds the layout's
 * views directly to the given parent and binds that parent, so the parent becomes the binding's
 * root. bind then requires both children and reports the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class GroupMemberViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TypeCompatTextView titleTv;

  public GroupMemberViewBinding(@NonNull View rootView, @NonNull RecyclerView recycleView,
      @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the inflated views are attached to it, and it is
    // the view later bound and returned as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_group_member_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GroupMemberViewBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Checked before titleTv, so if both are absent the exception names recycleView. A view with
      // this id but of another class fails with ClassCastException at the assignment instead.
      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new GroupMemberViewBinding(rootView, recycleView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
