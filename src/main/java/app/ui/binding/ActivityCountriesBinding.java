/*
 * Gives typed access to the activity_countries layout: a RecyclerView, the SwipeRefreshLayout
 * around it and a ViewStub for the empty state. Both inflate overloads feed into bind, which casts
 * the root to LinearLayout and looks the three children up by id. It builds the binding only when
 * all three are found; otherwise it throws, naming the first id that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class ActivityCountriesBinding implements ViewBinding {
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final RecyclerView scRecyclerView;
    @NonNull
    public final SwipeRefreshLayout scSwipeRefreshLayout;
    @NonNull
    public final LinearLayout rootView;
    /**
     * This is the stub itself. Once inflated, a ViewStub removes itself from the hierarchy, so
     * this field does not point at the empty view that is shown.
     */
    @NonNull
    public final ViewStub vsEmptyView;

    public ActivityCountriesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLayout, @NonNull RecyclerView scRecyclerView, @NonNull SwipeRefreshLayout scSwipeRefreshLayout, @NonNull ViewStub vsEmptyView) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.scRecyclerView = scRecyclerView;
        this.scSwipeRefreshLayout = scSwipeRefreshLayout;
        this.vsEmptyView = vsEmptyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCountriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCountriesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params suited to that
        // parent, while bind still receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_countries, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCountriesBinding bind(@NonNull View rootView) {
        LinearLayout linearLayout = (LinearLayout) rootView;
        int i = R.id.sc_recycler_view;
        RecyclerView scRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.sc_recycler_view);
        if (scRecyclerView != null) {
            i = R.id.sc_swipe_refresh_layout;
            SwipeRefreshLayout scSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.sc_swipe_refresh_layout);
            if (scSwipeRefreshLayout != null) {
                i = R.id.vs_empty_view;
                ViewStub vsEmptyView = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.vs_empty_view);
                if (vsEmptyView != null) {
                    // The same root is passed twice, so containerLayout and rootView refer to one
                    // object.
                    return new ActivityCountriesBinding(linearLayout, linearLayout, scRecyclerView, scSwipeRefreshLayout, vsEmptyView);
                }
            }
        }
        // i is reset before each lookup, so it holds the id that failed. If only vs_empty_view is
        // absent, the message names vs_empty_view.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
