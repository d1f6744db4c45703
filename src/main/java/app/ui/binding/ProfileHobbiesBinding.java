/*
 * Gives typed access to the layout_profile_hobbies layout through final fields for its root and
 * five named children. The root is exposed twice, as rootView and as rootContainer. The inflate
 * method builds the tree and passes its root to bind. bind finds each child in turn and calls the
 * constructor only when all of them are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.RtlImageView;
import com.live.honey.view.flowlayout.TagFlowLayout;
import com.live.honeylite.R;

public final class ProfileHobbiesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout hobbiesView;

    /**
     * This is the same ConstraintLayout object as rootView, not a separate view. Changes made
     * through either field affect the one root.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final TagFlowLayout profileEditHobbies;

    @NonNull
    public final TypeCompatTextView profileEditHobbiesTitle;

    @NonNull
    public final TypeCompatTextView profileGuideTv;

    @NonNull
    public final RtlImageView profileHobbiesArrow;

    public ProfileHobbiesBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout hobbiesView, @NonNull ConstraintLayout rootContainer, @NonNull TagFlowLayout profileEditHobbies, @NonNull TypeCompatTextView profileEditHobbiesTitle, @NonNull TypeCompatTextView profileGuideTv, @NonNull RtlImageView profileHobbiesArrow) {
        this.rootView = rootView;
        this.hobbiesView = hobbiesView;
        this.rootContainer = rootContainer;
        this.profileEditHobbies = profileEditHobbies;
        this.profileEditHobbiesTitle = profileEditHobbiesTitle;
        this.profileGuideTv = profileGuideTv;
        this.profileHobbiesArrow = profileHobbiesArrow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileHobbiesBinding inflate(@NonNull LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a non-null parent only supplies layout params. addView
        // attaches the root, and it throws a NullPointerException if attachToParent is true but
        // parent is null.
        View root = inflater.inflate(R.layout.layout_profile_hobbies, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileHobbiesBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the first view found missing.
        missingId: {
            id = R.id.hobbiesView;
            ConstraintLayout hobbiesView = ViewBindings.findChildViewById(rootView, id);
            if (hobbiesView == null) {
                break missingId;
            }

            // The root container comes from rootView itself rather than from a lookup, because the
            // child search looks only below the root. The cast runs after hobbiesView is found, so
            // a root of the wrong type throws a ClassCastException at this point.
            final ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.profileEditHobbies;
            TagFlowLayout profileEditHobbies = ViewBindings.findChildViewById(rootView, id);
            if (profileEditHobbies == null) {
                break missingId;
            }

            id = R.id.profile_edit_hobbies_title;
            TypeCompatTextView profileEditHobbiesTitle = ViewBindings.findChildViewById(rootView, id);
            if (profileEditHobbiesTitle == null) {
                break missingId;
            }

            id = R.id.profileGuideTv;
            TypeCompatTextView profileGuideTv = ViewBindings.findChildViewById(rootView, id);
            if (profileGuideTv == null) {
                break missingId;
            }

            id = R.id.profileHobbiesArrow;
            RtlImageView profileHobbiesArrow = ViewBindings.findChildViewById(rootView, id);
            if (profileHobbiesArrow == null) {
                break missingId;
            }

            // Both rootView and rootContainer receive the same cast root.
            return new ProfileHobbiesBinding((ConstraintLayout) rootView, hobbiesView, rootContainer,
                    profileEditHobbies, profileEditHobbiesTitle, profileGuideTv, profileHobbiesArrow);
        }
        // The failing id is turned into its package:type/entry name, for example one ending in
        // :id/hobbiesView.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
