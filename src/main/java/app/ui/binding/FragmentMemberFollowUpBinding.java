/*
 * Holds typed references to a layout with a back icon, a divider, a status bar area, a tab strip
 * and a ViewPager2 under a RelativeLayout root. inflate creates the views from the layout resource
 * and passes the root to bind. bind finds the children by id in order and wraps the status bar
 * view in a nested StatusBarEdgeBinding. It then either builds the holder or throws, naming the
 * first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.live.honeylite.R;

public final class FragmentMemberFollowUpBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView backIv;

    /**
     * Kept as a plain View, so bind checks only that the divider_line id exists.
     */
    @NonNull
    public final View dividerLine;

    /**
     * Holds the result of StatusBarEdgeBinding.bind on the view with id status_bar_edge_view, not
     * that view itself.
     */
    @NonNull
    public final StatusBarEdgeBinding statusBarEdge;

    @NonNull
    public final SmartTabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    public FragmentMemberFollowUpBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView backIv,
            @NonNull View dividerLine, @NonNull StatusBarEdgeBinding statusBarEdge,
            @NonNull SmartTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.dividerLine = dividerLine;
        this.statusBarEdge = statusBarEdge;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMemberFollowUpBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply the root's layout params.
        // The addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_member_follow_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMemberFollowUpBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up, so a missing view can be named in the error.
        int id;
        // Each lookup that returns null breaks out here with id naming it, so later ids are not
        // checked. For example, a missing divider_line stops the search before
        // status_bar_edge_view is looked up.
        missingId: {
            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            // The found view is checked for null before StatusBarEdgeBinding.bind sees it. Any
            // exception that call raises passes through this method uncaught.
            id = R.id.status_bar_edge_view;
            View statusBarEdgeView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarEdgeView == null) {
                break missingId;
            }
            StatusBarEdgeBinding statusBarEdge = StatusBarEdgeBinding.bind(statusBarEdgeView);

            id = R.id.tab_layout;
            SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Lookups are scoped to descendants of this rootView, so the same view_pager id used
            // in other layouts does not interfere.
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a RelativeLayout, or a
            // ClassCastException is thrown.
            return new FragmentMemberFollowUpBinding((RelativeLayout) rootView, backIv,
                    dividerLine, statusBarEdge, tabLayout, viewPager);
        }
        // Reached only through a break; getResourceName turns the failing id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
