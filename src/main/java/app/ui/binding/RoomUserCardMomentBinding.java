/*
 * Inflates the layout_room_user_card_moment_view layout straight into a parent supplied by the
 * caller and binds to that parent. The parent becomes the binding's root. bind then finds three
 * named children below it and builds the binding only when all three exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.RtlImageView;
import com.live.honeylite.R;

public final class RoomUserCardMomentBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final RtlImageView arrowView;

    @NonNull
    public final TypeCompatTextView momentCountTv;

    @NonNull
    public final RecyclerView momentRv;

    public RoomUserCardMomentBinding(@NonNull View rootView, @NonNull RtlImageView arrowView, @NonNull TypeCompatTextView momentCountTv, @NonNull RecyclerView momentRv) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.momentCountTv = momentCountTv;
        this.momentRv = momentRv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A non-null parent is required and the layout is always attached to it, so there is no
     * detached form.
     */
    @NonNull
    public static RoomUserCardMomentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        // Fails with the message "parent" before inflating, because @NonNull is not enforced at
        // run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the children to parent. Calling it again on the same
        // parent appends a second copy.
        inflater.inflate(R.layout.layout_room_user_card_moment_view, parent);
        return bind(parent);
    }

    @NonNull
    public static RoomUserCardMomentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the first view found missing.
        missingId:
        {
            id = R.id.arrow_view;
            RtlImageView arrowView = (RtlImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            id = R.id.momentCountTv;
            TypeCompatTextView momentCountTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (momentCountTv == null) {
                break missingId;
            }

            id = R.id.momentRv;
            RecyclerView momentRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (momentRv == null) {
                break missingId;
            }

            return new RoomUserCardMomentBinding(rootView, arrowView, momentCountTv, momentRv);
        }
        // The failing id becomes a package:type/entry name in the message, for example one ending
        // in :id/momentRv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
