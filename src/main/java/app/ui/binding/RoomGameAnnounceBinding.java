/*
 * Gives typed access to the room game announcement bar: a click target, a recycler list inside a
 * frame, a right-hand group with its label, a config icon and label, and a start group. inflate
 * puts the layout's views directly into the supplied parent and binds that parent, so the parent
 * is the root. bind resolves eight children in a fixed order and stops at the first one missing.
 * No root cast is done, so any parent view type works.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomGameAnnounceBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    /**
     * Typed only as View because bind never casts it, so the element with id click_view may be of
     * any view class.
     */
    @NonNull
    public final View clickView;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public final FrameLayout recycleViewFl;

    @NonNull
    public final LinearLayout rightLl;

    @NonNull
    public final TypeCompatTextView rightTv;

    @NonNull
    public final ImageView roomGameConfigModuleIv;

    @NonNull
    public final TypeCompatTextView roomGameConfigModuleTv;

    @NonNull
    public final LinearLayout startLl;

    public RoomGameAnnounceBinding(@NonNull View rootView, @NonNull View clickView,
            @NonNull RecyclerView recycleView, @NonNull FrameLayout recycleViewFl,
            @NonNull LinearLayout rightLl, @NonNull TypeCompatTextView rightTv,
            @NonNull ImageView roomGameConfigModuleIv,
            @NonNull TypeCompatTextView roomGameConfigModuleTv,
            @NonNull LinearLayout startLl) {
        this.rootView = rootView;
        this.clickView = clickView;
        this.recycleView = recycleView;
        this.recycleViewFl = recycleViewFl;
        this.rightLl = rightLl;
        this.rightTv = rightTv;
        this.roomGameConfigModuleIv = roomGameConfigModuleIv;
        this.roomGameConfigModuleTv = roomGameConfigModuleTv;
        this.startLl = startLl;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomGameAnnounceBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at runtime, so a null parent is refused
        // explicitly before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent whenever parent is non-null, so parent, not
        // a new root, is what bind searches.
        inflater.inflate(R.layout.layout_room_game_announce_view, parent);
        return bind(parent);
    }

    @NonNull
    public static RoomGameAnnounceBinding bind(@NonNull View rootView) {
        int id;
        // id holds the current lookup at every break. If right_tv is the first one missing,
        // click_view and the three views before it have been found, and the error names right_tv.
        missingId: {
            id = R.id.click_view;
            // No cast here: any view with this id satisfies the lookup, and only a missing one
            // breaks.
            View clickView = ViewBindings.findChildViewById(rootView, id);
            if (clickView == null) {
                break missingId;
            }

            id = R.id.recycle_view;
            RecyclerView recycleView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            id = R.id.recycle_view_fl;
            FrameLayout recycleViewFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (recycleViewFl == null) {
                break missingId;
            }

            id = R.id.right_ll;
            LinearLayout rightLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightLl == null) {
                break missingId;
            }

            id = R.id.right_tv;
            TypeCompatTextView rightTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (rightTv == null) {
                break missingId;
            }

            id = R.id.room_game_config_module_iv;
            ImageView roomGameConfigModuleIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (roomGameConfigModuleIv == null) {
                break missingId;
            }

            id = R.id.room_game_config_module_tv;
            TypeCompatTextView roomGameConfigModuleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (roomGameConfigModuleTv == null) {
                break missingId;
            }

            id = R.id.start_ll;
            LinearLayout startLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (startLl == null) {
                break missingId;
            }

            // rootView is passed through uncast as a plain View.
            return new RoomGameAnnounceBinding(rootView, clickView, recycleView, recycleViewFl,
                    rightLl, rightTv, roomGameConfigModuleIv, roomGameConfigModuleTv, startLl);
        }
        // getResourceName turns the id left by the break into its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
