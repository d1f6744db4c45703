/*
 * Binds dialog_other_channel_login_layout, whose LinearLayout root carries an email entry and a
 * phone entry, each as a RelativeLayout container plus an ImageView. inflate creates the tree
 * against an optional parent and hands it to bind. bind requires all four children and throws with
 * the resource name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OtherChannelLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RelativeLayout emailLoginView;

    @NonNull
    public final ImageView loginEmail;

    @NonNull
    public final ImageView loginPhone;

    @NonNull
    public final RelativeLayout phoneLoginView;

    /**
     * Parameters follow bind's lookup order: email_login_view, login_email, login_phone,
     * phone_login_view. Two pairs share a type, so swapping loginEmail with loginPhone, or the two
     * containers with each other, still compiles.
     */
    public OtherChannelLoginBinding(@NonNull LinearLayout root,
            @NonNull RelativeLayout emailLoginView, @NonNull ImageView loginEmail,
            @NonNull ImageView loginPhone, @NonNull RelativeLayout phoneLoginView) {
        this.root = root;
        this.emailLoginView = emailLoginView;
        this.loginEmail = loginEmail;
        this.loginPhone = loginPhone;
        this.phoneLoginView = phoneLoginView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static OtherChannelLoginBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater only borrows parent for layout params here, and attaching happens through
        // addView when requested. With attachToParent false, parent may therefore be null.
        View root = inflater.inflate(R.layout.dialog_other_channel_login_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtherChannelLoginBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // id is reassigned before each lookup, so after a break it names exactly the view that was
        // null.
        missingId: {
            id = R.id.email_login_view;
            RelativeLayout emailLoginView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLoginView == null) {
                break missingId;
            }

            id = R.id.login_email;
            ImageView loginEmail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loginEmail == null) {
                break missingId;
            }

            id = R.id.login_phone;
            ImageView loginPhone = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loginPhone == null) {
                break missingId;
            }

            id = R.id.phone_login_view;
            RelativeLayout phoneLoginView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneLoginView == null) {
                break missingId;
            }

            // The cast fixes the root type to LinearLayout; it runs only after all four lookups
            // have succeeded.
            return new OtherChannelLoginBinding((LinearLayout) rootView, emailLoginView, loginEmail,
                    loginPhone, phoneLoginView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
