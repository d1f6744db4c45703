/*
 * Holds typed references to the six child views of the member info layout. inflate adds the
 * layout's views directly into a required parent and binds against that parent. bind looks up each
 * child beneath a given root in a fixed order and throws a NullPointerException naming the first
 * absent id, so no binding is created with a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.view.label.LabelsView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

/**
 * Binding class for the member info layout.
 */
public final class MemberInfoBinding implements ViewBinding {
    /**
     * After inflate this is the caller's parent rather than a view created from the layout, and
     * getRoot returns it unchanged.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final SCImageView avatarIv;

    @NonNull
    public final LabelsView labelsView;

    @NonNull
    public final TypeCompatTextView nameTv;

    @NonNull
    public final AnimationSlotView slotAvatarBorder;

    @NonNull
    public final TypeCompatTextView timeTv;

    @NonNull
    public final LinearLayout userInfoView;

    public MemberInfoBinding(@NonNull View rootView, @NonNull SCImageView avatarIv,
                              @NonNull LabelsView labelsView, @NonNull TypeCompatTextView nameTv,
                              @NonNull AnimationSlotView slotAvatarBorder, @NonNull TypeCompatTextView timeTv,
                              @NonNull LinearLayout userInfoView) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.labelsView = labelsView;
        this.nameTv = nameTv;
        this.slotAvatarBorder = slotAvatarBorder;
        this.timeTv = timeTv;
        this.userInfoView = userInfoView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberInfoBinding inflate(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        // Fails before inflating, because the views must be attached to parent for bind(parent) to
        // find them; the annotation alone does not block a null at runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_member_info, parent);
        // The inflated result is ignored and lookups run beneath parent, so an id repeated
        // elsewhere in that parent may resolve to an earlier view.
        return bind(parent);
    }

    @NonNull
    public static MemberInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.avatarIv;
            SCImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.labelsView;
            LabelsView labelsView = ViewBindings.findChildViewById(rootView, id);
            if (labelsView == null) {
                break missingId;
            }

            id = R.id.nameTv;
            TypeCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.slot_avatar_border;
            AnimationSlotView slotAvatarBorder = ViewBindings.findChildViewById(rootView, id);
            if (slotAvatarBorder == null) {
                break missingId;
            }

            id = R.id.timeTv;
            TypeCompatTextView timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.user_info_view;
            LinearLayout userInfoView = ViewBindings.findChildViewById(rootView, id);
            if (userInfoView == null) {
                break missingId;
            }

            // Reached only after all six lookups returned non-null.
            return new MemberInfoBinding(rootView, avatarIv, labelsView, nameTv, slotAvatarBorder,
                    timeTv, userInfoView);
        }
        // id still holds the value from the failed step. For example, a missing timeTv leaves
        // R.id.timeTv here after avatarIv, labelsView, nameTv and slot_avatar_border were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
