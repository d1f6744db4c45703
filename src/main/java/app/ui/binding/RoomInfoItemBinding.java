/*
 * Exposes the count text, image, background layout and title of a room info item whose root is a
 * CardView. inflate creates the layout detached, adds it to a parent only when asked, and hands
 * the new root to bind. bind looks up the four children in order and throws a NullPointerException
 * naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * Binding class for the room info item layout.
 */
public final class RoomInfoItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TypeCompatTextView countTv;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout itemViewBackground;

    @NonNull
    public final TypeCompatTextView titleTv;

    public RoomInfoItemBinding(@NonNull CardView rootView, @NonNull TypeCompatTextView countTv,
                                @NonNull ImageView imageView,
                                @NonNull ConstraintLayout itemViewBackground,
                                @NonNull TypeCompatTextView titleTv) {
        this.rootView = rootView;
        this.countTv = countTv;
        this.imageView = imageView;
        this.itemViewBackground = itemViewBackground;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflation always uses attachToRoot false so that the new root itself is returned. When
     * attachToParent is true, the root is added with addView afterwards, which needs a non-null
     * parent; a null parent is accepted when attachToParent is false.
     */
    @NonNull
    public static RoomInfoItemBinding inflate(@NonNull LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_room_info_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds against the new root rather than parent, so lookups see only this item's views
        // even when parent already holds views with the same ids.
        return bind(root);
    }

    @NonNull
    public static RoomInfoItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.countTv;
            TypeCompatTextView countTv = ViewBindings.findChildViewById(rootView, id);
            if (countTv == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.itemViewBackground;
            ConstraintLayout itemViewBackground = ViewBindings.findChildViewById(rootView, id);
            if (itemViewBackground == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the root must be a CardView, or this
            // cast throws ClassCastException.
            return new RoomInfoItemBinding((CardView) rootView, countTv, imageView,
                    itemViewBackground, titleTv);
        }
        // id holds the id from the step that failed, such as R.id.itemViewBackground when countTv
        // and imageView were found but that view was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
