/*
 * Binds the dialog_relation_replace_side_avatar layout, which holds two "from" avatars, one "to"
 * avatar, their animation-slot borders, type icons, an arrow, a description and the cancel,
 * confirm and close controls. inflate creates the tree and passes its root to bind. bind resolves
 * the thirteen child views by id, one after another, and passes them all to the constructor. If a
 * lookup fails, bind throws NullPointerException with that id's resource name, and no partial
 * binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

/**
 * 关系替换 Dialog 布局 ViewBinding
 */
public final class RelationReplaceSideAvatarDialogBinding implements ViewBinding {
    /**
     * The dialog root. bind casts the view it receives to ConstraintLayout, so the layout root
     * must be one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under R.id.arrow_iv, the first lookup in bind, so its absence stops all later lookups.
     */
    @NonNull
    public final ImageView arrowIcon;

    /**
     * Found under R.id.cancel_btn as a TypeCompatTextView. If the view under that id is of another
     * class, the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TypeCompatTextView cancelButton;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TypeCompatTextView confirmButton;

    @NonNull
    public final TypeCompatTextView descText;

    /**
     * Found under R.id.from_left_avatar_iv. The left and right "from" avatars are separate
     * SCImageView instances with their own ids, and both must exist.
     */
    @NonNull
    public final SCImageView fromLeftAvatar;

    @NonNull
    public final SCImageView fromRightAvatar;

    @NonNull
    public final ImageView fromTypeIcon;

    /**
     * Found under R.id.slot_avatar_border_from_left. Each avatar has its own AnimationSlotView
     * field, resolved independently of the avatar image.
     */
    @NonNull
    public final AnimationSlotView slotAvatarBorderFromLeft;

    @NonNull
    public final AnimationSlotView slotAvatarBorderFromRight;

    /**
     * Found under R.id.slot_avatar_border_to, the border view paired by name with toAvatar. bind
     * does not check that pairing; it only requires each id to be present.
     */
    @NonNull
    public final AnimationSlotView slotAvatarBorderTo;

    @NonNull
    public final SCImageView toAvatar;

    /**
     * Found under R.id.to_type_iv, the last lookup. A layout missing only this view still fails
     * after all the others have been found.
     */
    @NonNull
    public final ImageView toTypeIcon;

    /**
     * Stores the references exactly as bind passes them. The arguments follow the alphabetical
     * order of the ids, so the order must change together with bind.
     */
    public RelationReplaceSideAvatarDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView arrowIcon, @NonNull TypeCompatTextView cancelButton,
            @NonNull ImageView closeIcon, @NonNull TypeCompatTextView confirmButton,
            @NonNull TypeCompatTextView descText, @NonNull SCImageView fromLeftAvatar,
            @NonNull SCImageView fromRightAvatar, @NonNull ImageView fromTypeIcon,
            @NonNull AnimationSlotView slotAvatarBorderFromLeft,
            @NonNull AnimationSlotView slotAvatarBorderFromRight,
            @NonNull AnimationSlotView slotAvatarBorderTo, @NonNull SCImageView toAvatar,
            @NonNull ImageView toTypeIcon) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.cancelButton = cancelButton;
        this.closeIcon = closeIcon;
        this.confirmButton = confirmButton;
        this.descText = descText;
        this.fromLeftAvatar = fromLeftAvatar;
        this.fromRightAvatar = fromRightAvatar;
        this.fromTypeIcon = fromTypeIcon;
        this.slotAvatarBorderFromLeft = slotAvatarBorderFromLeft;
        this.slotAvatarBorderFromRight = slotAvatarBorderFromRight;
        this.slotAvatarBorderTo = slotAvatarBorderTo;
        this.toAvatar = toAvatar;
        this.toTypeIcon = toTypeIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root that bind received, unchanged.
        return rootView;
    }

    @NonNull
    public static RelationReplaceSideAvatarDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent only supplies layout params here. Attaching happens
        // in the next step, and only on request.
        View root = inflater.inflate(R.layout.dialog_relation_replace_side_avatar, parent, false);
        // A true attachToParent with a null parent throws at addView, so callers must pass a
        // parent whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelationReplaceSideAvatarDialogBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so its value at a break is the id that came back null.
        int id;
        // The labelled block lets each failed lookup jump straight to the error path. The return
        // inside runs only after all thirteen views are found.
        missingId: {
            id = R.id.arrow_iv;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.cancel_btn;
            TypeCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.confirm_btn;
            TypeCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.desc_tv;
            TypeCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.from_left_avatar_iv;
            SCImageView fromLeftAvatar = ViewBindings.findChildViewById(rootView, id);
            if (fromLeftAvatar == null) {
                break missingId;
            }

            id = R.id.from_right_avatar_iv;
            SCImageView fromRightAvatar = ViewBindings.findChildViewById(rootView, id);
            if (fromRightAvatar == null) {
                break missingId;
            }

            id = R.id.from_type_iv;
            ImageView fromTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (fromTypeIcon == null) {
                break missingId;
            }

            // findChildViewById searches the root's children and their subtrees, so these border
            // views may sit inside nested containers without changing this code.
            id = R.id.slot_avatar_border_from_left;
            AnimationSlotView slotAvatarBorderFromLeft = ViewBindings.findChildViewById(rootView, id);
            if (slotAvatarBorderFromLeft == null) {
                break missingId;
            }

            id = R.id.slot_avatar_border_from_right;
            AnimationSlotView slotAvatarBorderFromRight = ViewBindings.findChildViewById(rootView, id);
            if (slotAvatarBorderFromRight == null) {
                break missingId;
            }

            id = R.id.slot_avatar_border_to;
            AnimationSlotView slotAvatarBorderTo = ViewBindings.findChildViewById(rootView, id);
            if (slotAvatarBorderTo == null) {
                break missingId;
            }

            id = R.id.to_avatar_iv;
            SCImageView toAvatar = ViewBindings.findChildViewById(rootView, id);
            if (toAvatar == null) {
                break missingId;
            }

            id = R.id.to_type_iv;
            ImageView toTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (toTypeIcon == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new RelationReplaceSideAvatarDialogBinding((ConstraintLayout) rootView,
                    arrowIcon, cancelButton, closeIcon, confirmButton, descText, fromLeftAvatar,
                    fromRightAvatar, fromTypeIcon, slotAvatarBorderFromLeft,
                    slotAvatarBorderFromRight, slotAvatarBorderTo, toAvatar, toTypeIcon);
        }
        // Example: if from_right_avatar_iv and to_type_iv are both absent, the loop breaks at
        // from_right_avatar_iv first, so only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
