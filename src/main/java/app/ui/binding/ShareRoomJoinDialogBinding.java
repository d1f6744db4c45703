/*
 * Exposes the seventeen required child views of dialog_share_room_join_layout under a
 * ConstraintLayout root. These include invite and self avatar groups, each with an SCImageView, a
 * FrameLayout and an AnimationSlotView border, plus name, description, join button and background
 * views such as an SVGAImageView. inflate produces the layout and passes its root to bind, which
 * finds each id in order and constructs the binding only if all are present. The first missing id
 * ends the search and is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareRoomJoinDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bgImage;

    /**
     * Bound to button_bg_svga; it sits alongside buttonBgView (button_bg_view), a plain View, and
     * both are required.
     */
    @NonNull
    public final SVGAImageView buttonBgSvga;

    @NonNull
    public final View buttonBgView;

    @NonNull
    public final ImageView closeImage;

    /**
     * Required like the rest, so a layout without gender_icon_iv cannot be bound.
     */
    @NonNull
    public final ImageView genderIcon;

    /**
     * 头像
     */
    @NonNull
    public final SCImageView inviteAvatarImage;

    /**
     * 头像组合
     */
    @NonNull
    public final FrameLayout inviteAvatarView;

    @NonNull
    public final TypeCompatTextView inviteDescJoinText;

    /**
     * 邀请人名字
     */
    @NonNull
    public final TypeCompatTextView inviteNameText;

    /**
     * LinearLayout found by invite_name_view, distinct from inviteNameText (invite_name_tv); both
     * must be present.
     */
    @NonNull
    public final LinearLayout inviteNameView;

    @NonNull
    public final ImageView joinRoomImage;

    @NonNull
    public final TypeCompatTextView joinRoomText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Self-side counterpart of inviteAvatarImage. The two share the SCImageView type, so the
     * compiler does not catch a mix-up between them.
     */
    @NonNull
    public final SCImageView selfAvatarImage;

    /**
     * 头像组合
     */
    @NonNull
    public final FrameLayout selfAvatarView;

    /**
     * 邀请人的
     */
    @NonNull
    public final AnimationSlotView slotAvatarBorderInvite;

    /**
     * Border slot bound to slot_avatar_border_self. It pairs with slotAvatarBorderInvite and has
     * the same type.
     */
    @NonNull
    public final AnimationSlotView slotAvatarBorderSelf;

    /**
     * Eighteen positional parameters. Same-typed pairs, such as the two FrameLayout avatar frames,
     * the two SCImageView avatars and the two AnimationSlotView borders, can be swapped without a
     * compile error, so the argument order must match the field order used in bind.
     */
    public ShareRoomJoinDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bgImage, @NonNull SVGAImageView buttonBgSvga,
            @NonNull View buttonBgView, @NonNull ImageView closeImage,
            @NonNull ImageView genderIcon, @NonNull SCImageView inviteAvatarImage,
            @NonNull FrameLayout inviteAvatarView,
            @NonNull TypeCompatTextView inviteDescJoinText,
            @NonNull TypeCompatTextView inviteNameText, @NonNull LinearLayout inviteNameView,
            @NonNull ImageView joinRoomImage, @NonNull TypeCompatTextView joinRoomText,
            @NonNull RecyclerView recyclerView, @NonNull SCImageView selfAvatarImage,
            @NonNull FrameLayout selfAvatarView,
            @NonNull AnimationSlotView slotAvatarBorderInvite,
            @NonNull AnimationSlotView slotAvatarBorderSelf) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.buttonBgSvga = buttonBgSvga;
        this.buttonBgView = buttonBgView;
        this.closeImage = closeImage;
        this.genderIcon = genderIcon;
        this.inviteAvatarImage = inviteAvatarImage;
        this.inviteAvatarView = inviteAvatarView;
        this.inviteDescJoinText = inviteDescJoinText;
        this.inviteNameText = inviteNameText;
        this.inviteNameView = inviteNameView;
        this.joinRoomImage = joinRoomImage;
        this.joinRoomText = joinRoomText;
        this.recyclerView = recyclerView;
        this.selfAvatarImage = selfAvatarImage;
        this.selfAvatarView = selfAvatarView;
        this.slotAvatarBorderInvite = slotAvatarBorderInvite;
        this.slotAvatarBorderSelf = slotAvatarBorderSelf;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareRoomJoinDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the returned view is the layout root. When attachToParent is true,
        // parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_share_room_join_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareRoomJoinDialogBinding bind(@NonNull View rootView) {
        int id;
        // Seventeen lookups run in field order, and id is assigned before each search so that a
        // break reports the right view. For example, if self_avatar_iv and slot_avatar_border_self
        // are both missing, the first thirteen succeed and the message names self_avatar_iv.
        missingId: {
            id = R.id.bg_iv;
            ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.button_bg_svga;
            SVGAImageView buttonBgSvga = ViewBindings.findChildViewById(rootView, id);
            if (buttonBgSvga == null) {
                break missingId;
            }

            id = R.id.button_bg_view;
            View buttonBgView = ViewBindings.findChildViewById(rootView, id);
            if (buttonBgView == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.gender_icon_iv;
            ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
            if (genderIcon == null) {
                break missingId;
            }

            // The invite avatar image and its frame are looked up separately. Finding the image
            // does not mean the frame is there, and each absence is reported on its own.
            id = R.id.invite_avatar_iv;
            SCImageView inviteAvatarImage = ViewBindings.findChildViewById(rootView, id);
            if (inviteAvatarImage == null) {
                break missingId;
            }

            id = R.id.invite_avatar_view;
            FrameLayout inviteAvatarView = ViewBindings.findChildViewById(rootView, id);
            if (inviteAvatarView == null) {
                break missingId;
            }

            id = R.id.invite_desc_join_tv;
            TypeCompatTextView inviteDescJoinText = ViewBindings.findChildViewById(rootView, id);
            if (inviteDescJoinText == null) {
                break missingId;
            }

            id = R.id.invite_name_tv;
            TypeCompatTextView inviteNameText = ViewBindings.findChildViewById(rootView, id);
            if (inviteNameText == null) {
                break missingId;
            }

            id = R.id.invite_name_view;
            LinearLayout inviteNameView = ViewBindings.findChildViewById(rootView, id);
            if (inviteNameView == null) {
                break missingId;
            }

            id = R.id.join_room_iv;
            ImageView joinRoomImage = ViewBindings.findChildViewById(rootView, id);
            if (joinRoomImage == null) {
                break missingId;
            }

            id = R.id.join_room_tv;
            TypeCompatTextView joinRoomText = ViewBindings.findChildViewById(rootView, id);
            if (joinRoomText == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.self_avatar_iv;
            SCImageView selfAvatarImage = ViewBindings.findChildViewById(rootView, id);
            if (selfAvatarImage == null) {
                break missingId;
            }

            id = R.id.self_avatar_view;
            FrameLayout selfAvatarView = ViewBindings.findChildViewById(rootView, id);
            if (selfAvatarView == null) {
                break missingId;
            }

            // The two border slots come last, so a layout missing only them fails after every
            // other view has been found.
            id = R.id.slot_avatar_border_invite;
            AnimationSlotView slotAvatarBorderInvite = ViewBindings.findChildViewById(rootView, id);
            if (slotAvatarBorderInvite == null) {
                break missingId;
            }

            id = R.id.slot_avatar_border_self;
            AnimationSlotView slotAvatarBorderSelf = ViewBindings.findChildViewById(rootView, id);
            if (slotAvatarBorderSelf == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens here, after all lookups, so a different root
            // type gives ClassCastException instead of the missing-view message.
            return new ShareRoomJoinDialogBinding((ConstraintLayout) rootView, bgImage, buttonBgSvga,
                    buttonBgView, closeImage, genderIcon, inviteAvatarImage, inviteAvatarView,
                    inviteDescJoinText, inviteNameText, inviteNameView, joinRoomImage, joinRoomText,
                    recyclerView, selfAvatarImage, selfAvatarView, slotAvatarBorderInvite,
                    slotAvatarBorderSelf);
        }
        // getResourceName expands the recorded id to its full resource name, so the message
        // identifies the view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
