/*
 * Binds the wallet screen layout to typed references: a contact-us row and a fragment container.
 * Both inflate overloads end in bind, which requires both children. bind throws naming the first
 * missing id. getRoot returns the ConstraintLayout that callers attach as the screen's content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WalletBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout contactUs;

    /**
     * A FragmentContainerView, so the fragments shown in it are managed separately from this
     * binding, which only holds the container view.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    public WalletBinding2(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout contactUs,
            @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.contactUs = contactUs;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletBinding2 inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root's layout params are not resolved against a parent, and
        // the caller must attach getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root; attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WalletBinding2 bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.contactUs;
            LinearLayout contactUs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contactUs == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            // Found after contactUs, so when both ids are missing only contactUs is named in the
            // exception.
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; another class throws ClassCastException after
            // both lookups succeed.
            return new WalletBinding2((ConstraintLayout) rootView, contactUs, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
