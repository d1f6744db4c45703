/*
 * Binds the room message screen: a toolbar with icon, title, badge and right-side slot, a
 * swipe-to-refresh list, an empty view, a status bar spacer and several action icons, all under a
 * LinearLayout root. inflate builds the layout with the optional parent for layout parameters,
 * attaches it only on request, then calls bind on the new root. bind checks each id in turn; for
 * the status bar edge id, it also wraps that view in a nested RootFrameBinding. The first missing
 * id, in the fixed order, aborts with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elmelin.hiui.recyclerview.swipe.SwipeRecyclerView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.view.EmptyView;
import com.live.honey.view.RedDotView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomMessageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView btnRelation;

    @NonNull
    public final ImageView createGroupIv;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final SVGAImageView firstRechargeIv;

    @NonNull
    public final ImageView imConnectingIv;

    @NonNull
    public final LinearLayout parentLayout;

    @NonNull
    public final View placeHolderLayout;

    @NonNull
    public final SwipeRecyclerView scRecyclerView;

    @NonNull
    public final SwipeRefreshLayout scSwipeRefreshLayout;

    /**
     * Holds a nested binding instead of a view. Its root is the view found under
     * status_bar_edge_view, so that view's own children are reached through this object.
     */
    @NonNull
    public final RootFrameBinding statusBarEdgeView;

    @NonNull
    public final RedDotView toolbarBadge;

    @NonNull
    public final ImageView toolbarIcon;

    @NonNull
    public final FrameLayout toolbarRightView;

    @NonNull
    public final TypeCompatTextView toolbarTitle;

    @NonNull
    public final RelativeLayout toolbarView;

    /**
     * Receives the nested RootFrameBinding already built; the constructor does not bind it itself.
     */
    public RoomMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnRelation,
            @NonNull ImageView createGroupIv, @NonNull EmptyView emptyView,
            @NonNull SVGAImageView firstRechargeIv, @NonNull ImageView imConnectingIv,
            @NonNull LinearLayout parentLayout, @NonNull View placeHolderLayout,
            @NonNull SwipeRecyclerView scRecyclerView,
            @NonNull SwipeRefreshLayout scSwipeRefreshLayout,
            @NonNull RootFrameBinding statusBarEdgeView, @NonNull RedDotView toolbarBadge,
            @NonNull ImageView toolbarIcon, @NonNull FrameLayout toolbarRightView,
            @NonNull TypeCompatTextView toolbarTitle, @NonNull RelativeLayout toolbarView) {
        this.rootView = rootView;
        this.btnRelation = btnRelation;
        this.createGroupIv = createGroupIv;
        this.emptyView = emptyView;
        this.firstRechargeIv = firstRechargeIv;
        this.imConnectingIv = imConnectingIv;
        this.parentLayout = parentLayout;
        this.placeHolderLayout = placeHolderLayout;
        this.scRecyclerView = scRecyclerView;
        this.scSwipeRefreshLayout = scSwipeRefreshLayout;
        this.statusBarEdgeView = statusBarEdgeView;
        this.toolbarBadge = toolbarBadge;
        this.toolbarIcon = toolbarIcon;
        this.toolbarRightView = toolbarRightView;
        this.toolbarTitle = toolbarTitle;
        this.toolbarView = toolbarView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomMessageBinding bind(@NonNull View view) {
        int id;
        // Leaves the block with id set to the first required child that is missing.
        missingId: {
            id = R.id.btn_relation;
            ImageView btnRelation = (ImageView) ViewBindings.findChildViewById(view, id);
            if (btnRelation == null) {
                break missingId;
            }

            id = R.id.create_group_iv;
            ImageView createGroupIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (createGroupIv == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(view, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.first_recharge_iv;
            SVGAImageView firstRechargeIv = (SVGAImageView) ViewBindings.findChildViewById(view, id);
            if (firstRechargeIv == null) {
                break missingId;
            }

            id = R.id.im_connecting_iv;
            ImageView imConnectingIv = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imConnectingIv == null) {
                break missingId;
            }

            id = R.id.parent_layout;
            LinearLayout parentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.place_holder_layout;
            View placeHolderLayout = ViewBindings.findChildViewById(view, id);
            if (placeHolderLayout == null) {
                break missingId;
            }

            // Cast to SwipeRecyclerView, so a plain RecyclerView under this id fails with a
            // ClassCastException.
            id = R.id.sc_recycler_view;
            SwipeRecyclerView scRecyclerView = (SwipeRecyclerView) ViewBindings.findChildViewById(view, id);
            if (scRecyclerView == null) {
                break missingId;
            }

            id = R.id.sc_swipe_refresh_layout;
            SwipeRefreshLayout scSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
            if (scSwipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.status_bar_edge_view;
            // Found as a plain View first, so the missing-view check covers the include's root
            // before any nested binding is attempted.
            View statusBarEdgeView = ViewBindings.findChildViewById(view, id);
            if (statusBarEdgeView == null) {
                break missingId;
            }
            // Runs before the toolbar lookups. Any exception raised by this nested bind leaves
            // this method at this point, so the toolbar ids are not checked in that case.
            RootFrameBinding binding_statusBarEdgeView = RootFrameBinding.bind(statusBarEdgeView);

            id = R.id.toolbar_badge;
            RedDotView toolbarBadge = (RedDotView) ViewBindings.findChildViewById(view, id);
            if (toolbarBadge == null) {
                break missingId;
            }

            id = R.id.toolbar_icon;
            ImageView toolbarIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (toolbarIcon == null) {
                break missingId;
            }

            id = R.id.toolbar_right_view;
            FrameLayout toolbarRightView = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (toolbarRightView == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TypeCompatTextView toolbarTitle = (TypeCompatTextView) ViewBindings.findChildViewById(view, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The last id checked. A layout missing several ids reports this one only when every
            // earlier lookup succeeded.
            id = R.id.toolbar_view;
            RelativeLayout toolbarView = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (toolbarView == null) {
                break missingId;
            }

            // Passes the nested binding, not the raw status bar view, into the constructor.
            return new RoomMessageBinding((LinearLayout) view, btnRelation, createGroupIv,
                    emptyView, firstRechargeIv, imConnectingIv, parentLayout, placeHolderLayout,
                    scRecyclerView, scSwipeRefreshLayout, binding_statusBarEdgeView, toolbarBadge,
                    toolbarIcon, toolbarRightView, toolbarTitle, toolbarView);
        }
        // For example, with the first three lookups succeeding and first_recharge_iv missing, id
        // still holds R.id.first_recharge_iv, and the message ends with its resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RoomMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here so that the root can be added below only when requested, while
        // parent still supplies its layout parameters.
        View root = inflater.inflate(R.layout.fragment_room_message, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
