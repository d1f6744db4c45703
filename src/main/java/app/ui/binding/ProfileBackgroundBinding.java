/*
 * Wraps an already inflated profile background layout whose root must be a ConstraintLayout,
 * exposing its view pager, bottom shadow view and empty-avatar image. Only bind is offered, so
 * callers inflate the layout themselves first. bind looks up the three children in order and fails
 * with a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.live.honeylite.R;

/**
 * Binding class for the profile background layout.
 */
public final class ProfileBackgroundBinding implements ViewBinding {
    /**
     * Set from the root passed to bind, cast to ConstraintLayout, and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ViewPager2 backgroundViewpager;

    @NonNull
    public final View profileBottomShadow;

    @NonNull
    public final ImageView userAvatarEmptyIv;

    public ProfileBackgroundBinding(@NonNull ConstraintLayout rootLayout,
                                     @NonNull ViewPager2 backgroundViewpager,
                                     @NonNull View profileBottomShadow,
                                     @NonNull ImageView userAvatarEmptyIv) {
        this.rootLayout = rootLayout;
        this.backgroundViewpager = backgroundViewpager;
        this.profileBottomShadow = profileBottomShadow;
        this.userAvatarEmptyIv = userAvatarEmptyIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProfileBackgroundBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.background_viewpager;
            ViewPager2 backgroundViewpager = ViewBindings.findChildViewById(rootView, id);
            if (backgroundViewpager == null) {
                break missingId;
            }

            id = R.id.profileBottomShadow;
            View profileBottomShadow = ViewBindings.findChildViewById(rootView, id);
            if (profileBottomShadow == null) {
                break missingId;
            }

            id = R.id.userAvatarEmptyIv;
            ImageView userAvatarEmptyIv = ViewBindings.findChildViewById(rootView, id);
            if (userAvatarEmptyIv == null) {
                break missingId;
            }

            // The root is cast only after all three children are found, so a root of another type
            // fails here with ClassCastException rather than with the missing-id message.
            return new ProfileBackgroundBinding((ConstraintLayout) rootView, backgroundViewpager,
                    profileBottomShadow, userAvatarEmptyIv);
        }
        // Example: if background_viewpager is present but profileBottomShadow is not, id still
        // holds R.id.profileBottomShadow and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
