/*
 * Holds typed references to the views of the dialog_login_layout tree so callers can reach each
 * one without repeated lookups. inflate builds the tree, optionally adds it to a parent, and hands
 * the new root to bind. bind resolves every required child by id, stops at the first one it cannot
 * find and throws, and otherwise passes all of them to the constructor. An instance only stores
 * these references, and getRoot returns the LinearLayout they were found under.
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

/**
 * Every field is final and set once in the constructor, and bind only constructs an instance after
 * each lookup has returned a non-null view, which keeps the NonNull annotations true.
 */
public final class LoginDialogBinding implements ViewBinding {
    /**
     * Top of the inflated tree; bind looks up every other field somewhere beneath it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final RelativeLayout emailLoginView;

    @NonNull
    public final RelativeLayout facebookLoginView;

    @NonNull
    public final RelativeLayout googleLoginView;

    @NonNull
    public final RelativeLayout huaweiLoginView;

    @NonNull
    public final ImageView loginEmail;

    @NonNull
    public final ImageView loginFacebook;

    @NonNull
    public final ImageView loginGoogle;

    @NonNull
    public final ImageView loginHuawei;

    @NonNull
    public final ImageView loginPhone;

    @NonNull
    public final ImageView loginTiktok;

    @NonNull
    public final RelativeLayout phoneLoginView;

    @NonNull
    public final RelativeLayout tiktokLoginView;

    /**
     * Stores the views it is given and checks nothing itself, so a caller other than bind must
     * supply non-null views of the declared types on its own.
     */
    public LoginDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
            @NonNull RelativeLayout emailLoginView, @NonNull RelativeLayout facebookLoginView,
            @NonNull RelativeLayout googleLoginView, @NonNull RelativeLayout huaweiLoginView,
            @NonNull ImageView loginEmail, @NonNull ImageView loginFacebook,
            @NonNull ImageView loginGoogle, @NonNull ImageView loginHuawei,
            @NonNull ImageView loginPhone, @NonNull ImageView loginTiktok,
            @NonNull RelativeLayout phoneLoginView, @NonNull RelativeLayout tiktokLoginView) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.emailLoginView = emailLoginView;
        this.facebookLoginView = facebookLoginView;
        this.googleLoginView = googleLoginView;
        this.huaweiLoginView = huaweiLoginView;
        this.loginEmail = loginEmail;
        this.loginFacebook = loginFacebook;
        this.loginGoogle = loginGoogle;
        this.loginHuawei = loginHuawei;
        this.loginPhone = loginPhone;
        this.loginTiktok = loginTiktok;
        this.phoneLoginView = phoneLoginView;
        this.tiktokLoginView = tiktokLoginView;
    }

    /**
     * Returns the stored root as a LinearLayout, which narrows the plain View return type of the
     * interface.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Fails fast when the layout does not match: one id that cannot be found aborts the whole
     * bind, so a partly filled binding is never returned.
     */
    @NonNull
    public static LoginDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets every failed lookup jump to the shared error path with a single
        // break. id is assigned before each lookup, so at the break it still holds the id that
        // failed. Lookups run in a fixed order, so when several views are missing only the first
        // one in this order is reported.
        missingId: {
            id = R.id.close_iv;
            // findChildViewById searches the root's children and their subtrees, not the root
            // itself. If the view under this id has another type, the cast throws
            // ClassCastException instead of yielding null.
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.email_login_view;
            RelativeLayout emailLoginView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLoginView == null) {
                break missingId;
            }

            id = R.id.facebook_login_view;
            RelativeLayout facebookLoginView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (facebookLoginView == null) {
                break missingId;
            }

            id = R.id.google_login_view;
            RelativeLayout googleLoginView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (googleLoginView == null) {
                break missingId;
            }

            id = R.id.huawei_login_view;
            RelativeLayout huaweiLoginView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (huaweiLoginView == null) {
                break missingId;
            }

            id = R.id.login_email;
            ImageView loginEmail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loginEmail == null) {
                break missingId;
            }

            id = R.id.login_facebook;
            ImageView loginFacebook = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loginFacebook == null) {
                break missingId;
            }

            id = R.id.login_google;
            ImageView loginGoogle = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loginGoogle == null) {
                break missingId;
            }

            id = R.id.login_huawei;
            ImageView loginHuawei = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loginHuawei == null) {
                break missingId;
            }

            id = R.id.login_phone;
            ImageView loginPhone = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loginPhone == null) {
                break missingId;
            }

            id = R.id.login_tiktok;
            ImageView loginTiktok = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loginTiktok == null) {
                break missingId;
            }

            id = R.id.phone_login_view;
            RelativeLayout phoneLoginView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneLoginView == null) {
                break missingId;
            }

            id = R.id.tiktok_login_view;
            RelativeLayout tiktokLoginView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (tiktokLoginView == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. The cast of rootView throws
            // ClassCastException if the top of the bound tree is not a LinearLayout.
            return new LoginDialogBinding((LinearLayout) rootView, closeIcon, emailLoginView, facebookLoginView, googleLoginView, huaweiLoginView, loginEmail, loginFacebook, loginGoogle, loginHuawei, loginPhone, loginTiktok, phoneLoginView, tiktokLoginView);
        }
        // getResourceName turns the numeric id into a name of the form package:type/entry, so a
        // missing close_iv is reported with a name ending in id/close_iv rather than as a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent is passed to the inflater only so that the root's layout attributes are resolved
     * against it. attachToRoot is false there and the add is done separately, so bind always
     * receives the inflated root and not the parent. With attachToParent true, parent must be
     * non-null or addView throws NullPointerException; with false, parent may be null.
     */
    @NonNull
    public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_login_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
