/*
 * Holds typed references to the views of activity_room_title_setting so an editing screen can
 * reach its title and description fields, cover views and counters directly. Either inflate
 * overload builds the tree and passes the new root to bind. bind looks up twelve required children
 * by id in a fixed order and throws on the first one missing, naming its id. The one-argument
 * inflate is a shortcut that has no parent and never attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.ScrollCompatEditView;
import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor; bind only builds an instance once all
 * lookups have returned non-null views.
 */
public final class RoomTitleSettingBinding implements ViewBinding {
    /**
     * bind casts the bound view to ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeCompatTextView descCount;

    /**
     * Declared as plain View, so any view class in the layout under this id satisfies the binding.
     */
    @NonNull
    public final View coverBgView;

    @NonNull
    public final ImageView coverChangeIcon;

    @NonNull
    public final TypeCompatTextView coverChangeText;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final TypeCompatTextView coverText;

    /**
     * ScrollCompatEditView for the description, while the title uses TypeCompatEditView; each is
     * cast to its own type in bind.
     */
    @NonNull
    public final ScrollCompatEditView descEdit;

    @NonNull
    public final TypeCompatTextView descriptionText;

    @NonNull
    public final ImageView titleClearIcon;

    @NonNull
    public final LinearLayout titleParent;

    @NonNull
    public final TypeCompatEditView titleEdit;

    @NonNull
    public final TypeCompatTextView titleText;

    public RoomTitleSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull TypeCompatTextView descCount, @NonNull View coverBgView,
            @NonNull ImageView coverChangeIcon, @NonNull TypeCompatTextView coverChangeText,
            @NonNull ImageView coverImage, @NonNull TypeCompatTextView coverText,
            @NonNull ScrollCompatEditView descEdit, @NonNull TypeCompatTextView descriptionText,
            @NonNull ImageView titleClearIcon, @NonNull LinearLayout titleParent,
            @NonNull TypeCompatEditView titleEdit, @NonNull TypeCompatTextView titleText) {
        this.rootView = rootView;
        this.descCount = descCount;
        this.coverBgView = coverBgView;
        this.coverChangeIcon = coverChangeIcon;
        this.coverChangeText = coverChangeText;
        this.coverImage = coverImage;
        this.coverText = coverText;
        this.descEdit = descEdit;
        this.descriptionText = descriptionText;
        this.titleClearIcon = titleClearIcon;
        this.titleParent = titleParent;
        this.titleEdit = titleEdit;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Never returns null: it either returns a full binding or throws NullPointerException naming
     * the first id not found.
     */
    @NonNull
    public static RoomTitleSettingBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup, so when a null result breaks out of this labelled
        // block, id still holds the missing view's id for the error message below.
        missingId: {
            // Ids here mix camelCase (descTextCount, roomDescEditView) and snake_case; each lookup
            // must use the exact resource name, whatever the field is called.
            id = R.id.descTextCount;
            TypeCompatTextView descCount = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (descCount == null) {
                break missingId;
            }

            id = R.id.room_cover_bg_view;
            // Only lookup without a cast, because the field's type is View, so a type change in
            // the layout under this id cannot fail here.
            View coverBgView = ViewBindings.findChildViewById(rootView, id);
            if (coverBgView == null) {
                break missingId;
            }

            id = R.id.room_cover_change_iv;
            ImageView coverChangeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverChangeIcon == null) {
                break missingId;
            }

            id = R.id.room_cover_change_tv;
            TypeCompatTextView coverChangeText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (coverChangeText == null) {
                break missingId;
            }

            id = R.id.room_cover_iv;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.room_cover_tv;
            TypeCompatTextView coverText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (coverText == null) {
                break missingId;
            }

            id = R.id.roomDescEditView;
            ScrollCompatEditView descEdit = (ScrollCompatEditView) ViewBindings.findChildViewById(rootView, id);
            if (descEdit == null) {
                break missingId;
            }

            id = R.id.room_description_tv;
            TypeCompatTextView descriptionText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.room_title_clear_iv;
            ImageView titleClearIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (titleClearIcon == null) {
                break missingId;
            }

            id = R.id.room_title_edit_parent_view;
            LinearLayout titleParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleParent == null) {
                break missingId;
            }

            id = R.id.room_title_edit_view;
            TypeCompatEditView titleEdit = (TypeCompatEditView) ViewBindings.findChildViewById(rootView, id);
            if (titleEdit == null) {
                break missingId;
            }

            id = R.id.room_title_tv;
            TypeCompatTextView titleText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed; the root cast throws
            // ClassCastException if the tree's top is not a ConstraintLayout.
            return new RoomTitleSettingBinding((ConstraintLayout) rootView, descCount, coverBgView, coverChangeIcon, coverChangeText, coverImage, coverText, descEdit, descriptionText, titleClearIcon, titleParent, titleEdit, titleText);
        }
        // getResourceName returns a package:type/entry name for the failing id, e.g. one ending in
        // id/room_title_tv when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent with no attach, so the root's layout attributes are not resolved
     * against any container; the caller places the returned root itself.
     */
    @NonNull
    public static RoomTitleSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets attachToRoot false, so it returns the inflated root and bind binds that
     * root, not parent. With attachToParent true, parent must be non-null or addView throws
     * NullPointerException.
     */
    @NonNull
    public static RoomTitleSettingBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_room_title_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
