/*
 * Binds layout_moment_room_status_view, a layout inflated straight into an existing container
 * rather than given its own root. inflate requires a parent, inflates into it, and binds the
 * parent itself. The binding's root is therefore the caller's container, and every child is found
 * among its descendants. bind then looks up seven required views in a fixed order and throws with
 * the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGARVImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MomentRoomStatusBinding implements ViewBinding {
    /**
     * Typed only as View because the root is whatever container the layout was inflated into, not
     * an element of the layout itself.
     */
    @NonNull
    public final View root;

    @NonNull
    public final ImageView heatIv;

    @NonNull
    public final TypeCompatTextView heatValueTv;

    @NonNull
    public final LinearLayout heatView;

    @NonNull
    public final ImageView iconHotIv;

    @NonNull
    public final ImageView rankIv;

    @NonNull
    public final SVGARVImageView roomOnlineSvga;

    @NonNull
    public final TypeCompatTextView titleTv;

    public MomentRoomStatusBinding(@NonNull View root, @NonNull ImageView heatIv,
            @NonNull TypeCompatTextView heatValueTv, @NonNull LinearLayout heatView,
            @NonNull ImageView iconHotIv, @NonNull ImageView rankIv,
            @NonNull SVGARVImageView roomOnlineSvga, @NonNull TypeCompatTextView titleTv) {
        this.root = root;
        this.heatIv = heatIv;
        this.heatValueTv = heatValueTv;
        this.heatView = heatView;
        this.iconHotIv = iconHotIv;
        this.rankIv = rankIv;
        this.roomOnlineSvga = roomOnlineSvga;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static MomentRoomStatusBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is mandatory here: there is no detached form, and a null parent is rejected
        // before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the content to parent because a root is given. Its
        // return value is not needed, since the lookups run on parent.
        inflater.inflate(R.layout.layout_moment_room_status_view, parent);
        // bind searches all of parent's children, including any views parent held before this
        // inflation.
        return bind(parent);
    }

    @NonNull
    public static MomentRoomStatusBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.heat_iv;
            ImageView heatIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (heatIv == null) {
                break missingId;
            }

            id = R.id.heat_value_tv;
            TypeCompatTextView heatValueTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (heatValueTv == null) {
                break missingId;
            }

            id = R.id.heat_view;
            LinearLayout heatView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (heatView == null) {
                break missingId;
            }

            id = R.id.icon_hot_iv;
            ImageView iconHotIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconHotIv == null) {
                break missingId;
            }

            id = R.id.rank_iv;
            ImageView rankIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rankIv == null) {
                break missingId;
            }

            id = R.id.room_online_svga;
            SVGARVImageView roomOnlineSvga = (SVGARVImageView) ViewBindings.findChildViewById(rootView, id);
            if (roomOnlineSvga == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any view that contains all seven ids can be
            // bound.
            return new MomentRoomStatusBinding(rootView, heatIv, heatValueTv, heatView, iconHotIv,
                    rankIv, roomOnlineSvga, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
