/*
 * Keeps typed references to a layout that holds an empty-state view, a SwipeRecyclerView and a
 * SwipeRefreshLayout under a LinearLayout root. inflate creates the views from the layout resource
 * and passes the root to bind. bind finds the three children by id in order and builds the holder,
 * or stops at the first one absent and throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.recyclerview.swipe.SwipeRecyclerView;
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;

public final class DialogRoomShareUserListLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final SwipeRecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public DialogRoomShareUserListLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull EmptyView emptyView,
            @NonNull SwipeRecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRoomShareUserListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater use parent for the root's
        // layout params. Attaching is done by the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_room_share_user_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRoomShareUserListLayoutBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up, so a missing view can be named in the error.
        int id;
        // ViewBindings.findChildViewById searches below rootView, not rootView itself, so none of
        // these ids may sit on the root element.
        missingId: {
            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The cast needs the layout's top view to be a LinearLayout, or a ClassCastException
            // is thrown.
            return new DialogRoomShareUserListLayoutBinding((LinearLayout) rootView,
                    emptyView, recyclerView, swipeRefreshLayout);
        }
        // Reached only through a break, so id is the first of emptyView, recyclerView and
        // swipeRefreshLayout that was not found, in that order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
