/*
 * Holds typed references to the twenty-two required child views of dialog_room_info, together with
 * its ConstraintLayout root. inflate builds the tree, optionally adds it to a parent, and passes
 * the new root to bind. bind looks each child up by id in a fixed order and casts it to its
 * declared type. The first id it cannot find aborts the bind with an exception naming that id;
 * otherwise every view goes to the constructor. Several field names do not follow their ids, so
 * trace a field to the layout through the id used in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.ScrollCompatTextView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.view.RoomInfoDialogItemView;
import com.live.honey.view.func.LightNumberView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Once built, the binding never changes: every field is final and is assigned only in the
 * constructor.
 */
public final class RoomInfoDialogBinding implements ViewBinding {
    /**
     * bind casts the bound view to ConstraintLayout, so the layout's top element must be one for
     * binding to succeed.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Barrier is a ConstraintLayout helper that positions other views relative to a group of them.
     * It is still a View in the tree, so it is looked up and required like any other child.
     */
    @NonNull
    public final Barrier barrierOne;

    @NonNull
    public final Barrier barrierTwo;

    /**
     * Bound from room_cover_view, an id that does not match this field's name.
     */
    @NonNull
    public final CardView roomCoverCard;

    /**
     * Bound from room_info_add_favorite_view.
     */
    @NonNull
    public final LinearLayout favoriteLayout;

    @NonNull
    public final ScrollCompatTextView announceText;

    @NonNull
    public final ImageView copyRoomIdIcon;

    @NonNull
    public final LinearLayout copyRoomIdView;

    @NonNull
    public final ImageView coverIcon;

    @NonNull
    public final ImageView favoriteIcon;

    @NonNull
    public final TypeCompatTextView favoriteText;

    /**
     * One of four RoomInfoDialogItemView fields, each bound from its own id, so a change to one of
     * those ids affects only its matching field.
     */
    @NonNull
    public final RoomInfoDialogItemView memberView;

    @NonNull
    public final ImageView moreIcon;

    /**
     * Bound from room_info_normal_room_id_tv; it and roomIdText are separate required views with
     * separate ids.
     */
    @NonNull
    public final TypeCompatTextView normalRoomIdText;

    @NonNull
    public final LinearLayout roomIdContainer;

    /**
     * Bound from room_info_room_id_tv and cast to LightNumberView, so the layout must declare that
     * type under this id.
     */
    @NonNull
    public final LightNumberView roomIdText;

    @NonNull
    public final TypeCompatTextView titleText;

    @NonNull
    public final ImageView countryFlagIcon;

    @NonNull
    public final TypeCompatTextView countryNameText;

    @NonNull
    public final RoomInfoDialogItemView fansCountView;

    @NonNull
    public final RoomInfoDialogItemView userInfoView;

    @NonNull
    public final RoomInfoDialogItemView userLevelView;

    /**
     * Bound from slot_room_cover, the last id looked up, so it is reported missing only if every
     * earlier lookup succeeded.
     */
    @NonNull
    public final AnimationSlotView slotRoomCover;

    /**
     * Stores the views exactly as given with no checks; bind is the path that guarantees they are
     * present and correctly typed.
     */
    public RoomInfoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierOne,
            @NonNull Barrier barrierTwo, @NonNull CardView roomCoverCard,
            @NonNull LinearLayout favoriteLayout, @NonNull ScrollCompatTextView announceText,
            @NonNull ImageView copyRoomIdIcon, @NonNull LinearLayout copyRoomIdView,
            @NonNull ImageView coverIcon, @NonNull ImageView favoriteIcon,
            @NonNull TypeCompatTextView favoriteText, @NonNull RoomInfoDialogItemView memberView,
            @NonNull ImageView moreIcon, @NonNull TypeCompatTextView normalRoomIdText,
            @NonNull LinearLayout roomIdContainer, @NonNull LightNumberView roomIdText,
            @NonNull TypeCompatTextView titleText, @NonNull ImageView countryFlagIcon,
            @NonNull TypeCompatTextView countryNameText, @NonNull RoomInfoDialogItemView fansCountView,
            @NonNull RoomInfoDialogItemView userInfoView, @NonNull RoomInfoDialogItemView userLevelView,
            @NonNull AnimationSlotView slotRoomCover) {
        this.rootView = rootView;
        this.barrierOne = barrierOne;
        this.barrierTwo = barrierTwo;
        this.roomCoverCard = roomCoverCard;
        this.favoriteLayout = favoriteLayout;
        this.announceText = announceText;
        this.copyRoomIdIcon = copyRoomIdIcon;
        this.copyRoomIdView = copyRoomIdView;
        this.coverIcon = coverIcon;
        this.favoriteIcon = favoriteIcon;
        this.favoriteText = favoriteText;
        this.memberView = memberView;
        this.moreIcon = moreIcon;
        this.normalRoomIdText = normalRoomIdText;
        this.roomIdContainer = roomIdContainer;
        this.roomIdText = roomIdText;
        this.titleText = titleText;
        this.countryFlagIcon = countryFlagIcon;
        this.countryNameText = countryNameText;
        this.fansCountView = fansCountView;
        this.userInfoView = userInfoView;
        this.userLevelView = userLevelView;
        this.slotRoomCover = slotRoomCover;
    }

    /**
     * Returns the root as a ConstraintLayout, narrowing the View return type declared by the
     * interface.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Either returns a complete binding or throws; it never returns null and never returns a
     * binding with missing fields.
     */
    @NonNull
    public static RoomInfoDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first and breaks out of this labelled block on null. After the
        // break, id therefore identifies exactly the view that was missing, and the error path
        // after the block uses it.
        missingId: {
            id = R.id.barrier_one;
            Barrier barrierOne = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrierOne == null) {
                break missingId;
            }

            id = R.id.barrier_two;
            Barrier barrierTwo = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrierTwo == null) {
                break missingId;
            }

            // For example, if the layout lacks room_cover_view, the two barrier lookups succeed,
            // id is set to R.id.room_cover_view, the lookup returns null, and the break skips to
            // the error path. The exception then names room_cover_view, and none of the later ids
            // is looked up.
            id = R.id.room_cover_view;
            CardView roomCoverCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (roomCoverCard == null) {
                break missingId;
            }

            id = R.id.room_info_add_favorite_view;
            LinearLayout favoriteLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (favoriteLayout == null) {
                break missingId;
            }

            id = R.id.room_info_announce_tv;
            ScrollCompatTextView announceText = (ScrollCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (announceText == null) {
                break missingId;
            }

            id = R.id.room_info_copy_room_id_iv;
            ImageView copyRoomIdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (copyRoomIdIcon == null) {
                break missingId;
            }

            id = R.id.room_info_copy_room_id_view;
            LinearLayout copyRoomIdView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (copyRoomIdView == null) {
                break missingId;
            }

            id = R.id.room_info_cover_iv;
            ImageView coverIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverIcon == null) {
                break missingId;
            }

            id = R.id.room_info_favorite_iv;
            ImageView favoriteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (favoriteIcon == null) {
                break missingId;
            }

            id = R.id.room_info_favorite_tv;
            TypeCompatTextView favoriteText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (favoriteText == null) {
                break missingId;
            }

            id = R.id.room_info_member_view;
            RoomInfoDialogItemView memberView = (RoomInfoDialogItemView) ViewBindings.findChildViewById(rootView, id);
            if (memberView == null) {
                break missingId;
            }

            id = R.id.room_info_more_iv;
            ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }

            id = R.id.room_info_normal_room_id_tv;
            TypeCompatTextView normalRoomIdText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (normalRoomIdText == null) {
                break missingId;
            }

            id = R.id.room_info_room_id_container;
            LinearLayout roomIdContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (roomIdContainer == null) {
                break missingId;
            }

            id = R.id.room_info_room_id_tv;
            // If this id exists but belongs to a view of another class, the cast throws
            // ClassCastException rather than going through the missing-id path.
            LightNumberView roomIdText = (LightNumberView) ViewBindings.findChildViewById(rootView, id);
            if (roomIdText == null) {
                break missingId;
            }

            id = R.id.room_info_title_tv;
            TypeCompatTextView titleText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.room_info_user_country_flag_iv;
            ImageView countryFlagIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (countryFlagIcon == null) {
                break missingId;
            }

            id = R.id.room_info_user_country_name_tv;
            TypeCompatTextView countryNameText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (countryNameText == null) {
                break missingId;
            }

            id = R.id.room_info_user_fans_count_view;
            RoomInfoDialogItemView fansCountView = (RoomInfoDialogItemView) ViewBindings.findChildViewById(rootView, id);
            if (fansCountView == null) {
                break missingId;
            }

            id = R.id.room_info_user_info_view;
            RoomInfoDialogItemView userInfoView = (RoomInfoDialogItemView) ViewBindings.findChildViewById(rootView, id);
            if (userInfoView == null) {
                break missingId;
            }

            id = R.id.room_info_user_level_view;
            RoomInfoDialogItemView userLevelView = (RoomInfoDialogItemView) ViewBindings.findChildViewById(rootView, id);
            if (userLevelView == null) {
                break missingId;
            }

            id = R.id.slot_room_cover;
            AnimationSlotView slotRoomCover = (AnimationSlotView) ViewBindings.findChildViewById(rootView, id);
            if (slotRoomCover == null) {
                break missingId;
            }

            // Reached only after all twenty-two lookups succeeded; the root cast throws
            // ClassCastException if the tree's top is not a ConstraintLayout.
            return new RoomInfoDialogBinding((ConstraintLayout) rootView, barrierOne, barrierTwo, roomCoverCard, favoriteLayout, announceText, copyRoomIdIcon, copyRoomIdView, coverIcon, favoriteIcon, favoriteText, memberView, moreIcon, normalRoomIdText, roomIdContainer, roomIdText, titleText, countryFlagIcon, countryNameText, fansCountView, userInfoView, userLevelView, slotRoomCover);
        }
        // getResourceName maps the numeric id to a package:type/entry name so the message is
        // readable; the NullPointerException carries that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The inflater gets parent but attachToRoot false, so the inflated root is returned and only
     * its layout attributes are resolved against parent. When attachToParent is true the root is
     * added with addView, which throws NullPointerException on a null parent; with false, a null
     * parent is accepted.
     */
    @NonNull
    public static RoomInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_room_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
