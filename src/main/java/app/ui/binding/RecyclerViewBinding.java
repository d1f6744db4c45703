/*
 * Binds layout_recycler_view, a FrameLayout root holding a RecyclerView and the ViewStub found
 * under vs_empty_view. inflate builds the tree against parent and delegates to bind, which
 * requires both children before constructing the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * A ViewStub removes itself from the hierarchy when inflated, so this reference points into
     * the tree only until then. Inflated content must be reached through the view that the stub's
     * inflate returns.
     */
    @NonNull
    public final ViewStub emptyViewStub;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * recyclerView comes before emptyViewStub, matching bind's lookup order but not the field
     * order.
     */
    public RecyclerViewBinding(@NonNull FrameLayout root, @NonNull RecyclerView recyclerView,
            @NonNull ViewStub emptyViewStub) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.emptyViewStub = emptyViewStub;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // The id is sc_recycler_view, not recycler_view; the layout entry and this lookup must
            // change together.
            id = R.id.sc_recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.vs_empty_view;
            ViewStub emptyViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (emptyViewStub == null) {
                break missingId;
            }

            return new RecyclerViewBinding((FrameLayout) rootView, recyclerView, emptyViewStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
