/*
 * Holds typed references to the views of the activity_main layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each required child by ID in a fixed order and stops at the first one that is absent. A
 * finished binding stores the root and nine children in final fields that are set once by the
 * constructor; getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.view.MainTabBottomBar;
import com.live.honeylite.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * This is the same object bind received, cast to RelativeLayout, so bind throws
     * ClassCastException if the layout's root is any other type.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout bottomBarLayout;

    @NonNull
    public final MainTabBottomBar bottomMain;

    /**
     * Kept as a plain View because bind looks it up without a cast, so any view class under that
     * ID is accepted.
     */
    @NonNull
    public final View dividerView;

    /**
     * Each ViewStub field holds the stub object found during bind; the final field is not updated
     * to track anything the stub later inflates.
     */
    @NonNull
    public final ViewStub firstGuildViewStub;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ViewStub mainAdViewStub;

    @NonNull
    public final LinearLayout partyBottomFloatLayout;

    @NonNull
    public final FrameLayout reconnectView;

    @NonNull
    public final ViewStub roomRechargeViewStub;

    /**
     * Stores each argument as given, with no checks of its own; bind is the path that guarantees
     * every argument is non-null.
     */
    public ActivityMainBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout bottomBarLayout,
            @NonNull MainTabBottomBar bottomMain,
            @NonNull View dividerView,
            @NonNull ViewStub firstGuildViewStub,
            @NonNull FragmentContainerView fragmentContainer,
            @NonNull ViewStub mainAdViewStub,
            @NonNull LinearLayout partyBottomFloatLayout,
            @NonNull FrameLayout reconnectView,
            @NonNull ViewStub roomRechargeViewStub) {
        this.rootView = rootView;
        this.bottomBarLayout = bottomBarLayout;
        this.bottomMain = bottomMain;
        this.dividerView = dividerView;
        this.firstGuildViewStub = firstGuildViewStub;
        this.fragmentContainer = fragmentContainer;
        this.mainAdViewStub = mainAdViewStub;
        this.partyBottomFloatLayout = partyBottomFloatLayout;
        this.reconnectView = reconnectView;
        this.roomRechargeViewStub = roomRechargeViewStub;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent only supplies layout params and inflate returns the
        // layout root itself, which bind needs; attaching happens separately below. If
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to one shared error path, and id always
        // holds the ID tried last, which is the first one found missing.
        missingId:
        {
            id = R.id.bottom_bar_layout;
            FrameLayout bottomBarLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomBarLayout != null) {
                id = R.id.bottom_main;
                MainTabBottomBar bottomMain = (MainTabBottomBar) ViewBindings.findChildViewById(rootView, id);
                if (bottomMain != null) {
                    id = R.id.divider_view;
                    View dividerView = ViewBindings.findChildViewById(rootView, id);
                    if (dividerView != null) {
                        id = R.id.first_guild_view_stub;
                        ViewStub firstGuildViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                        if (firstGuildViewStub != null) {
                            id = R.id.fragment_container;
                            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                            if (fragmentContainer != null) {
                                id = R.id.main_ad_view_stub;
                                ViewStub mainAdViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                if (mainAdViewStub != null) {
                                    id = R.id.party_bottom_float_layout;
                                    LinearLayout partyBottomFloatLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (partyBottomFloatLayout != null) {
                                        id = R.id.reconnect_view;
                                        FrameLayout reconnectView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (reconnectView != null) {
                                            id = R.id.room_recharge_view_stub;
                                            ViewStub roomRechargeViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                            if (roomRechargeViewStub != null) {
                                                // Reached only when all nine lookups returned a
                                                // view; each result was already cast, so a view with
                                                // the right ID but the wrong class would have thrown
                                                // ClassCastException instead.
                                                return new ActivityMainBinding((RelativeLayout) rootView, bottomBarLayout, bottomMain, dividerView, firstGuildViewStub, fragmentContainer, mainAdViewStub, partyBottomFloatLayout, reconnectView, roomRechargeViewStub);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if divider_view is absent, the first two lookups succeed, id is left at
        // R.id.divider_view, and the message ends with that entry's full resource name of the form
        // package:id/divider_view.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
