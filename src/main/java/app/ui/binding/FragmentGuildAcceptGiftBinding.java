/*
 * Binds fragment_guild_accept_gift to its ConstraintLayout root and four children: refresh_view,
 * tab_layout, tab_parent_layout and view_pager. bind resolves them in that order and builds the
 * binding only when all four exist. inflate creates the tree first and then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGuildAcceptGiftBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout refreshView;

    @NonNull
    public final SmartTabLayout tabLayout;

    @NonNull
    public final FrameLayout tabParentLayout;

    /**
     * Only holds the ViewPager2: this binding sets no adapter on it and does not connect it to
     * tabLayout.
     */
    @NonNull
    public final ViewPager2 viewPager;

    public FragmentGuildAcceptGiftBinding(@NonNull ConstraintLayout root,
            @NonNull LinearLayout refreshView, @NonNull SmartTabLayout tabLayout,
            @NonNull FrameLayout tabParentLayout, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.refreshView = refreshView;
        this.tabLayout = tabLayout;
        this.tabParentLayout = tabParentLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGuildAcceptGiftBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the new root itself, which bind needs;
        // attaching happens separately below, and only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.fragment_guild_accept_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGuildAcceptGiftBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // id always holds the id of the lookup in progress, so a break leaves it naming the
        // missing view; for example, it names tab_parent_layout when only that view is absent.
        missingId: {
            id = R.id.refresh_view;
            LinearLayout refreshView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            SmartTabLayout tabLayout = (SmartTabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tab_parent_layout;
            FrameLayout tabParentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabParentLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Casting the root is the last step, so a tree whose top is not a ConstraintLayout
            // throws ClassCastException here, after all four children were found.
            return new FragmentGuildAcceptGiftBinding((ConstraintLayout) rootView, refreshView,
                    tabLayout, tabParentLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
