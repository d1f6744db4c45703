/*
 * Holds typed references to a dialog layout whose root is a LinearLayout, plus a tab strip and a
 * ViewPager2 found inside it. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind looks up the two children by id and either returns the holder or throws,
 * naming the id that was missing.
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

public final class DialogOnlineUserListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Refers to the same object as rootView, since bind passes the root view for both.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final SmartTabLayout tabs;

    @NonNull
    public final ViewPager2 viewPager;

    public DialogOnlineUserListBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout rootLayout, @NonNull SmartTabLayout tabs,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOnlineUserListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent supply the root's layout params.
        // The addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_online_user_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOnlineUserListBinding bind(@NonNull View rootView) {
        // id holds the view id being looked up, so a missing view can be named in the error.
        int id;
        missingId: {
            // No lookup is made for rootLayout, because the root itself fills it; this cast also
            // fails with ClassCastException if the layout's top view is not a LinearLayout.
            LinearLayout rootLayout = (LinearLayout) rootView;

            // Lookups run tabs first and view_pager second, so if both are missing the error names
            // tabs.
            id = R.id.tabs;
            SmartTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new DialogOnlineUserListBinding((LinearLayout) rootView, rootLayout, tabs,
                    viewPager);
        }
        // Reached only through a break, so id names the one lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
