/*
 * Binds fragment_personal_relation to its NestedScrollView root and ten child views, among them a
 * RecyclerView, a ProfileCpRelationView and several text and image views. inflate builds the tree
 * and hands it to bind. bind looks up each child by id in a fixed order and calls the constructor
 * only after all ten are found; otherwise it throws NullPointerException naming the first absent
 * id. The fields are public and final, so callers read them and a binding is never pointed at a
 * different tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.me.view.ProfileCpRelationView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPersonalRelationBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final RecyclerView bosomFriendRecycler;

    @NonNull
    public final ProfileCpRelationView cpRelationView;

    @NonNull
    public final TypeCompatTextView requestBtn;

    /**
     * Typed as View, so any view class with the id request_dot is accepted without a cast;
     * selfPageGroup is handled the same way.
     */
    @NonNull
    public final View requestDotView;

    @NonNull
    public final TypeCompatTextView slotCountText;

    @NonNull
    public final TypeCompatTextView slotDragHintText;

    @NonNull
    public final ImageView slotHelpImage;

    @NonNull
    public final TypeCompatTextView slotTitleText;

    /**
     * Bound to the id unlock_slot_btn, not to an id matching the field name, so renaming that id
     * in the layout makes bind fail for this field.
     */
    @NonNull
    public final FrameLayout unlockSlotLayout;

    /**
     * Holds the views shown only on the user's own relation page.
     */
    @NonNull
    public final View selfPageGroup;

    /**
     * Copies the eleven references in parameter order without checks; selfPageGroup comes last
     * both here and in bind, after unlockSlotLayout.
     */
    public FragmentPersonalRelationBinding(@NonNull NestedScrollView root,
            @NonNull RecyclerView bosomFriendRecycler,
            @NonNull ProfileCpRelationView cpRelationView,
            @NonNull TypeCompatTextView requestBtn,
            @NonNull View requestDotView,
            @NonNull TypeCompatTextView slotCountText,
            @NonNull TypeCompatTextView slotDragHintText,
            @NonNull ImageView slotHelpImage,
            @NonNull TypeCompatTextView slotTitleText,
            @NonNull FrameLayout unlockSlotLayout,
            @NonNull View selfPageGroup) {
        this.root = root;
        this.bosomFriendRecycler = bosomFriendRecycler;
        this.cpRelationView = cpRelationView;
        this.requestBtn = requestBtn;
        this.requestDotView = requestDotView;
        this.slotCountText = slotCountText;
        this.slotDragHintText = slotDragHintText;
        this.slotHelpImage = slotHelpImage;
        this.slotTitleText = slotTitleText;
        this.unlockSlotLayout = unlockSlotLayout;
        this.selfPageGroup = selfPageGroup;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPersonalRelationBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater gets attachToRoot false so that it returns the inflated root, while a
        // non-null parent still provides layout parameters for it.
        View root = inflater.inflate(R.layout.fragment_personal_relation, parent, false);
        // Requires a non-null parent when attachToParent is true. The root is attached before bind
        // runs, so a missing child leaves a tree that is attached but not bound.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPersonalRelationBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup jumps past the constructor with id still set to that lookup's id. For
        // example, with slot_help_iv absent, six lookups succeed, the seventh breaks, and the last
        // three ids are never searched.
        missingId: {
            id = R.id.bosom_friend_rv;
            RecyclerView bosomFriendRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (bosomFriendRecycler == null) {
                break missingId;
            }

            id = R.id.cp_relation_view;
            ProfileCpRelationView cpRelationView = (ProfileCpRelationView) ViewBindings.findChildViewById(rootView, id);
            if (cpRelationView == null) {
                break missingId;
            }

            id = R.id.request_btn;
            TypeCompatTextView requestBtn = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (requestBtn == null) {
                break missingId;
            }

            id = R.id.request_dot;
            View requestDotView = ViewBindings.findChildViewById(rootView, id);
            if (requestDotView == null) {
                break missingId;
            }

            id = R.id.slot_count_tv;
            TypeCompatTextView slotCountText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (slotCountText == null) {
                break missingId;
            }

            id = R.id.slot_drag_hint_tv;
            TypeCompatTextView slotDragHintText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (slotDragHintText == null) {
                break missingId;
            }

            id = R.id.slot_help_iv;
            ImageView slotHelpImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (slotHelpImage == null) {
                break missingId;
            }

            id = R.id.slot_title_tv;
            TypeCompatTextView slotTitleText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (slotTitleText == null) {
                break missingId;
            }

            id = R.id.unlock_slot_btn;
            FrameLayout unlockSlotLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (unlockSlotLayout == null) {
                break missingId;
            }

            id = R.id.self_page_group;
            View selfPageGroup = ViewBindings.findChildViewById(rootView, id);
            if (selfPageGroup == null) {
                break missingId;
            }

            // The NestedScrollView cast of the root runs only after all ten children are found, so
            // a wrong root type gives ClassCastException, not the missing-view message.
            return new FragmentPersonalRelationBinding((NestedScrollView) rootView,
                    bosomFriendRecycler, cpRelationView, requestBtn, requestDotView,
                    slotCountText, slotDragHintText, slotHelpImage, slotTitleText,
                    unlockSlotLayout, selfPageGroup);
        }
        // The message carries the full package:id/name string from getResourceName, so the missing
        // view can be matched directly against the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
