/*
 * Gives typed access to the views of view_red_packet_result, which are inflated straight into a
 * caller's container rather than into a tree of their own. inflate adds the layout's views to the
 * parent and then binds against that parent, so the parent becomes the root of the binding. bind
 * looks up all seven required children by id and throws on the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RedPacketResultBinding implements ViewBinding {
    /**
     * Typed as a plain View because it is the container passed in, not a view from this layout;
     * bind stores it without a cast.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TypeCompatTextView amountText;

    @NonNull
    public final TypeCompatTextView audienceText;

    @NonNull
    public final RelativeLayout audienceView;

    @NonNull
    public final TypeCompatTextView failTitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TypeCompatTextView okButton;

    @NonNull
    public final TypeCompatTextView successTitleText;

    public RedPacketResultBinding(@NonNull View rootView, @NonNull TypeCompatTextView amountText,
            @NonNull TypeCompatTextView audienceText, @NonNull RelativeLayout audienceView,
            @NonNull TypeCompatTextView failTitleText, @NonNull ImageView iconImage,
            @NonNull TypeCompatTextView okButton, @NonNull TypeCompatTextView successTitleText) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.audienceText = audienceText;
        this.audienceView = audienceView;
        this.failTitleText = failTitleText;
        this.iconImage = iconImage;
        this.okButton = okButton;
        this.successTitleText = successTitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Uses the same fail-fast rule as the other bindings. id is set before each lookup, so the
     * labelled break leaves it pointing at the missing view, and the first absent id in this order
     * is the one named in the exception.
     */
    @NonNull
    public static RedPacketResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.result_amount_tv;
            TypeCompatTextView amountText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.result_audience_tv;
            TypeCompatTextView audienceText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (audienceText == null) {
                break missingId;
            }

            id = R.id.result_audience_view;
            RelativeLayout audienceView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (audienceView == null) {
                break missingId;
            }

            id = R.id.result_fail_title_tv;
            TypeCompatTextView failTitleText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (failTitleText == null) {
                break missingId;
            }

            id = R.id.result_icon_iv;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.result_ok_btn;
            TypeCompatTextView okButton = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.result_success_title_tv;
            TypeCompatTextView successTitleText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (successTitleText == null) {
                break missingId;
            }

            // rootView is stored as given, so any View is accepted as the root. Only the children
            // are cast, and a type mismatch there throws ClassCastException.
            return new RedPacketResultBinding(rootView, amountText, audienceText, audienceView, failTitleText, iconImage, okButton, successTitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Unlike the other inflate methods, parent is required here because the inflated views are
     * added straight into it. A null parent is rejected with a NullPointerException carrying the
     * message parent, before any inflation happens.
     */
    @NonNull
    public static RedPacketResultBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the views to parent, so nothing is added afterwards
        // and the returned view is ignored. Because parent is then bound, any children the
        // container already had are searched along with the new ones.
        inflater.inflate(R.layout.view_red_packet_result, parent);
        return RedPacketResultBinding.bind(parent);
    }
}
