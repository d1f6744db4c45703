/*
 * Wraps dialog_stealth_anim, a ConstraintLayout root holding one SVGAImageView. inflate creates
 * the tree and can add it to a parent, then bind finds stealth_anim_view, null-checks it and casts
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

/** View binding for {@code dialog_stealth_anim.xml}. */
public final class StealthAnimBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Bound from R.id.stealth_anim_view as the library's SVGAImageView. This binding only stores
     * the reference and starts no playback.
     */
    @NonNull
    public final SVGAImageView stealthAnimView;

    public StealthAnimBinding(
            @NonNull ConstraintLayout root, @NonNull SVGAImageView stealthAnimView) {
        this.root = root;
        this.stealthAnimView = stealthAnimView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static StealthAnimBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final android.view.View root = inflater.inflate(R.layout.dialog_stealth_anim, parent, false);
        // A true attachToParent needs a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StealthAnimBinding bind(@NonNull android.view.View rootView) {
        int id = R.id.stealth_anim_view;
        final SVGAImageView stealthAnimView = ViewBindings.findChildViewById(rootView, R.id.stealth_anim_view);
        if (stealthAnimView == null) {
            // The message carries the full resource name of stealth_anim_view, found through the
            // root's resources.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return new StealthAnimBinding((ConstraintLayout) rootView, stealthAnimView);
    }
}
