/*
 * Binds the email verification-code screen layout to typed fields. inflate builds the view tree
 * and passes it to bind. bind looks up the five required children by ID and hands them, with the
 * root, to the constructor. Callers then reach the code input, continue button and text views
 * directly, without further lookups, and bind never returns a binding with a missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.PasswordEditText;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class EnterEmailVerifyCodeBinding implements ViewBinding {
    @NonNull
    public final TypeCompatTextView continueButton;
    @NonNull
    public final PasswordEditText editText;
    @NonNull
    public final TypeCompatTextView emailVerifyCodeDescView;
    @NonNull
    public final TypeCompatTextView emailVerifyCodeResendView;
    @NonNull
    public final TypeCompatTextView emailVerifyCodeTitleView;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The root comes first and the children follow in the order bind finds them, so the argument
     * order has to keep matching the field meanings.
     */
    public EnterEmailVerifyCodeBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TypeCompatTextView typeCompatTextView, @NonNull PasswordEditText passwordEditText, @NonNull TypeCompatTextView typeCompatTextView2, @NonNull TypeCompatTextView typeCompatTextView3, @NonNull TypeCompatTextView typeCompatTextView4) {
        this.rootView = constraintLayout;
        this.continueButton = typeCompatTextView;
        this.editText = passwordEditText;
        this.emailVerifyCodeDescView = typeCompatTextView2;
        this.emailVerifyCodeResendView = typeCompatTextView3;
        this.emailVerifyCodeTitleView = typeCompatTextView4;
    }

    @NonNull
    public static EnterEmailVerifyCodeBinding bind(@NonNull View view) {
        // i is overwritten with each ID just before its lookup. When a lookup returns null and
        // control falls out of the nesting, i still holds the ID that failed. For example, if
        // continue_btn is found but editText is absent, the exception names editText's resource.
        int i = R.id.continue_btn;
        TypeCompatTextView typeCompatTextView = (TypeCompatTextView) ViewBindings.findChildViewById(view, i);
        if (typeCompatTextView != null) {
            i = R.id.editText;
            PasswordEditText passwordEditText = (PasswordEditText) ViewBindings.findChildViewById(view, i);
            if (passwordEditText != null) {
                i = R.id.email_verify_code_desc_tv;
                TypeCompatTextView typeCompatTextView2 = (TypeCompatTextView) ViewBindings.findChildViewById(view, i);
                if (typeCompatTextView2 != null) {
                    i = R.id.email_verify_code_resend_tv;
                    TypeCompatTextView typeCompatTextView3 = (TypeCompatTextView) ViewBindings.findChildViewById(view, i);
                    if (typeCompatTextView3 != null) {
                        i = R.id.email_verify_code_title_tv;
                        TypeCompatTextView typeCompatTextView4 = (TypeCompatTextView) ViewBindings.findChildViewById(view, i);
                        if (typeCompatTextView4 != null) {
                            // The root is cast to ConstraintLayout, so a layout whose top element
                            // has another type fails here with a ClassCastException instead of the
                            // missing-view message.
                            return new EnterEmailVerifyCodeBinding((ConstraintLayout) view, typeCompatTextView, passwordEditText, typeCompatTextView2, typeCompatTextView3, typeCompatTextView4);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static EnterEmailVerifyCodeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent and false leave the inflated tree unattached and without parent layout
        // parameters.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static EnterEmailVerifyCodeBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attach is false even when a parent is given, so the parent only shapes the layout
        // parameters and the addView below does the attaching. When z is true the parent must be
        // non-null, because addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.activity_enter_email_verify_code, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
