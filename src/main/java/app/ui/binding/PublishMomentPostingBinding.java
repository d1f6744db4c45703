/*
 * Wraps dialog_publish_moment_posting_layout, a LinearLayout root with one bound ImageView.
 * inflate creates the tree and can add it to a parent, then bind looks up loading_view and casts
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

/** View binding for {@code dialog_publish_moment_posting_layout.xml}. */
public final class PublishMomentPostingBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Bound from R.id.loading_view. This binding only stores the reference and starts no
     * animation.
     */
    @NonNull
    public final ImageView loadingView;

    public PublishMomentPostingBinding(
            @NonNull LinearLayout root, @NonNull ImageView loadingView) {
        this.root = root;
        this.loadingView = loadingView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PublishMomentPostingBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final android.view.View root = inflater.inflate(R.layout.dialog_publish_moment_posting_layout, parent, false);
        // Needs a non-null parent when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublishMomentPostingBinding bind(@NonNull android.view.View rootView) {
        int id = R.id.loading_view;
        final ImageView loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
        // A missing loading_view throws NullPointerException whose message is the full resource
        // name of that id.
        if (loadingView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Throws ClassCastException if the layout root is not a LinearLayout.
        return new PublishMomentPostingBinding((LinearLayout) rootView, loadingView);
    }
}
