/*
 * Binds the relation invite list dialog layout. This is a ConstraintLayout root with a close icon,
 * a title, a search field with its clear icon and container, a user list and an EmptyView. inflate
 * creates the tree detached and passes the root to bind. bind requires all seven children and
 * throws a NullPointerException naming the first missing id. Otherwise it returns a holder whose
 * final fields reference those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;

public final class RelationInviteListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeIv;

    /**
     * The view under empty_view must be an EmptyView, or the typed assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final ImageView searchClearIv;

    /**
     * This field is typed as TypeCompatEditView, so the search field in the layout must be that
     * class rather than a plain EditText.
     */
    @NonNull
    public final TypeCompatEditView searchEt;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final TypeCompatTextView titleTv;

    @NonNull
    public final RecyclerView userRv;

    public RelationInviteListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeIv, @NonNull EmptyView emptyView,
            @NonNull ImageView searchClearIv, @NonNull TypeCompatEditView searchEt,
            @NonNull LinearLayout searchLayout, @NonNull TypeCompatTextView titleTv,
            @NonNull RecyclerView userRv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.emptyView = emptyView;
        this.searchClearIv = searchClearIv;
        this.searchEt = searchEt;
        this.searchLayout = searchLayout;
        this.titleTv = titleTv;
        this.userRv = userRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attaching off so inflate returns its root rather than parent. If
     * attachToParent is true, parent has to be non-null for the addView call.
     */
    @NonNull
    public static RelationInviteListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_relation_invite_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in alphabetical order of the ids, close_iv first and user_rv last. If search_et
     * and user_rv are both absent, the error names search_et.
     */
    @NonNull
    public static RelationInviteListBinding bind(@NonNull View rootView) {
        // On a missing child view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.search_clear_iv;
            ImageView searchClearIv = ViewBindings.findChildViewById(rootView, id);
            if (searchClearIv == null) {
                break missingId;
            }

            id = R.id.search_et;
            TypeCompatEditView searchEt = ViewBindings.findChildViewById(rootView, id);
            if (searchEt == null) {
                break missingId;
            }

            id = R.id.search_layout;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.user_rv;
            RecyclerView userRv = ViewBindings.findChildViewById(rootView, id);
            if (userRv == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a ConstraintLayout throws
            // ClassCastException only once every child has been found.
            return new RelationInviteListBinding((ConstraintLayout) rootView, closeIv, emptyView,
                    searchClearIv, searchEt, searchLayout, titleTv, userRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
