/*
 * Binds a room tile to typed references inside a caller-supplied parent. The tile has an avatar,
 * an animated background, a lock icon with its shadow, an avatar-border slot and a tag text.
 * inflate adds the layout's views to the parent and binds that parent as the root. bind resolves
 * the six children in a fixed order and throws naming the first id it cannot find. Nothing is cast
 * at the root, so the parent's own class is unconstrained.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGARVImageView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MomentLivingRoomBinding implements ViewBinding {
    /**
     * Holds the parent passed to inflate, or whatever view was given to bind; it is not created by
     * this layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final SCImageView avatarIv;

    /**
     * Declared as SVGARVImageView, so the lookup below casts to that class and fails with
     * ClassCastException if the layout uses another view type for bgIv.
     */
    @NonNull
    public final SVGARVImageView bgIv;

    @NonNull
    public final ImageView lockIv;

    @NonNull
    public final ImageView lockShadow;

    /**
     * Typed as AnimationSlotView; the id is slot_avatar_border while the field is
     * slotAvatarBorder, and only the id must match the layout.
     */
    @NonNull
    public final AnimationSlotView slotAvatarBorder;

    @NonNull
    public final TypeCompatTextView tagTv;

    public MomentLivingRoomBinding(@NonNull View rootView, @NonNull SCImageView avatarIv,
            @NonNull SVGARVImageView bgIv, @NonNull ImageView lockIv,
            @NonNull ImageView lockShadow, @NonNull AnimationSlotView slotAvatarBorder,
            @NonNull TypeCompatTextView tagTv) {
        this.rootView = rootView;
        this.avatarIv = avatarIv;
        this.bgIv = bgIv;
        this.lockIv = lockIv;
        this.lockShadow = lockShadow;
        this.slotAvatarBorder = slotAvatarBorder;
        this.tagTv = tagTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentLivingRoomBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation alone does not stop null, so this check fails fast with a message naming
        // parent rather than failing later inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a non-null root and no attach flag attaches by default, so the views land
        // directly under parent and the returned view is ignored.
        inflater.inflate(R.layout.layout_moment_living_room_view, parent);
        return bind(parent);
    }

    @NonNull
    public static MomentLivingRoomBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        // The order runs from avatarIv to tagTv; when several ids are absent, only the earliest in
        // this order is reported.
        missingId: {
            id = R.id.avatarIv;
            SCImageView avatarIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.bgIv;
            SVGARVImageView bgIv = (SVGARVImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgIv == null) {
                break missingId;
            }

            id = R.id.lockIv;
            ImageView lockIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (lockIv == null) {
                break missingId;
            }

            id = R.id.lockShadow;
            ImageView lockShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (lockShadow == null) {
                break missingId;
            }

            id = R.id.slot_avatar_border;
            AnimationSlotView slotAvatarBorder = (AnimationSlotView) ViewBindings.findChildViewById(rootView, id);
            if (slotAvatarBorder == null) {
                break missingId;
            }

            id = R.id.tagTv;
            TypeCompatTextView tagTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tagTv == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the constructor stores the references
            // as given.
            return new MomentLivingRoomBinding(rootView, avatarIv, bgIv, lockIv, lockShadow,
                    slotAvatarBorder, tagTv);
        }
        // Resolves the integer id left by the failed lookup into its declared resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
