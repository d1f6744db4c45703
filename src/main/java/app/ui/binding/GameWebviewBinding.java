/*
 * Gives typed access to the game web-view screen: a close icon, an empty-state view, a rounded
 * game container, a web-view container and a navigation-edge frame. Both inflate overloads create
 * the layout detached and route through bind, and only the three-argument one can attach it to a
 * parent. bind checks the five children in a fixed order, stops at the first missing id, and then
 * casts the root to RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.roundview.RoundConstraintLayout;
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameWebviewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RoundConstraintLayout gameParentLayout;

    @NonNull
    public final RelativeLayout gameWebviewContainer;

    @NonNull
    public final FrameLayout navigationEdgeView;

    public GameWebviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
            @NonNull EmptyView emptyView, @NonNull RoundConstraintLayout gameParentLayout,
            @NonNull RelativeLayout gameWebviewContainer, @NonNull FrameLayout navigationEdgeView) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.emptyView = emptyView;
        this.gameParentLayout = gameParentLayout;
        this.gameWebviewContainer = gameWebviewContainer;
        this.navigationEdgeView = navigationEdgeView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes no parent and attachToParent false, so the root gets no
        // parent-derived layout params and addView is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameWebviewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching happens below, and only when the caller
        // asks. A true flag with a null parent would fail at addView, so a parent is required in
        // that case.
        View root = inflater.inflate(R.layout.activity_game_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameWebviewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so breaking out carries that id to the throw. A found
        // view of the wrong class fails at its cast rather than here.
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.game_parent_layout;
            RoundConstraintLayout gameParentLayout = (RoundConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (gameParentLayout == null) {
                break missingId;
            }

            id = R.id.game_webview_container;
            RelativeLayout gameWebviewContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (gameWebviewContainer == null) {
                break missingId;
            }

            id = R.id.navigation_edge_view;
            FrameLayout navigationEdgeView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (navigationEdgeView == null) {
                break missingId;
            }

            // The layout root must be a RelativeLayout. The cast happens only once all five
            // children have been found.
            return new GameWebviewBinding((RelativeLayout) rootView, closeIv, emptyView,
                    gameParentLayout, gameWebviewContainer, navigationEdgeView);
        }
        // Example: if game_parent_layout is the first id not found, the message ends with its full
        // resource name, id/game_parent_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
