/*
 * Binds the dialog_relation_invite layout to typed fields, so callers reach its thirty child views
 * without looking each one up again. A caller either calls inflate, which builds the view tree and
 * hands it to bind, or calls bind on a tree it already has. bind fetches each required child by id
 * in a fixed order. Only when all of them are found does it call the constructor, which stores the
 * root and the children in public final fields. A missing child ends the lookup with a
 * NullPointerException naming that id, while a child of the wrong class fails its cast instead.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.elmelin.hiui.roundview.RoundConstraintLayout;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.relation.view.RelationPairHeaderView;
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each field points into one view tree whose top is root. The binding only holds references and is
 * never refreshed, so a view removed from the tree at runtime stays reachable through its field.
 */
public final class DialogRelationInviteBinding implements ViewBinding {
    /**
     * Top of the inflated tree, and the same object getRoot returns. bind casts the passed view to
     * NestedScrollView only after every child lookup succeeds, so a missing child is reported
     * before a wrong root type.
     */
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final ImageView buttonCoinImage;

    @NonNull
    public final LinearLayout buttonCoinLayout;

    @NonNull
    public final TypeCompatTextView buttonCoinText;

    @NonNull
    public final TypeCompatTextView buttonDescText;

    @NonNull
    public final TypeCompatTextView buttonTitleText;

    @NonNull
    public final TypeCompatTextView chipBestieText;

    @NonNull
    public final TypeCompatTextView chipBrotherText;

    @NonNull
    public final TypeCompatTextView chipCpText;

    @NonNull
    public final TypeCompatTextView chipSisterText;

    @NonNull
    public final ImageView closeImage;

    /**
     * A ConstraintLayout Group draws nothing itself; visibility set on it is applied to the views
     * whose ids it references, not to a subtree of its own.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final ConstraintLayout giftCard;

    @NonNull
    public final ImageView giftCoinImage;

    @NonNull
    public final TypeCompatTextView giftCoinText;

    @NonNull
    public final ImageView giftIconImage;

    @NonNull
    public final TypeCompatTextView giftNameText;

    /**
     * Typed as plain View, so bind does no cast for it and accepts any view class carrying the id
     * invite_bg_view; sendBtn is handled the same way.
     */
    @NonNull
    public final View inviteBgView;

    @NonNull
    public final RoundConstraintLayout inviteRoot;

    @NonNull
    public final RelationPairHeaderView pairHeaderView;

    @NonNull
    public final TypeCompatTextView rulesText;

    @NonNull
    public final LinearLayout rulesView;

    @NonNull
    public final TypeCompatTextView selectTitleText;

    @NonNull
    public final View sendBtn;

    @NonNull
    public final LinearLayout sendBtnContent;

    @NonNull
    public final FrameLayout stateLayout;

    @NonNull
    public final TypeCompatTextView titleText;

    @NonNull
    public final LinearLayout typeChipLayout;

    @NonNull
    public final TypeCompatTextView validTimeText;

    public DialogRelationInviteBinding(@NonNull NestedScrollView root, @NonNull ImageView bgImage,
            @NonNull ImageView buttonCoinImage, @NonNull LinearLayout buttonCoinLayout,
            @NonNull TypeCompatTextView buttonCoinText, @NonNull TypeCompatTextView buttonDescText,
            @NonNull TypeCompatTextView buttonTitleText, @NonNull TypeCompatTextView chipBestieText,
            @NonNull TypeCompatTextView chipBrotherText, @NonNull TypeCompatTextView chipCpText,
            @NonNull TypeCompatTextView chipSisterText, @NonNull ImageView closeImage,
            @NonNull Group contentGroup, @NonNull EmptyView emptyView,
            @NonNull ConstraintLayout giftCard, @NonNull ImageView giftCoinImage,
            @NonNull TypeCompatTextView giftCoinText, @NonNull ImageView giftIconImage,
            @NonNull TypeCompatTextView giftNameText, @NonNull View inviteBgView,
            @NonNull RoundConstraintLayout inviteRoot,
            @NonNull RelationPairHeaderView pairHeaderView,
            @NonNull TypeCompatTextView rulesText, @NonNull LinearLayout rulesView,
            @NonNull TypeCompatTextView selectTitleText, @NonNull View sendBtn,
            @NonNull LinearLayout sendBtnContent, @NonNull FrameLayout stateLayout,
            @NonNull TypeCompatTextView titleText, @NonNull LinearLayout typeChipLayout,
            @NonNull TypeCompatTextView validTimeText) {
        this.root = root;
        this.bgImage = bgImage;
        this.buttonCoinImage = buttonCoinImage;
        this.buttonCoinLayout = buttonCoinLayout;
        this.buttonCoinText = buttonCoinText;
        this.buttonDescText = buttonDescText;
        this.buttonTitleText = buttonTitleText;
        this.chipBestieText = chipBestieText;
        this.chipBrotherText = chipBrotherText;
        this.chipCpText = chipCpText;
        this.chipSisterText = chipSisterText;
        this.closeImage = closeImage;
        this.contentGroup = contentGroup;
        this.emptyView = emptyView;
        this.giftCard = giftCard;
        this.giftCoinImage = giftCoinImage;
        this.giftCoinText = giftCoinText;
        this.giftIconImage = giftIconImage;
        this.giftNameText = giftNameText;
        this.inviteBgView = inviteBgView;
        this.inviteRoot = inviteRoot;
        this.pairHeaderView = pairHeaderView;
        this.rulesText = rulesText;
        this.rulesView = rulesView;
        this.selectTitleText = selectTitleText;
        this.sendBtn = sendBtn;
        this.sendBtnContent = sendBtnContent;
        this.stateLayout = stateLayout;
        this.titleText = titleText;
        this.typeChipLayout = typeChipLayout;
        this.validTimeText = validTimeText;
    }

    /**
     * Narrows the ViewBinding return type to NestedScrollView, so callers can use scroll methods
     * without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * parent may be null only while attachToParent is false; with attachToParent true and a null
     * parent, parent.addView throws NullPointerException.
     */
    @NonNull
    public static DialogRelationInviteBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false makes the inflater return the new root itself rather than the
        // parent, and a non-null parent still supplies layout parameters for it.
        View root = inflater.inflate(R.layout.dialog_relation_invite, parent, false);
        // The root is added before bind runs, so if bind then throws for a missing child, the
        // incomplete tree is already inside the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only below the root and never touches the parent, so it works the same
        // whether the tree was attached or not.
        return bind(root);
    }

    /**
     * Accepts a root produced by any means, as long as its descendants carry every required id; it
     * creates no views and looks up each id once, in the same order as the fields.
     */
    @NonNull
    public static DialogRelationInviteBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Each successful lookup falls through to the next one. Any failure breaks out of this
        // labeled block, which skips the constructor call and leaves id holding the id that
        // failed.
        missingId: {
            // id is set before each lookup, not after, which lets the code after the block report
            // the exact missing view; swapping the two statements would report the previous id
            // instead.
            id = R.id.bg_iv;
            // findChildViewById returns null when no descendant has the id. If one exists but is
            // of another class, the cast throws ClassCastException here rather than the
            // missing-view error.
            ImageView bgImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.button_coin_iv;
            ImageView buttonCoinImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (buttonCoinImage == null) {
                break missingId;
            }

            id = R.id.button_coin_layout;
            LinearLayout buttonCoinLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonCoinLayout == null) {
                break missingId;
            }

            id = R.id.button_coin_tv;
            TypeCompatTextView buttonCoinText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonCoinText == null) {
                break missingId;
            }

            id = R.id.button_desc_tv;
            TypeCompatTextView buttonDescText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonDescText == null) {
                break missingId;
            }

            id = R.id.button_title_tv;
            TypeCompatTextView buttonTitleText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonTitleText == null) {
                break missingId;
            }

            id = R.id.chip_bestie_tv;
            TypeCompatTextView chipBestieText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (chipBestieText == null) {
                break missingId;
            }

            id = R.id.chip_brother_tv;
            TypeCompatTextView chipBrotherText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (chipBrotherText == null) {
                break missingId;
            }

            id = R.id.chip_cp_tv;
            TypeCompatTextView chipCpText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (chipCpText == null) {
                break missingId;
            }

            id = R.id.chip_sister_tv;
            TypeCompatTextView chipSisterText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (chipSisterText == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.content_group;
            Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.gift_card;
            ConstraintLayout giftCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (giftCard == null) {
                break missingId;
            }

            id = R.id.gift_coin_iv;
            ImageView giftCoinImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (giftCoinImage == null) {
                break missingId;
            }

            id = R.id.gift_coin_tv;
            TypeCompatTextView giftCoinText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (giftCoinText == null) {
                break missingId;
            }

            id = R.id.gift_icon_iv;
            ImageView giftIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (giftIconImage == null) {
                break missingId;
            }

            id = R.id.gift_name_tv;
            TypeCompatTextView giftNameText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (giftNameText == null) {
                break missingId;
            }

            id = R.id.invite_bg_view;
            // A View-typed field needs no cast, so this check fails only when the id is absent.
            View inviteBgView = ViewBindings.findChildViewById(rootView, id);
            if (inviteBgView == null) {
                break missingId;
            }

            id = R.id.invite_root;
            RoundConstraintLayout inviteRoot = (RoundConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (inviteRoot == null) {
                break missingId;
            }

            id = R.id.pair_header_view;
            RelationPairHeaderView pairHeaderView = (RelationPairHeaderView) ViewBindings.findChildViewById(rootView, id);
            if (pairHeaderView == null) {
                break missingId;
            }

            id = R.id.rules_tv;
            TypeCompatTextView rulesText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rulesText == null) {
                break missingId;
            }

            id = R.id.rules_view;
            LinearLayout rulesView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rulesView == null) {
                break missingId;
            }

            id = R.id.select_title_tv;
            TypeCompatTextView selectTitleText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (selectTitleText == null) {
                break missingId;
            }

            id = R.id.send_btn;
            View sendBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendBtn == null) {
                break missingId;
            }

            id = R.id.send_btn_content;
            LinearLayout sendBtnContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sendBtnContent == null) {
                break missingId;
            }

            id = R.id.state_layout;
            FrameLayout stateLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TypeCompatTextView titleText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.type_chip_layout;
            LinearLayout typeChipLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (typeChipLayout == null) {
                break missingId;
            }

            // This is the last of the thirty lookups, so reaching the constructor means every one
            // returned a view. For example, if close_iv and valid_time_tv are both absent, the
            // block breaks at close_iv and valid_time_tv is never looked up.
            id = R.id.valid_time_tv;
            TypeCompatTextView validTimeText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (validTimeText == null) {
                break missingId;
            }

            // The root cast runs only here, after all children were found. A tree that has every
            // child but the wrong root type therefore fails with ClassCastException rather than
            // the missing-view message.
            return new DialogRelationInviteBinding((NestedScrollView) rootView, bgImage,
                    buttonCoinImage, buttonCoinLayout, buttonCoinText, buttonDescText,
                    buttonTitleText, chipBestieText, chipBrotherText, chipCpText, chipSisterText,
                    closeImage, contentGroup, emptyView, giftCard, giftCoinImage, giftCoinText,
                    giftIconImage, giftNameText, inviteBgView, inviteRoot, pairHeaderView, rulesText,
                    rulesView, selectTitleText, sendBtn, sendBtnContent, stateLayout, titleText,
                    typeChipLayout, validTimeText);
        }
        // getResourceName turns the numeric id into package:type/entry form; for example, an id
        // named close_iv yields a string ending in :id/close_iv.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, and throwing here means callers
        // never receive a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
