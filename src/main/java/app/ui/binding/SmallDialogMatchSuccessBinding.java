/*
 * Binds the small match-success dialog layout to typed fields. inflate builds the tree from
 * R.layout.layout_small_dialog_match_success and passes its root to bind. bind finds each required
 * child by ID, wraps the view under R.id.status_bar_edge_view in a RootFrameBinding, and builds
 * the binding through the constructor. A child that cannot be found stops bind with an exception
 * naming that ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.match.view.LivingRoomView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class SmallDialogMatchSuccessBinding implements ViewBinding {
    /**
     * The outermost view, the LinearLayout passed to bind, and a different object from the
     * rootView field below.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ConstraintLayout avatarFrameView;

    @NonNull
    public final SCImageView avatarMatchIv;

    @NonNull
    public final ImageView bgIv;

    @NonNull
    public final RelativeLayout btnFrameView;

    @NonNull
    public final ImageView btnIv;

    @NonNull
    public final TypeCompatTextView btnTextTv;

    @NonNull
    public final LinearLayout btnView;

    @NonNull
    public final TypeCompatTextView buttonTv;

    @NonNull
    public final ImageView iconIv;

    @NonNull
    public final LivingRoomView liveRoomView;

    /**
     * A RelativeLayout found under R.id.rootView among the root's descendants. It is not the
     * binding's root; getRoot returns root, not this field.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Holds a nested binding built from the view under R.id.status_bar_edge_view, not the view
     * itself.
     */
    @NonNull
    public final RootFrameBinding statusBarEdgeView;

    @NonNull
    public final TypeCompatTextView superLikeSubTitle;

    @NonNull
    public final TypeCompatTextView superLikeTitle;

    @NonNull
    public final LinearLayout textFrameView;

    /**
     * The parameter named rootView fills the root field, and rootView2 fills the rootView field.
     * The names are crossed relative to the fields, so go by the assignments, not the names.
     */
    public SmallDialogMatchSuccessBinding(
            @NonNull LinearLayout rootView,
            @NonNull ConstraintLayout avatarFrameView,
            @NonNull SCImageView avatarMatchIv,
            @NonNull ImageView bgIv,
            @NonNull RelativeLayout btnFrameView,
            @NonNull ImageView btnIv,
            @NonNull TypeCompatTextView btnTextTv,
            @NonNull LinearLayout btnView,
            @NonNull TypeCompatTextView buttonTv,
            @NonNull ImageView iconIv,
            @NonNull LivingRoomView liveRoomView,
            @NonNull RelativeLayout rootView2,
            @NonNull RootFrameBinding statusBarEdgeView,
            @NonNull TypeCompatTextView superLikeSubTitle,
            @NonNull TypeCompatTextView superLikeTitle,
            @NonNull LinearLayout textFrameView) {
        this.root = rootView;
        this.avatarFrameView = avatarFrameView;
        this.avatarMatchIv = avatarMatchIv;
        this.bgIv = bgIv;
        this.btnFrameView = btnFrameView;
        this.btnIv = btnIv;
        this.btnTextTv = btnTextTv;
        this.btnView = btnView;
        this.buttonTv = buttonTv;
        this.iconIv = iconIv;
        this.liveRoomView = liveRoomView;
        this.rootView = rootView2;
        this.statusBarEdgeView = statusBarEdgeView;
        this.superLikeSubTitle = superLikeSubTitle;
        this.superLikeTitle = superLikeTitle;
        this.textFrameView = textFrameView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SmallDialogMatchSuccessBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind gets the layout's own root even when a parent is
        // supplied; the parent is still used for the root's layout params.
        View root = inflater.inflate(R.layout.layout_small_dialog_match_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmallDialogMatchSuccessBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it still holds the ID that came back null.
        int id;
        missingId: {
            id = R.id.avatar_frame_view;
            ConstraintLayout avatarFrameView = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrameView == null) {
                break missingId;
            }

            id = R.id.avatarMatchIv;
            SCImageView avatarMatchIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarMatchIv == null) {
                break missingId;
            }

            id = R.id.bg_iv;
            ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.btn_frame_view;
            RelativeLayout btnFrameView = ViewBindings.findChildViewById(rootView, id);
            if (btnFrameView == null) {
                break missingId;
            }

            id = R.id.btnIv;
            ImageView btnIv = ViewBindings.findChildViewById(rootView, id);
            if (btnIv == null) {
                break missingId;
            }

            id = R.id.btnTextTv;
            TypeCompatTextView btnTextTv = ViewBindings.findChildViewById(rootView, id);
            if (btnTextTv == null) {
                break missingId;
            }

            id = R.id.btnView;
            LinearLayout btnView = ViewBindings.findChildViewById(rootView, id);
            if (btnView == null) {
                break missingId;
            }

            id = R.id.buttonTv;
            TypeCompatTextView buttonTv = ViewBindings.findChildViewById(rootView, id);
            if (buttonTv == null) {
                break missingId;
            }

            id = R.id.icon_iv;
            ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
            if (iconIv == null) {
                break missingId;
            }

            id = R.id.liveRoomView;
            LivingRoomView liveRoomView = ViewBindings.findChildViewById(rootView, id);
            if (liveRoomView == null) {
                break missingId;
            }

            // findChildViewById searches below the passed view, so this finds a separate child
            // whose ID is rootView; the outer root is never matched here.
            id = R.id.rootView;
            RelativeLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
            if (rootView2 == null) {
                break missingId;
            }

            id = R.id.status_bar_edge_view;
            View statusBarEdgeView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarEdgeView == null) {
                break missingId;
            }
            // Built right after its view passes the null check; this binding keeps only the nested
            // binding, not the plain view.
            RootFrameBinding binding_statusBarEdgeView = RootFrameBinding.bind(statusBarEdgeView);

            id = R.id.superLikeSubTitle;
            TypeCompatTextView superLikeSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (superLikeSubTitle == null) {
                break missingId;
            }

            id = R.id.superLikeTitle;
            TypeCompatTextView superLikeTitle = ViewBindings.findChildViewById(rootView, id);
            if (superLikeTitle == null) {
                break missingId;
            }

            id = R.id.text_frame_view;
            LinearLayout textFrameView = ViewBindings.findChildViewById(rootView, id);
            if (textFrameView == null) {
                break missingId;
            }

            // The outer root is cast to LinearLayout only here, after all lookups succeed, so a
            // root of another type gives ClassCastException rather than the missing-view error.
            return new SmallDialogMatchSuccessBinding((LinearLayout) rootView, avatarFrameView, avatarMatchIv,
                    bgIv, btnFrameView, btnIv, btnTextTv, btnView,
                    buttonTv, iconIv, liveRoomView, rootView2, binding_statusBarEdgeView,
                    superLikeSubTitle, superLikeTitle, textFrameView);
        }
        // Turns the last attempted ID into its resource name. For example, if superLikeTitle is
        // absent, the message ends with the name of R.id.superLikeTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
