/*
 * Holds typed references to the views of the activity_search_room layout, whose root is a
 * LinearLayout. The one-argument inflate delegates to the three-argument form with no parent. That
 * form builds the tree and hands its root to bind, which looks up four child views by id and
 * throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchRoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TypeCompatTextView cancel;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TypeCompatEditView searchEditView;

  public SearchRoomBinding(@NonNull LinearLayout rootView, @NonNull TypeCompatTextView cancel,
      @NonNull ImageView deleteIv, @NonNull RecyclerView recyclerView,
      @NonNull TypeCompatEditView searchEditView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.deleteIv = deleteIv;
    this.recyclerView = recyclerView;
    this.searchEditView = searchEditView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout parameters from. Because
    // attach is false, the add step is skipped, and the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRoomBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater never adds the root itself. The add below is the only
    // attachment, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_search_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      TypeCompatTextView cancel = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.deleteIv;
      ImageView deleteIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditView;
      TypeCompatEditView searchEditView = (TypeCompatEditView) ViewBindings.findChildViewById(rootView, id);
      if (searchEditView == null) {
        break missingId;
      }

      return new SearchRoomBinding((LinearLayout) rootView, cancel, deleteIv, recyclerView,
          searchEditView);
    }
    // Example: if cancel and deleteIv are found but recycler_view is not, the message ends with
    // id/recycler_view and searchEditView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
