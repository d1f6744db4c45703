/*
 * Binds the online user list screen, whose root must be a FrameLayout holding a RecyclerView and a
 * ViewStub for the empty state. inflate builds the layout against the optional parent, adds it to
 * the parent only on request, then passes the new root to bind. bind finds both children or throws
 * a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OnlineUserListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView scRecyclerView;

    @NonNull
    public final ViewStub vsEmptyView;

    public OnlineUserListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView scRecyclerView,
            @NonNull ViewStub vsEmptyView) {
        this.rootView = rootView;
        this.scRecyclerView = scRecyclerView;
        this.vsEmptyView = vsEmptyView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnlineUserListBinding bind(@NonNull View view) {
        int id;
        // Leaves the block with id set to the first required child that is missing.
        missingId: {
            id = R.id.sc_recycler_view;
            RecyclerView scRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (scRecyclerView == null) {
                break missingId;
            }

            id = R.id.vs_empty_view;
            ViewStub vsEmptyView = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (vsEmptyView == null) {
                break missingId;
            }

            // The cast requires the view given to bind to be a FrameLayout. The ViewStub is kept
            // as found; nothing here inflates it.
            return new OnlineUserListBinding((FrameLayout) view, scRecyclerView, vsEmptyView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static OnlineUserListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater take layout parameters from parent
        // without adding the root yet.
        View root = inflater.inflate(R.layout.fragment_online_user_list, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or addView fails with a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
