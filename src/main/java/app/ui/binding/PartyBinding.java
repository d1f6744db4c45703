/*
 * Binds fragment_party: a RelativeLayout root holding a top bar, a tab layout, a ViewPager2, icons
 * and a nested layout that gets its own binding. inflate creates the tree, can add it to a parent,
 * and then calls bind. bind resolves ten children by id and passes the status_bar_edge_view child
 * to RootFrameBinding.bind. It casts the root once and uses that cast for two fields. A missing id
 * ends the process with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honeylite.R;

/** View binding for {@code fragment_party.xml}. */
public final class PartyBinding implements ViewBinding {

    /**
     * The layout root, also stored as partyLayout, so either field reaches the same
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final FrameLayout componentContainer;

    /**
     * Declared as the library's AnimationSlotView, so the item_rank_view layout entry must be that
     * class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AnimationSlotView itemRankView;

    @NonNull
    public final ImageView roomIcon;

    @NonNull
    public final ImageView searchIcon;

    /**
     * Same object as root. bind casts rootView once and passes the result for both constructor
     * parameters.
     */
    @NonNull
    public final RelativeLayout partyLayout;

    @NonNull
    public final ImageView partyTopBg;

    /**
     * Typed only as View, so any view class in the layout meets this field's type.
     */
    @NonNull
    public final View selectTopView;

    /**
     * A nested binding, not a view. bind finds the status_bar_edge_view child and passes it to
     * RootFrameBinding.bind, so that child must meet whatever that method requires.
     */
    @NonNull
    public final RootFrameBinding statusBarEdge;

    @NonNull
    public final ConstraintLayout topBar;

    @NonNull
    public final SmartTabLayout topTabLayout;

    /**
     * Held apart from topTabLayout. This binding does not link the tabs to the pager's pages.
     */
    @NonNull
    public final ViewPager2 topViewPager;

    /**
     * Takes the root and partyLayout as separate parameters, though bind passes the same object to
     * both.
     */
    public PartyBinding(
            @NonNull RelativeLayout root,
            @NonNull FrameLayout componentContainer,
            @NonNull AnimationSlotView itemRankView,
            @NonNull ImageView roomIcon,
            @NonNull ImageView searchIcon,
            @NonNull RelativeLayout partyLayout,
            @NonNull ImageView partyTopBg,
            @NonNull View selectTopView,
            @NonNull RootFrameBinding statusBarEdge,
            @NonNull ConstraintLayout topBar,
            @NonNull SmartTabLayout topTabLayout,
            @NonNull ViewPager2 topViewPager) {
        this.root = root;
        this.componentContainer = componentContainer;
        this.itemRankView = itemRankView;
        this.roomIcon = roomIcon;
        this.searchIcon = searchIcon;
        this.partyLayout = partyLayout;
        this.partyTopBg = partyTopBg;
        this.selectTopView = selectTopView;
        this.statusBarEdge = statusBarEdge;
        this.topBar = topBar;
        this.topTabLayout = topTabLayout;
        this.topViewPager = topViewPager;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false, because the true branch calls addView
     * on it.
     */
    @NonNull
    public static PartyBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root, which bind casts to
        // RelativeLayout.
        final android.view.View root = inflater.inflate(R.layout.fragment_party, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartyBinding bind(@NonNull android.view.View rootView) {
        // id is set before each lookup so the message from getResourceName names the view that was
        // missing.
        int id = R.id.component_container;
        final FrameLayout componentContainer = ViewBindings.findChildViewById(rootView, R.id.component_container);
        if (componentContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.item_rank_view;
        final AnimationSlotView itemRankView = ViewBindings.findChildViewById(rootView, R.id.item_rank_view);
        if (itemRankView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.item_room;
        final ImageView roomIcon = ViewBindings.findChildViewById(rootView, R.id.item_room);
        if (roomIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.item_search;
        final ImageView searchIcon = ViewBindings.findChildViewById(rootView, R.id.item_search);
        if (searchIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast happens in the middle of the lookups. A root that is not a RelativeLayout
        // throws ClassCastException after the first four lookups pass and before the rest run.
        final RelativeLayout partyLayout = (RelativeLayout) rootView;

        id = R.id.party_top_bg;
        final ImageView partyTopBg = ViewBindings.findChildViewById(rootView, R.id.party_top_bg);
        if (partyTopBg == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.select_top_view;
        final View selectTopView = ViewBindings.findChildViewById(rootView, R.id.select_top_view);
        if (selectTopView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The raw view is null-checked first so a missing id is reported by name before
        // RootFrameBinding.bind receives it.
        id = R.id.status_bar_edge_view;
        View stausBarEdgeView = ViewBindings.findChildViewById(rootView, R.id.status_bar_edge_view);
        if (stausBarEdgeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // Any exception from RootFrameBinding.bind leaves this method at once, so the top_bar,
        // top_tab_layout and top_view_pager lookups don't run.
        final RootFrameBinding statusBarEdgeView = RootFrameBinding.bind(stausBarEdgeView);

        id = R.id.top_bar;
        final ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
        if (topBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.top_tab_layout;
        final SmartTabLayout topTabLayout = ViewBindings.findChildViewById(rootView, R.id.top_tab_layout);
        if (topTabLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.top_view_pager;
        final ViewPager2 topViewPager = ViewBindings.findChildViewById(rootView, R.id.top_view_pager);
        if (topViewPager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // partyLayout fills both the root and the partyLayout parameter, keeping the two fields
        // identical.
        return new PartyBinding(
                partyLayout,
                componentContainer,
                itemRankView,
                roomIcon,
                searchIcon,
                partyLayout,
                partyTopBg,
                selectTopView,
                statusBarEdgeView,
                topBar,
                topTabLayout,
                topViewPager);
    }
}
