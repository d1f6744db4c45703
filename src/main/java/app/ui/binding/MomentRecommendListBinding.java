/*
 * Binds fragment_moment_recommend_list, a RelativeLayout root with four required children: the
 * list, its refresh container, the empty view and the comment input. inflate builds the tree
 * detached against parent and passes it to bind. bind resolves the children in a fixed order and
 * throws, naming the first id it cannot find, before any binding exists, so a binding returned by
 * bind has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.honey.module.feed.view.CommentInputView;
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MomentRecommendListBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final CommentInputView commentInputView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView momentListRv;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Parameter order is emptyView, momentListRv, commentInputView, swipeRefreshLayout. This
     * differs from the field declaration order and matches the lookup order in bind.
     */
    public MomentRecommendListBinding(@NonNull RelativeLayout root,
            @NonNull EmptyView emptyView, @NonNull RecyclerView momentListRv,
            @NonNull CommentInputView commentInputView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.commentInputView = commentInputView;
        this.emptyView = emptyView;
        this.momentListRv = momentListRv;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static MomentRecommendListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_moment_recommend_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentRecommendListBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups run in the order emptyView, momentListRv, recommend_comment_input_view,
        // swipeRefreshLayout. When several views are missing, the earliest one in this order is
        // the one named.
        missingId: {
            id = R.id.emptyView;
            EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.momentListRv;
            RecyclerView momentListRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (momentListRv == null) {
                break missingId;
            }

            // The id recommend_comment_input_view does not match the field name commentInputView;
            // renaming the id in the layout must be mirrored here.
            id = R.id.recommend_comment_input_view;
            CommentInputView commentInputView = (CommentInputView) ViewBindings.findChildViewById(rootView, id);
            if (commentInputView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            return new MomentRecommendListBinding((RelativeLayout) rootView, emptyView, momentListRv,
                    commentInputView, swipeRefreshLayout);
        }
        // This point is reached only through a break, never by falling through, because the
        // labeled block ends with a return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
