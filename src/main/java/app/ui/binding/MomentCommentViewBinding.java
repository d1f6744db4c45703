/*
 * Gives typed access to the commentsView container of layout_moment_comment_view. inflate adds the
 * layout's content directly into a required parent and binds that parent, so the binding's root is
 * the caller's own view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

import java.util.Objects;

public final class MomentCommentViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout commentsView;
    /**
     * Kept as a plain View because bind does not cast the root, so any view type may serve as
     * root.
     */
    @NonNull
    public final View rootView;

    public MomentCommentViewBinding(@NonNull View rootView, @NonNull LinearLayout commentsView) {
        this.rootView = rootView;
        this.commentsView = commentsView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MomentCommentViewBinding bind(@NonNull View rootView) {
        LinearLayout commentsView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.commentsView);
        if (commentsView != null) {
            return new MomentCommentViewBinding(rootView, commentsView);
        }
        String missingId = rootView.getResources().getResourceName(R.id.commentsView);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MomentCommentViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // This overload attaches to parent, so bind searches all of parent's descendants,
        // including children it held before this call.
        inflater.inflate(R.layout.layout_moment_comment_view, parent);
        return bind(parent);
    }
}
