/*
 * Binds the views of the dialog_edit_paofile_album_layout layout to typed final fields, so callers
 * can use them without looking them up again. inflate builds the view tree and passes its root to
 * bind. bind finds each required child by id, stops at the first one that is absent, and otherwise
 * hands every reference to the constructor, which only stores them. After construction no field
 * changes, so one instance stays tied to one inflated tree.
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
import com.live.honeylite.R;

public final class EditAlbumDialogBinding implements ViewBinding {
    /**
     * The top element of the layout. bind casts the view it receives to ConstraintLayout, so the
     * layout must keep a ConstraintLayout as its root.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found as a descendant of the root under R.id.closeIv. Like every view field here, it is
     * non-null once bind returns, because any failed lookup throws before construction.
     */
    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TypeCompatTextView confirmButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TypeCompatTextView subTitleText;

    @NonNull
    public final TypeCompatTextView titleText;

    public EditAlbumDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeIcon, @NonNull TypeCompatTextView confirmButton,
            @NonNull ImageView iconImage, @NonNull TypeCompatTextView subTitleText,
            @NonNull TypeCompatTextView titleText) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.confirmButton = confirmButton;
        this.iconImage = iconImage;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root object that bind received, not a copy and not a new view.
        return rootView;
    }

    @NonNull
    public static EditAlbumDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params from
        // parent without attaching the view. Attaching, when the caller asks for it, happens in
        // the next step instead.
        View root = inflater.inflate(R.layout.dialog_edit_paofile_album_layout, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditAlbumDialogBinding bind(@NonNull View rootView) {
        // Always holds the id of the latest lookup, so after a break it names the view that was
        // not found.
        int id;
        // Each failed lookup breaks out of this labelled block, which skips the return below.
        // Lookups run in alphabetical order of the ids, and that order decides which id is
        // reported when several views are absent.
        missingId: {
            id = R.id.closeIv;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.confirmBtn;
            TypeCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.iconIv;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.subTitleTv;
            TypeCompatTextView subTitleText = ViewBindings.findChildViewById(rootView, id);
            if (subTitleText == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TypeCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a ConstraintLayout.
            return new EditAlbumDialogBinding((ConstraintLayout) rootView, closeIcon,
                    confirmButton, iconImage, subTitleText, titleText);
        }
        // Example: if closeIv and confirmBtn are found but iconIv is not, id is R.id.iconIv here,
        // and the message ends with its full resource name in the form package:id/iconIv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
