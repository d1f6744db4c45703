/*
 * Holds typed references to the views of the login screen layout. A binding comes either from
 * inflate, which inflates the layout detached and can add it to a parent, or from bind on an
 * existing root. bind looks up twenty required children in a fixed order and requires the root
 * itself to be a ConstraintLayout. It throws a NullPointerException naming the first absent id.
 * bind passes the same root for both rootLayout and rootView, and getRoot returns it through
 * rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.gift.viedoeffect.player.LocalVideoView;
import com.live.honey.module.login.view.QuickLoginView;
import com.live.honeylite.R;

/**
 * Binding class for the login activity layout.
 */
public final class LoginBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills it with the same ConstraintLayout as rootView, so the two
     * fields refer to one view in bindings built that way.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final RelativeLayout facebookLoginView;

    @NonNull
    public final RelativeLayout googleLoginView;

    @NonNull
    public final Guideline guideLine;

    /**
     * Bound in bind to the view with id honey_jar_iv; the field name does not follow that id, so a
     * search by the id name will not lead here.
     */
    @NonNull
    public final ImageView tortaRiaIv;

    @NonNull
    public final RelativeLayout huaweiLoginView;

    @NonNull
    public final ImageView liteBadgeIv;

    @NonNull
    public final TypeCompatTextView loginDesc;

    @NonNull
    public final ImageView loginFacebook;

    @NonNull
    public final ImageView loginGoogle;

    @NonNull
    public final ImageView loginHuawei;

    @NonNull
    public final ImageView loginTiktok;

    @NonNull
    public final LocalVideoView loginVideoView;

    @NonNull
    public final ConstraintLayout normalLoginLayout;

    @NonNull
    public final TypeCompatTextView otherLoginTv;

    @NonNull
    public final RelativeLayout otherLoginView;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeCompatTextView privacyAgreement;

    @NonNull
    public final QuickLoginView quickLoginView;

    @NonNull
    public final ImageView splashIv;

    @NonNull
    public final RelativeLayout tiktokLoginView;

    /**
     * Takes the root in two positions, first and eighteenth, and does no checking of its own; bind
     * is the path that ensures every view was found.
     */
    public LoginBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout bottomLayout,
                         @NonNull RelativeLayout facebookLoginView, @NonNull RelativeLayout googleLoginView,
                         @NonNull Guideline guideLine, @NonNull ImageView tortaRiaIv,
                         @NonNull RelativeLayout huaweiLoginView, @NonNull ImageView liteBadgeIv,
                         @NonNull TypeCompatTextView loginDesc, @NonNull ImageView loginFacebook,
                         @NonNull ImageView loginGoogle, @NonNull ImageView loginHuawei,
                         @NonNull ImageView loginTiktok, @NonNull LocalVideoView loginVideoView,
                         @NonNull ConstraintLayout normalLoginLayout, @NonNull TypeCompatTextView otherLoginTv,
                         @NonNull RelativeLayout otherLoginView, @NonNull ConstraintLayout rootView,
                         @NonNull TypeCompatTextView privacyAgreement, @NonNull QuickLoginView quickLoginView,
                         @NonNull ImageView splashIv, @NonNull RelativeLayout tiktokLoginView) {
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.facebookLoginView = facebookLoginView;
        this.googleLoginView = googleLoginView;
        this.guideLine = guideLine;
        this.tortaRiaIv = tortaRiaIv;
        this.huaweiLoginView = huaweiLoginView;
        this.liteBadgeIv = liteBadgeIv;
        this.loginDesc = loginDesc;
        this.loginFacebook = loginFacebook;
        this.loginGoogle = loginGoogle;
        this.loginHuawei = loginHuawei;
        this.loginTiktok = loginTiktok;
        this.loginVideoView = loginVideoView;
        this.normalLoginLayout = normalLoginLayout;
        this.otherLoginTv = otherLoginTv;
        this.otherLoginView = otherLoginView;
        this.rootView = rootView;
        this.privacyAgreement = privacyAgreement;
        this.quickLoginView = quickLoginView;
        this.splashIv = splashIv;
        this.tiktokLoginView = tiktokLoginView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and, only when asked, adds the root to parent
     * afterwards with addView. Passing parent still lets the inflater build the root's layout
     * parameters from it. attachToParent true needs a non-null parent.
     */
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                        boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds against the newly inflated root, not parent, so the lookups see only this layout's
        // views even when the root was added to a parent that already has children.
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.facebookLoginView;
            RelativeLayout facebookLoginView = ViewBindings.findChildViewById(rootView, id);
            if (facebookLoginView == null) {
                break missingId;
            }

            id = R.id.googleLoginView;
            RelativeLayout googleLoginView = ViewBindings.findChildViewById(rootView, id);
            if (googleLoginView == null) {
                break missingId;
            }

            id = R.id.guide_line;
            Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.honey_jar_iv;
            ImageView tortaRiaIv = ViewBindings.findChildViewById(rootView, id);
            if (tortaRiaIv == null) {
                break missingId;
            }

            id = R.id.huawei_login_view;
            RelativeLayout huaweiLoginView = ViewBindings.findChildViewById(rootView, id);
            if (huaweiLoginView == null) {
                break missingId;
            }

            id = R.id.lite_badge_iv;
            ImageView liteBadgeIv = ViewBindings.findChildViewById(rootView, id);
            if (liteBadgeIv == null) {
                break missingId;
            }

            id = R.id.loginDesc;
            TypeCompatTextView loginDesc = ViewBindings.findChildViewById(rootView, id);
            if (loginDesc == null) {
                break missingId;
            }

            id = R.id.login_facebook;
            ImageView loginFacebook = ViewBindings.findChildViewById(rootView, id);
            if (loginFacebook == null) {
                break missingId;
            }

            id = R.id.login_google;
            ImageView loginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (loginGoogle == null) {
                break missingId;
            }

            id = R.id.login_huawei;
            ImageView loginHuawei = ViewBindings.findChildViewById(rootView, id);
            if (loginHuawei == null) {
                break missingId;
            }

            id = R.id.login_tiktok;
            ImageView loginTiktok = ViewBindings.findChildViewById(rootView, id);
            if (loginTiktok == null) {
                break missingId;
            }

            id = R.id.loginVideoView;
            LocalVideoView loginVideoView = ViewBindings.findChildViewById(rootView, id);
            if (loginVideoView == null) {
                break missingId;
            }

            id = R.id.normal_login_layout;
            ConstraintLayout normalLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (normalLoginLayout == null) {
                break missingId;
            }

            id = R.id.other_login_tv;
            TypeCompatTextView otherLoginTv = ViewBindings.findChildViewById(rootView, id);
            if (otherLoginTv == null) {
                break missingId;
            }

            id = R.id.other_login_view;
            RelativeLayout otherLoginView = ViewBindings.findChildViewById(rootView, id);
            if (otherLoginView == null) {
                break missingId;
            }

            // The cast comes after sixteen lookups and does not change id. A root that is not a
            // ConstraintLayout throws ClassCastException here only when those sixteen children are
            // all present; if one of them is missing, the missing-id error is reported first.
            ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

            id = R.id.privacyAgreement;
            TypeCompatTextView privacyAgreement = ViewBindings.findChildViewById(rootView, id);
            if (privacyAgreement == null) {
                break missingId;
            }

            id = R.id.quick_login_view;
            QuickLoginView quickLoginView = ViewBindings.findChildViewById(rootView, id);
            if (quickLoginView == null) {
                break missingId;
            }

            id = R.id.splash_iv;
            ImageView splashIv = ViewBindings.findChildViewById(rootView, id);
            if (splashIv == null) {
                break missingId;
            }

            id = R.id.tiktokLoginView;
            RelativeLayout tiktokLoginView = ViewBindings.findChildViewById(rootView, id);
            if (tiktokLoginView == null) {
                break missingId;
            }

            // rootConstraintLayout is passed for both rootLayout and rootView, which keeps the two
            // fields pointing at one view.
            return new LoginBinding(rootConstraintLayout, bottomLayout, facebookLoginView,
                    googleLoginView, guideLine, tortaRiaIv, huaweiLoginView, liteBadgeIv, loginDesc,
                    loginFacebook, loginGoogle, loginHuawei, loginTiktok, loginVideoView,
                    normalLoginLayout, otherLoginTv, otherLoginView, rootConstraintLayout,
                    privacyAgreement, quickLoginView, splashIv, tiktokLoginView);
        }
        // Example: if only quick_login_view is absent, the first seventeen lookups and the cast
        // succeed, the eighteenth lookup breaks out, and the message carries the resource name of
        // R.id.quick_login_view.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent view is reported, so fixing it can reveal the next missing one on
        // a later run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
