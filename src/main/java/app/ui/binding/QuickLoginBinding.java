/*
 * Binds the quick-login layout, R.layout.layout_quick_login, to typed fields. inflate builds the
 * tree, and bind looks up each required child by ID and hands the views to the constructor. A
 * missing child aborts bind with an exception naming that ID, so a returned binding has every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class QuickLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Refers to the same ConstraintLayout as root; bind casts the passed-in root once and uses it
     * for both constructor slots.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Filled from R.id.quick_login_bottom_shadow_view, so the field name differs from its ID;
     * search the layout for that ID when changing this view.
     */
    @NonNull
    public final View quickLoginShadowView;

    @NonNull
    public final TypeCompatTextView quickLoginDescTv;

    @NonNull
    public final TypeCompatTextView quickLoginManageTv;

    @NonNull
    public final TypeCompatTextView quickLoginOtherTv;

    @NonNull
    public final RelativeLayout quickLoginOtherView;

    @NonNull
    public final TypeCompatTextView quickLoginPrivacyAgreement;

    @NonNull
    public final RecyclerView quickLoginRecyclerView;

    @NonNull
    public final TypeCompatTextView quickLoginTitleTv;

    /**
     * The parameter order differs from the field order, with rootLayout placed before
     * quickLoginTitleTv. The call in bind follows this order, so reordering one requires
     * reordering the other.
     */
    public QuickLoginBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View quickLoginShadowView,
            @NonNull TypeCompatTextView quickLoginDescTv,
            @NonNull TypeCompatTextView quickLoginManageTv,
            @NonNull TypeCompatTextView quickLoginOtherTv,
            @NonNull RelativeLayout quickLoginOtherView,
            @NonNull TypeCompatTextView quickLoginPrivacyAgreement,
            @NonNull RecyclerView quickLoginRecyclerView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull TypeCompatTextView quickLoginTitleTv) {
        this.root = rootView;
        this.quickLoginShadowView = quickLoginShadowView;
        this.quickLoginDescTv = quickLoginDescTv;
        this.quickLoginManageTv = quickLoginManageTv;
        this.quickLoginOtherTv = quickLoginOtherTv;
        this.quickLoginOtherView = quickLoginOtherView;
        this.quickLoginPrivacyAgreement = quickLoginPrivacyAgreement;
        this.quickLoginRecyclerView = quickLoginRecyclerView;
        this.rootLayout = rootLayout;
        this.quickLoginTitleTv = quickLoginTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static QuickLoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind always receives the layout's own root; attaching, when
        // requested, is done by hand in the next step.
        View root = inflater.inflate(R.layout.layout_quick_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuickLoginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.quick_login_bottom_shadow_view;
            View quickLoginShadowView = ViewBindings.findChildViewById(rootView, id);
            if (quickLoginShadowView == null) {
                break missingId;
            }

            id = R.id.quick_login_desc_tv;
            TypeCompatTextView quickLoginDescTv = ViewBindings.findChildViewById(rootView, id);
            if (quickLoginDescTv == null) {
                break missingId;
            }

            id = R.id.quick_login_manage_tv;
            TypeCompatTextView quickLoginManageTv = ViewBindings.findChildViewById(rootView, id);
            if (quickLoginManageTv == null) {
                break missingId;
            }

            id = R.id.quick_login_other_tv;
            TypeCompatTextView quickLoginOtherTv = ViewBindings.findChildViewById(rootView, id);
            if (quickLoginOtherTv == null) {
                break missingId;
            }

            id = R.id.quick_login_other_view;
            RelativeLayout quickLoginOtherView = ViewBindings.findChildViewById(rootView, id);
            if (quickLoginOtherView == null) {
                break missingId;
            }

            id = R.id.quick_login_privacy_agreement;
            TypeCompatTextView quickLoginPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
            if (quickLoginPrivacyAgreement == null) {
                break missingId;
            }

            id = R.id.quick_login_recycler_view;
            RecyclerView quickLoginRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (quickLoginRecyclerView == null) {
                break missingId;
            }

            // The root needs no child lookup because it is the view passed in. The cast sits
            // between lookups, so a root that is not a ConstraintLayout fails with
            // ClassCastException after the earlier views were found but before the title lookup.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.quick_login_title_tv;
            TypeCompatTextView quickLoginTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (quickLoginTitleTv == null) {
                break missingId;
            }

            // rootLayout fills both the root and the rootLayout parameters.
            return new QuickLoginBinding(rootLayout, quickLoginShadowView,
                    quickLoginDescTv, quickLoginManageTv, quickLoginOtherTv, quickLoginOtherView,
                    quickLoginPrivacyAgreement, quickLoginRecyclerView, rootLayout, quickLoginTitleTv);
        }
        // Reached only through a break, with id left at the lookup that returned null. For
        // example, a missing title view is reported by the resource name of
        // R.id.quick_login_title_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
