/*
 * Wraps the room status layout, whose root is itself the ViewFlipper exposed as both rootView and
 * contentFlipper. bind makes no child lookups and only checks the root for null before casting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.live.honeylite.R;

public final class RoomStatusBinding implements ViewBinding {
    @NonNull
    public final ViewFlipper rootView;

    @NonNull
    public final ViewFlipper contentFlipper;

    public RoomStatusBinding(@NonNull ViewFlipper rootView,
            @NonNull ViewFlipper contentFlipper) {
        this.rootView = rootView;
        this.contentFlipper = contentFlipper;
    }

    @Override
    @NonNull
    public ViewFlipper getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomStatusBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_room_status_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomStatusBinding bind(@NonNull View rootView) {
        // The explicit check gives a NullPointerException named rootView. With no child ids to
        // search, nothing else can be missing.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields get the same object, so flipping contentFlipper flips the root. A root that
        // is not a ViewFlipper throws ClassCastException.
        return new RoomStatusBinding((ViewFlipper) rootView, (ViewFlipper) rootView);
    }
}
