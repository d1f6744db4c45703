/*
 * Binds the web dialog layout, a LinearLayout root holding a close icon, a RoundConstraintLayout,
 * two FrameLayouts and a ViewStub. inflate creates the tree detached and passes it to bind. bind
 * requires all five children and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.roundview.RoundConstraintLayout;
import com.live.honeylite.R;

public final class WebDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final FrameLayout navigationEdgeView;

    @NonNull
    public final RoundConstraintLayout parentLayout;

    /**
     * Holds the ViewStub object itself. Once the stub is inflated, Android removes it from the
     * tree and puts its layout in its place, so this reference no longer points at a view in the
     * hierarchy.
     */
    @NonNull
    public final ViewStub vsEmptyView;

    @NonNull
    public final FrameLayout webviewContainer;

    public WebDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull FrameLayout navigationEdgeView, @NonNull RoundConstraintLayout parentLayout,
            @NonNull ViewStub vsEmptyView, @NonNull FrameLayout webviewContainer) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.navigationEdgeView = navigationEdgeView;
        this.parentLayout = parentLayout;
        this.vsEmptyView = vsEmptyView;
        this.webviewContainer = webviewContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attaching off so the result is the LinearLayout root that bind expects. A true
     * attachToParent needs a non-null parent for addView.
     */
    @NonNull
    public static WebDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_webdialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run iv_close, navigation_edge_view, parent_layout, vs_empty_view, then
     * webview_container. The first null stops the chain, and the rest are not searched.
     */
    @NonNull
    public static WebDialogBinding bind(@NonNull View rootView) {
        // On a missing child view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.navigation_edge_view;
            FrameLayout navigationEdgeView = ViewBindings.findChildViewById(rootView, id);
            if (navigationEdgeView == null) {
                break missingId;
            }

            id = R.id.parent_layout;
            RoundConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
            if (parentLayout == null) {
                break missingId;
            }

            id = R.id.vs_empty_view;
            // After the stub is inflated it is no longer in the tree, so bind must run before that
            // for this lookup to return the stub.
            ViewStub vsEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (vsEmptyView == null) {
                break missingId;
            }

            id = R.id.webview_container;
            FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
            if (webviewContainer == null) {
                break missingId;
            }

            return new WebDialogBinding((LinearLayout) rootView, ivClose, navigationEdgeView,
                    parentLayout, vsEmptyView, webviewContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
