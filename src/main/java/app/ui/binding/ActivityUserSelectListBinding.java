/*
 * Wraps one inflated layout and keeps typed references to its root and three child views, so
 * callers reach them without their own lookups. inflate turns the layout resource into views and
 * hands the root to bind. bind looks up each child by id in a fixed order and either builds the
 * holder or throws, naming the first id it could not find. The fields are final and set once in
 * the constructor, so a holder always reflects the one view tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class ActivityUserSelectListBinding implements ViewBinding {
    /**
     * Top view of the layout and the value getRoot returns; bind requires it to be a
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final View bottomShadowView;

    @NonNull
    public final TypeCompatTextView createTv;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public ActivityUserSelectListBinding(@NonNull RelativeLayout rootView,
            @NonNull View bottomShadowView, @NonNull TypeCompatTextView createTv,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.bottomShadowView = bottomShadowView;
        this.createTv = createTv;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserSelectListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout params from the layout
        // file are not applied by a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserSelectListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent while attach is false lets the inflater build the root's layout params
        // from parent, and the adding is left to the next step. parent must be non-null whenever
        // attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_user_select_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserSelectListBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up, so a missing view can be named in the error.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below, with id still
        // holding the id that was not found; only a full pass reaches the return.
        missingId: {
            id = R.id.bottomShadowView;
            View bottomShadowView = ViewBindings.findChildViewById(rootView, id);
            if (bottomShadowView == null) {
                break missingId;
            }

            id = R.id.createTv;
            TypeCompatTextView createTv = ViewBindings.findChildViewById(rootView, id);
            if (createTv == null) {
                break missingId;
            }

            // The field swipeRefreshLayout is bound to the id sc_swipe_refresh_layout, so a rename
            // of that id in the layout must be mirrored here.
            id = R.id.sc_swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a RelativeLayout; any other type fails
            // here with ClassCastException.
            return new ActivityUserSelectListBinding((RelativeLayout) rootView, bottomShadowView,
                    createTv, swipeRefreshLayout);
        }
        // getResourceName turns the int id into its package:type/entry name for a readable
        // message. For example, if createTv is absent, bottomShadowView was already found and id
        // still equals R.id.createTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
