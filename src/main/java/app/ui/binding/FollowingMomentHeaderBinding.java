/*
 * Gives typed access to the following-moment header: an avatar, a background image, an animated
 * avatar border and a user-name label. inflate places the layout's views straight into the given
 * parent and binds that parent, so the parent is the binding's root. bind fetches the four
 * children in a fixed order, and any absent one aborts the whole binding with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FollowingMomentHeaderBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final SCImageView avatarIv;

    @NonNull
    public final ImageView bgIv;

    @NonNull
    public final AnimationSlotView slotAvatarBorder;

    @NonNull
    public final TypeCompatTextView userNameTv;

    public FollowingMomentHeaderBinding(
                                         @NonNull View rootView, 
                                         @NonNull SCImageView avatarIv, 
                                         @NonNull ImageView bgIv, 
                                         @NonNull AnimationSlotView slotAvatarBorder, 
                                         @NonNull TypeCompatTextView userNameTv) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.bgIv = bgIv;
        this.slotAvatarBorder = slotAvatarBorder;
        this.userNameTv = userNameTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FollowingMomentHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                         @NonNull ViewGroup parent) {
        // The annotation does not stop a null argument at runtime, so this check rejects it before
        // inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater adds the views to parent. bind
        // therefore searches parent itself.
        inflater.inflate(R.layout.layout_following_moment_header_view, parent);
        return bind(parent);
    }

    @NonNull
    public static FollowingMomentHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup. On a break it identifies the view that was missing,
        // for example slot_avatar_border when the first two lookups succeed and the third returns
        // null.
        missingId: {
            id = R.id.avatarIv;
            SCImageView avatarIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.bgIv;
            ImageView bgIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.slot_avatar_border;
            AnimationSlotView slotAvatarBorder = (AnimationSlotView) ViewBindings.findChildViewById(rootView, id);
            if (slotAvatarBorder == null) {
                break missingId;
            }

            id = R.id.userNameTv;
            TypeCompatTextView userNameTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (userNameTv == null) {
                break missingId;
            }

            // The root is kept as a plain View with no cast, so any parent type is accepted here.
            return new FollowingMomentHeaderBinding(rootView, avatarIv, bgIv, slotAvatarBorder, userNameTv);
        }
        // Converts the missing id into its full resource name so the exception says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
