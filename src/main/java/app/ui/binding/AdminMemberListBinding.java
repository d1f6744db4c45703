/*
 * Binds the admin member list layout to typed view references. inflate builds the view tree from
 * layout_admin_member_list and hands its root to bind. bind looks up the count text, the recycler
 * and the empty-view stub by id. It returns a binding holding all three, or throws naming the
 * first id it could not find. The fields are final and set once, so a binding reflects the tree as
 * it was at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdminMemberListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeCompatTextView adminCountView;

    @NonNull
    public final RecyclerView scRecyclerView;

    /**
     * Holds the stub itself, not the view it later becomes; ViewStub.inflate returns that new view
     * and removes the stub from its parent.
     */
    @NonNull
    public final ViewStub vsEmptyView;

    public AdminMemberListBinding(@NonNull ConstraintLayout rootView,
            @NonNull TypeCompatTextView adminCountView, @NonNull RecyclerView scRecyclerView,
            @NonNull ViewStub vsEmptyView) {
        this.rootView = rootView;
        this.adminCountView = adminCountView;
        this.scRecyclerView = scRecyclerView;
        this.vsEmptyView = vsEmptyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdminMemberListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params and the returned view is the
        // layout's own root rather than parent; when attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.layout_admin_member_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdminMemberListBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        // A null lookup breaks out of this labelled block with id still holding the missing view's
        // id; the success path returns inside the block, so code after it runs only on failure.
        missingId: {
            id = R.id.admin_count_view;
            TypeCompatTextView adminCountView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (adminCountView == null) {
                break missingId;
            }

            id = R.id.sc_recycler_view;
            RecyclerView scRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (scRecyclerView == null) {
                break missingId;
            }

            id = R.id.vs_empty_view;
            ViewStub vsEmptyView = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (vsEmptyView == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if bind is handed a view that is not a
            // ConstraintLayout, before any binding is built.
            return new AdminMemberListBinding((ConstraintLayout) rootView, adminCountView,
                    scRecyclerView, vsEmptyView);
        }
        // getResourceName returns the full package:type/entry form, so the message names the id as
        // declared in resources rather than as a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
