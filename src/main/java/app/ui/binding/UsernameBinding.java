/*
 * Binds fragment_username, whose root is the project's ResizeConstraintLayout, together with three
 * text views and one edit field. inflate creates the tree, can add it to a parent and calls bind.
 * bind looks up the four children by id, throws NullPointerException naming the first missing one,
 * then casts the root. It stores that root twice, as root and contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.ResizeConstraintLayout;
import com.live.honeylite.R;

/** View binding for {@code fragment_username.xml}. */
public final class UsernameBinding implements ViewBinding {

    @NonNull
    public final ResizeConstraintLayout root;

    @NonNull
    public final TypeCompatTextView descText;

    /**
     * Typed as TypeCompatEditView, so the registerUsernameEdit layout entry must be that class or
     * a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TypeCompatEditView usernameEdit;

    @NonNull
    public final TypeCompatTextView nextButton;

    @NonNull
    public final TypeCompatTextView titleText;

    /**
     * Same object as root. bind passes one cast of rootView for both parameters.
     */
    @NonNull
    public final ResizeConstraintLayout contentLayout;

    /**
     * Stores the arguments in order without checks. bind is what guarantees they are present.
     */
    public UsernameBinding(
            @NonNull ResizeConstraintLayout root,
            @NonNull TypeCompatTextView descText,
            @NonNull TypeCompatEditView usernameEdit,
            @NonNull TypeCompatTextView nextButton,
            @NonNull TypeCompatTextView titleText,
            @NonNull ResizeConstraintLayout contentLayout) {
        this.root = root;
        this.descText = descText;
        this.usernameEdit = usernameEdit;
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
    }

    @NonNull
    @Override
    public ResizeConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static UsernameBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final android.view.View root = inflater.inflate(R.layout.fragment_username, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsernameBinding bind(@NonNull android.view.View rootView) {
        // The ids mix snake_case and camelCase, and each lookup must use the exact name from the
        // layout. A renamed id only fails at runtime, through this NullPointerException path.
        int id = R.id.register_username_desc_tv;
        final TypeCompatTextView descText = ViewBindings.findChildViewById(rootView, R.id.register_username_desc_tv);
        if (descText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.registerUsernameEdit;
        final TypeCompatEditView usernameEdit = ViewBindings.findChildViewById(rootView, R.id.registerUsernameEdit);
        if (usernameEdit == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.registerUsernameNextBtn;
        final TypeCompatTextView nextButton = ViewBindings.findChildViewById(rootView, R.id.registerUsernameNextBtn);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.register_username_title_tv;
        final TypeCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.register_username_title_tv);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast runs after all four lookups, so a wrong root type throws ClassCastException
        // only once every child has been found.
        final ResizeConstraintLayout contentLayout = (ResizeConstraintLayout) rootView;

        // contentLayout fills both the root and the contentLayout parameter, so the two fields
        // always match.
        return new UsernameBinding(
                contentLayout,
                descText,
                usernameEdit,
                nextButton,
                titleText,
                contentLayout);
    }
}
