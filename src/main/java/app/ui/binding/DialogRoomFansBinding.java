/*
 * Holds direct references to the views of the room fans dialog layout so callers can reach them
 * without repeated lookups. inflate builds the view tree from the layout, adds it to a parent only
 * when asked, and passes the new root to bind. bind finds the four required children by ID, casts
 * the root to RelativeLayout and builds the instance. A missing child makes bind throw rather than
 * return a partly filled binding, so every field of a returned instance refers to a real view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;

public final class DialogRoomFansBinding implements ViewBinding {

  /**
   * bind casts the view it is given to this type, so a root of any other type ends in a
   * ClassCastException before the constructor runs.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView localView;

  @NonNull
  public final RecyclerView scRecyclerView;

  @NonNull
  public final TypeCompatTextView shareView;

  public DialogRoomFansBinding(@NonNull RelativeLayout rootView, @NonNull EmptyView emptyView,
      @NonNull TextView localView, @NonNull RecyclerView scRecyclerView,
      @NonNull TypeCompatTextView shareView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.localView = localView;
    this.scRecyclerView = scRecyclerView;
    this.shareView = shareView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link app.ui.binding.DialogRoomFansBinding} instance from the
   * given LayoutInflater.
   *
   * @param inflater the layout inflater
   * @param parent the parent ViewGroup for inflate
   * @return a new {@link app.ui.binding.DialogRoomFansBinding} instance
   */
  @NonNull
  public static DialogRoomFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters here;
    // attaching is done by the addView below. With attachToParent true and parent null, that
    // addView throws a NullPointerException.
    View view = inflater.inflate(R.layout.dialog_room_fans, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind an already inflated view hierarchy to a new
   * {@link app.ui.binding.DialogRoomFansBinding} instance.
   *
   * @param rootView the root view of the inflated layout
   * @return a new {@link app.ui.binding.DialogRoomFansBinding} instance bound to {@code rootView}
   */
  @NonNull
  public static DialogRoomFansBinding bind(@NonNull View rootView) {
    // id always holds the ID being checked, so after a break the code below the block knows which
    // view was missing.
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.local_view;
      TextView localView = ViewBindings.findChildViewById(rootView, id);
      if (localView == null) {
        break missingId;
      }

      id = R.id.sc_recycler_view;
      RecyclerView scRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scRecyclerView == null) {
        break missingId;
      }

      id = R.id.share_view;
      TypeCompatTextView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      return new DialogRoomFansBinding((RelativeLayout) rootView, emptyView, localView,
          scRecyclerView, shareView);
    }
    // Reached only through a break: the last ID checked is turned into its full resource name and
    // reported in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
