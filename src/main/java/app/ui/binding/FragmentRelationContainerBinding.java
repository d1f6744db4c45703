/*
 * Holds typed references to a tab strip and a ViewPager2 inside a LinearLayout root. inflate
 * builds the views from the layout resource and passes the root to bind. bind finds both children
 * by id, tab_layout first, and either returns the holder or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.live.honeylite.R;

public final class FragmentRelationContainerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SmartTabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    public FragmentRelationContainerBinding(@NonNull LinearLayout rootView,
            @NonNull SmartTabLayout tabLayout,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRelationContainerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply the root's layout params.
        // The addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_relation_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRelationContainerBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up, so a missing view can be named in the error.
        int id;
        // A null lookup breaks out of this block with id still set to that lookup, so if both
        // views are missing the error names tab_layout.
        missingId: {
            id = R.id.tab_layout;
            SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout, or a
            // ClassCastException is thrown.
            return new FragmentRelationContainerBinding((LinearLayout) rootView,
                    tabLayout, viewPager);
        }
        // getResourceName turns the failing int id into its package:type/entry name, so the
        // message names the view to add to the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
