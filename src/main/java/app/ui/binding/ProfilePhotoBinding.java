/*
 * Binds a photo viewer layout rooted at a ConstraintLayout, with a Guideline and three tap areas
 * for the previous photo, the next photo and opening the profile. Only bind is offered, so the
 * caller supplies a view already inflated elsewhere. bind succeeds only if all four ids resolve;
 * otherwise it throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfilePhotoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideLine;

    /**
     * Plain View fields; any view type with the matching id is accepted, because bind does not
     * cast them.
     */
    @NonNull
    public final View lastPhotoView;

    @NonNull
    public final View nextPhotoView;

    @NonNull
    public final View openProfileView;

    public ProfilePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine,
            @NonNull View lastPhotoView, @NonNull View nextPhotoView,
            @NonNull View openProfileView) {
        this.rootView = rootView;
        this.guideLine = guideLine;
        this.lastPhotoView = lastPhotoView;
        this.nextPhotoView = nextPhotoView;
        this.openProfileView = openProfileView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfilePhotoBinding bind(@NonNull View view) {
        int id;
        // Leaves the block with id set to the first required child that is missing.
        missingId: {
            id = R.id.guide_line;
            Guideline guideLine = (Guideline) ViewBindings.findChildViewById(view, id);
            if (guideLine == null) {
                break missingId;
            }

            // These three ids use camelCase resource names, unlike guide_line, so a layout rename
            // must keep them exactly as written.
            id = R.id.lastPhotoView;
            View lastPhotoView = ViewBindings.findChildViewById(view, id);
            if (lastPhotoView == null) {
                break missingId;
            }

            id = R.id.nextPhotoView;
            View nextPhotoView = ViewBindings.findChildViewById(view, id);
            if (nextPhotoView == null) {
                break missingId;
            }

            id = R.id.openProfileView;
            View openProfileView = ViewBindings.findChildViewById(view, id);
            if (openProfileView == null) {
                break missingId;
            }

            return new ProfilePhotoBinding((ConstraintLayout) view, guideLine, lastPhotoView,
                    nextPhotoView, openProfileView);
        }
        // id still holds the failed lookup. For example, if nextPhotoView is missing after the
        // first two lookups succeed, the message names nextPhotoView.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
