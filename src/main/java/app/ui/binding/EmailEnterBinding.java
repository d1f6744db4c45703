/*
 * Binds the email entry screen to typed view references. These include the email and password
 * fields with their clear icons, the continue button, the title and description texts, and the
 * login-switch and other-login views. Both inflate overloads end in bind. bind resolves all
 * thirteen children by id in a fixed order and builds the binding only when every one is present.
 * Otherwise it throws naming the first missing id. Callers read the public final fields and use
 * getRoot as the screen's content view.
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

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmailEnterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeCompatTextView continueBtn;

    @NonNull
    public final ImageView emailClearIv;

    @NonNull
    public final TypeCompatEditView emailEditTv;

    @NonNull
    public final TypeCompatTextView emailEnterDescTv;

    @NonNull
    public final TypeCompatTextView emailEnterTitleTv;

    @NonNull
    public final LinearLayout emailLl;

    @NonNull
    public final RelativeLayout otherLoginView;

    @NonNull
    public final ImageView passwordClearIv;

    @NonNull
    public final TypeCompatEditView passwordEditTv;

    @NonNull
    public final LinearLayout passwordLl;

    @NonNull
    public final TypeCompatTextView quickLoginOtherTv;

    @NonNull
    public final LinearLayout switchLoginTypeLl;

    @NonNull
    public final TypeCompatTextView switchLoginTypeTv;

    /**
     * Takes views that are already resolved and stores them without checking; only bind verifies
     * that each one exists, so calling this directly skips the missing-view check.
     */
    public EmailEnterBinding(@NonNull ConstraintLayout rootView,
            @NonNull TypeCompatTextView continueBtn, @NonNull ImageView emailClearIv,
            @NonNull TypeCompatEditView emailEditTv,
            @NonNull TypeCompatTextView emailEnterDescTv,
            @NonNull TypeCompatTextView emailEnterTitleTv, @NonNull LinearLayout emailLl,
            @NonNull RelativeLayout otherLoginView, @NonNull ImageView passwordClearIv,
            @NonNull TypeCompatEditView passwordEditTv, @NonNull LinearLayout passwordLl,
            @NonNull TypeCompatTextView quickLoginOtherTv,
            @NonNull LinearLayout switchLoginTypeLl,
            @NonNull TypeCompatTextView switchLoginTypeTv) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.emailClearIv = emailClearIv;
        this.emailEditTv = emailEditTv;
        this.emailEnterDescTv = emailEnterDescTv;
        this.emailEnterTitleTv = emailEnterTitleTv;
        this.emailLl = emailLl;
        this.otherLoginView = otherLoginView;
        this.passwordClearIv = passwordClearIv;
        this.passwordEditTv = passwordEditTv;
        this.passwordLl = passwordLl;
        this.quickLoginOtherTv = quickLoginOtherTv;
        this.switchLoginTypeLl = switchLoginTypeLl;
        this.switchLoginTypeTv = switchLoginTypeTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailEnterBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and no attach: the layout's root params are not resolved
        // against any parent, and the caller must attach getRoot itself, for example as an
        // activity's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailEnterBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root; the
        // optional addView below then attaches it, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_email_enter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailEnterBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        // Lookups run from continue_btn to switch_login_type_tv in this order, and the first null
        // ends the search; if email_ll and password_ll were both absent, only email_ll would be
        // reported.
        missingId: {
            id = R.id.continue_btn;
            // Each cast assumes the layout declares this id with a compatible class; a mismatched
            // class throws ClassCastException here instead of the missing-view exception below.
            TypeCompatTextView continueBtn = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }

            id = R.id.email_clear_iv;
            ImageView emailClearIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emailClearIv == null) {
                break missingId;
            }

            id = R.id.email_edit_tv;
            TypeCompatEditView emailEditTv = (TypeCompatEditView) ViewBindings.findChildViewById(rootView, id);
            if (emailEditTv == null) {
                break missingId;
            }

            id = R.id.email_enter_desc_tv;
            TypeCompatTextView emailEnterDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (emailEnterDescTv == null) {
                break missingId;
            }

            id = R.id.email_enter_title_tv;
            TypeCompatTextView emailEnterTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (emailEnterTitleTv == null) {
                break missingId;
            }

            id = R.id.email_ll;
            LinearLayout emailLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLl == null) {
                break missingId;
            }

            id = R.id.other_login_view;
            RelativeLayout otherLoginView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (otherLoginView == null) {
                break missingId;
            }

            id = R.id.password_clear_iv;
            ImageView passwordClearIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (passwordClearIv == null) {
                break missingId;
            }

            id = R.id.password_edit_tv;
            TypeCompatEditView passwordEditTv = (TypeCompatEditView) ViewBindings.findChildViewById(rootView, id);
            if (passwordEditTv == null) {
                break missingId;
            }

            id = R.id.password_ll;
            LinearLayout passwordLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (passwordLl == null) {
                break missingId;
            }

            id = R.id.quick_login_other_tv;
            TypeCompatTextView quickLoginOtherTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (quickLoginOtherTv == null) {
                break missingId;
            }

            id = R.id.switch_login_type_ll;
            LinearLayout switchLoginTypeLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (switchLoginTypeLl == null) {
                break missingId;
            }

            id = R.id.switch_login_type_tv;
            TypeCompatTextView switchLoginTypeTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (switchLoginTypeTv == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed; the root cast requires the layout's
            // top view to be a ConstraintLayout.
            return new EmailEnterBinding((ConstraintLayout) rootView, continueBtn, emailClearIv,
                    emailEditTv, emailEnterDescTv, emailEnterTitleTv, emailLl, otherLoginView,
                    passwordClearIv, passwordEditTv, passwordLl, quickLoginOtherTv,
                    switchLoginTypeLl, switchLoginTypeTv);
        }
        // id still holds the value set just before the failed lookup, so the resolved name points
        // straight at the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
