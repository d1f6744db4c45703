/*
 * Gives typed access to the five named child views of the activity_bind_account layout through
 * final fields. The inflate methods build the view tree and pass its root to bind. bind can also
 * be called on a root that already exists. Both paths end in the one constructor. bind either
 * finds every child or throws, so a binding built there never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.itemcontainer.SingleItemContainer;
import com.live.honeylite.R;

public final class BindAccountBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeCompatTextView bindAccountDescTv;

    @NonNull
    public final SingleItemContainer itemBindEmail;

    @NonNull
    public final SingleItemContainer itemBindPhone;

    @NonNull
    public final SingleItemContainer itemPassword;

    @NonNull
    public final LinearLayout linkContainer;

    public BindAccountBinding(@NonNull ConstraintLayout rootView, @NonNull TypeCompatTextView bindAccountDescTv, @NonNull SingleItemContainer itemBindEmail, @NonNull SingleItemContainer itemBindPhone, @NonNull SingleItemContainer itemPassword, @NonNull LinearLayout linkContainer) {
        this.rootView = rootView;
        this.bindAccountDescTv = bindAccountDescTv;
        this.itemBindEmail = itemBindEmail;
        this.itemBindPhone = itemBindPhone;
        this.itemPassword = itemPassword;
        this.linkContainer = linkContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BindAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no parent layout params and is not
        // attached. The caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BindAccountBinding inflate(@NonNull LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params, and
        // addView then attaches the root on request. With attachToParent true and a null parent,
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_bind_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BindAccountBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it still holds the id that was missing.
        // Lookups run in field order, so only the first absent view is reported.
        missingId: {
            id = R.id.bind_account_desc_tv;
            TypeCompatTextView bindAccountDescTv = ViewBindings.findChildViewById(rootView, id);
            if (bindAccountDescTv == null) {
                break missingId;
            }

            id = R.id.item_bind_email;
            SingleItemContainer itemBindEmail = ViewBindings.findChildViewById(rootView, id);
            if (itemBindEmail == null) {
                break missingId;
            }

            id = R.id.item_bind_phone;
            SingleItemContainer itemBindPhone = ViewBindings.findChildViewById(rootView, id);
            if (itemBindPhone == null) {
                break missingId;
            }

            id = R.id.item_password;
            SingleItemContainer itemPassword = ViewBindings.findChildViewById(rootView, id);
            if (itemPassword == null) {
                break missingId;
            }

            id = R.id.link_container;
            LinearLayout linkContainer = ViewBindings.findChildViewById(rootView, id);
            if (linkContainer == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout, or this cast throws a
            // ClassCastException.
            return new BindAccountBinding((ConstraintLayout) rootView, bindAccountDescTv, itemBindEmail,
                    itemBindPhone, itemPassword, linkContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
