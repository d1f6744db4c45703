/*
 * Binds the web view screen layout: a LinearLayout root with a content RelativeLayout, a
 * FrameLayout meant to hold a web view, an EmptyView and an XWebViewLoadingView. No web view is
 * created or added here. inflate builds the tree and bind resolves the four children, throwing on
 * the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.module.webview.XWebViewLoadingView;
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout contentContainer;
    @NonNull
    public final EmptyView emptyView;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final FrameLayout webViewContainer;
    @NonNull
    public final XWebViewLoadingView webViewLoading;

    public WebViewBinding(@NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull EmptyView emptyView, @NonNull FrameLayout frameLayout, @NonNull XWebViewLoadingView xWebViewLoadingView) {
        this.rootView = linearLayout;
        this.contentContainer = relativeLayout;
        this.emptyView = emptyView;
        this.webViewContainer = frameLayout;
        this.webViewLoading = xWebViewLoadingView;
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View view) {
        // Each ID goes into i before its lookup. For example, if content_container and empty_view
        // are found but webview_container is not, i holds R.id.webview_container and the message
        // names it.
        int i = R.id.content_container;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
        if (relativeLayout != null) {
            i = R.id.empty_view;
            EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(view, i);
            if (emptyView != null) {
                i = R.id.webview_container;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout != null) {
                    i = R.id.webview_loading;
                    XWebViewLoadingView xWebViewLoadingView = (XWebViewLoadingView) ViewBindings.findChildViewById(view, i);
                    if (xWebViewLoadingView != null) {
                        // The root is cast to LinearLayout, so bind expects the layout's own top
                        // element.
                        return new WebViewBinding((LinearLayout) view, relativeLayout, emptyView, frameLayout, xWebViewLoadingView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passing null and false leaves the tree unattached, with no parent layout parameters.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attach is false, and the parent only supplies layout parameters. If z is true the parent
        // must be non-null, because addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.activity_webview, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
