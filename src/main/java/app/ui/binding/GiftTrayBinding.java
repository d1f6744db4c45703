/*
 * Holds typed references to the seventeen child views of the gift tray layout, so callers can
 * reach them without repeated id lookups. A binding comes from one of two methods. inflate
 * inflates the layout straight into a caller-supplied parent and then binds against that parent.
 * bind looks up every required child beneath an already inflated root. bind checks the children in
 * a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names its resource id, so no binding is ever built with a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.component.producttray.GiftTrayCountTextView;
import com.live.honeylite.R;

/**
 * Binding class for the gift tray layout.
 */
public final class GiftTrayBinding implements ViewBinding {
    /**
     * Root the lookups ran against. When the binding is built through inflate, this is the
     * caller's parent, not a view created from the layout, because the layout's views are attached
     * directly into that parent.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final FrameLayout avatarParent;

    @NonNull
    public final TypeCompatTextView receiveGiftAvatarCountTv;

    @NonNull
    public final RelativeLayout receiveGiftAvatarParentView;

    @NonNull
    public final FrameLayout receiveGiftAvatarView;

    @NonNull
    public final TypeCompatTextView receiveGiftSendTv;

    @NonNull
    public final AnimationSlotView slotAvatarBorder;

    @NonNull
    public final ImageView titleGiftIv;

    @NonNull
    public final ImageView trayAvatar;

    @NonNull
    public final GiftTrayCountTextView trayCount;

    @NonNull
    public final ImageView trayGift;

    @NonNull
    public final ImageView trayGiftSendTypeIv;

    @NonNull
    public final TypeCompatTextView trayGiftSendTypeTv;

    @NonNull
    public final LinearLayout trayGiftSendTypeView;

    @NonNull
    public final View trayLayoutBg;

    @NonNull
    public final CardView trayLayoutParent;

    @NonNull
    public final FrameLayout trayLayoutShimmerView;

    @NonNull
    public final TypeCompatTextView trayTitle;

    /**
     * Only stores the references and checks none of them; bind is the path that ensures each one
     * was actually found before this runs.
     */
    public GiftTrayBinding(@NonNull View rootView, @NonNull FrameLayout avatarParent,
                            @NonNull TypeCompatTextView receiveGiftAvatarCountTv, @NonNull RelativeLayout receiveGiftAvatarParentView,
                            @NonNull FrameLayout receiveGiftAvatarView, @NonNull TypeCompatTextView receiveGiftSendTv,
                            @NonNull AnimationSlotView slotAvatarBorder, @NonNull ImageView titleGiftIv,
                            @NonNull ImageView trayAvatar, @NonNull GiftTrayCountTextView trayCount, @NonNull ImageView trayGift,
                            @NonNull ImageView trayGiftSendTypeIv, @NonNull TypeCompatTextView trayGiftSendTypeTv,
                            @NonNull LinearLayout trayGiftSendTypeView, @NonNull View trayLayoutBg,
                            @NonNull CardView trayLayoutParent, @NonNull FrameLayout trayLayoutShimmerView,
                            @NonNull TypeCompatTextView trayTitle) {
        this.rootView = rootView;
        this.avatarParent = avatarParent;
        this.receiveGiftAvatarCountTv = receiveGiftAvatarCountTv;
        this.receiveGiftAvatarParentView = receiveGiftAvatarParentView;
        this.receiveGiftAvatarView = receiveGiftAvatarView;
        this.receiveGiftSendTv = receiveGiftSendTv;
        this.slotAvatarBorder = slotAvatarBorder;
        this.titleGiftIv = titleGiftIv;
        this.trayAvatar = trayAvatar;
        this.trayCount = trayCount;
        this.trayGift = trayGift;
        this.trayGiftSendTypeIv = trayGiftSendTypeIv;
        this.trayGiftSendTypeTv = trayGiftSendTypeTv;
        this.trayGiftSendTypeView = trayGiftSendTypeView;
        this.trayLayoutBg = trayLayoutBg;
        this.trayLayoutParent = trayLayoutParent;
        this.trayLayoutShimmerView = trayLayoutShimmerView;
        this.trayTitle = trayTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Uses the two-argument inflate, which attaches the inflated views to parent when parent is
     * non-null, and then binds against parent itself; a parent is therefore required.
     */
    @NonNull
    public static GiftTrayBinding inflate(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup parent) {
        // Rejects a null parent before inflating, since the views must end up inside parent for
        // the following bind(parent) to find them; the annotation alone does not stop a null at
        // runtime.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_gift_tray, parent);
        // The value returned by inflate is ignored and lookups run beneath parent. If parent
        // already held a view with one of these ids, the lookup may return that earlier view
        // instead of the new one.
        return bind(parent);
    }

    /**
     * Looks up each required child in a fixed order inside a labelled block. Every successful
     * lookup falls through to the next, and any null result breaks out of the block with id still
     * holding the id that was not found.
     */
    @NonNull
    public static GiftTrayBinding bind(@NonNull View rootView) {
        // Declared outside the block so the error path after it can read the last id that was
        // tried.
        int id;
        missingId: {
            id = R.id.avatar_parent;
            // The generic result is assigned to the declared type, so a view with this id but of
            // another class raises a ClassCastException rather than taking the missing-view path.
            FrameLayout avatarParent = ViewBindings.findChildViewById(rootView, id);
            if (avatarParent == null) {
                break missingId;
            }

            id = R.id.receive_gift_avatar_count_tv;
            TypeCompatTextView receiveGiftAvatarCountTv = ViewBindings.findChildViewById(rootView, id);
            if (receiveGiftAvatarCountTv == null) {
                break missingId;
            }

            id = R.id.receive_gift_avatar_parent_view;
            RelativeLayout receiveGiftAvatarParentView = ViewBindings.findChildViewById(rootView, id);
            if (receiveGiftAvatarParentView == null) {
                break missingId;
            }

            id = R.id.receive_gift_avatar_view;
            FrameLayout receiveGiftAvatarView = ViewBindings.findChildViewById(rootView, id);
            if (receiveGiftAvatarView == null) {
                break missingId;
            }

            id = R.id.receive_gift_send_tv;
            TypeCompatTextView receiveGiftSendTv = ViewBindings.findChildViewById(rootView, id);
            if (receiveGiftSendTv == null) {
                break missingId;
            }

            id = R.id.slot_avatar_border;
            AnimationSlotView slotAvatarBorder = ViewBindings.findChildViewById(rootView, id);
            if (slotAvatarBorder == null) {
                break missingId;
            }

            id = R.id.title_gift_iv;
            ImageView titleGiftIv = ViewBindings.findChildViewById(rootView, id);
            if (titleGiftIv == null) {
                break missingId;
            }

            id = R.id.tray_avatar;
            ImageView trayAvatar = ViewBindings.findChildViewById(rootView, id);
            if (trayAvatar == null) {
                break missingId;
            }

            id = R.id.tray_count;
            GiftTrayCountTextView trayCount = ViewBindings.findChildViewById(rootView, id);
            if (trayCount == null) {
                break missingId;
            }

            id = R.id.tray_gift;
            ImageView trayGift = ViewBindings.findChildViewById(rootView, id);
            if (trayGift == null) {
                break missingId;
            }

            id = R.id.tray_gift_send_type_iv;
            ImageView trayGiftSendTypeIv = ViewBindings.findChildViewById(rootView, id);
            if (trayGiftSendTypeIv == null) {
                break missingId;
            }

            id = R.id.tray_gift_send_type_tv;
            TypeCompatTextView trayGiftSendTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (trayGiftSendTypeTv == null) {
                break missingId;
            }

            id = R.id.tray_gift_send_type_view;
            LinearLayout trayGiftSendTypeView = ViewBindings.findChildViewById(rootView, id);
            if (trayGiftSendTypeView == null) {
                break missingId;
            }

            id = R.id.tray_layout_bg;
            View trayLayoutBg = ViewBindings.findChildViewById(rootView, id);
            if (trayLayoutBg == null) {
                break missingId;
            }

            id = R.id.tray_layout_parent;
            CardView trayLayoutParent = ViewBindings.findChildViewById(rootView, id);
            if (trayLayoutParent == null) {
                break missingId;
            }

            id = R.id.tray_layout_shimmer_view;
            FrameLayout trayLayoutShimmerView = ViewBindings.findChildViewById(rootView, id);
            if (trayLayoutShimmerView == null) {
                break missingId;
            }

            id = R.id.tray_title;
            TypeCompatTextView trayTitle = ViewBindings.findChildViewById(rootView, id);
            if (trayTitle == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeeded, so every field of the new binding
            // is non-null.
            return new GiftTrayBinding(rootView, avatarParent, receiveGiftAvatarCountTv,
                    receiveGiftAvatarParentView, receiveGiftAvatarView, receiveGiftSendTv,
                    slotAvatarBorder, titleGiftIv, trayAvatar, trayCount, trayGift, trayGiftSendTypeIv,
                    trayGiftSendTypeTv, trayGiftSendTypeView, trayLayoutBg, trayLayoutParent,
                    trayLayoutShimmerView, trayTitle);
        }
        // Turns the numeric id into its full resource name for the message. Example: if the first
        // eight views are found but tray_count is absent, id still holds R.id.tray_count and the
        // message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout that lacks a required view fail at bind time instead of
        // producing a binding with null fields. Only the first missing id is reported, even if
        // several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
