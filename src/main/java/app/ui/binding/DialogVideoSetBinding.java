/*
 * Binds dialog_video_set_layout to typed fields holding its LinearLayout root and seven named
 * children. inflate builds the tree and passes it to bind, which looks up each child by id in
 * field order. bind calls the constructor only once all seven are found; otherwise it throws
 * NullPointerException carrying the resource name of the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.videoplayer.view.VerticalVolumeView;
import com.live.honey.view.itemcontainer.SingleItemContainer;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogVideoSetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final SingleItemContainer videoLanguageSetView;

    @NonNull
    public final SingleItemContainer videoQualitySetView;

    @NonNull
    public final SingleItemContainer videoSpeedSetView;

    @NonNull
    public final VerticalVolumeView videoVolumeOperateView;

    @NonNull
    public final SingleItemContainer videoVolumeTitle;

    @NonNull
    public final TypeCompatTextView videoVolumeText;

    @NonNull
    public final RelativeLayout videoVolumeView;

    /**
     * Stores the eight references as given, without checks; calling bind is what guarantees that
     * none of them is null.
     */
    public DialogVideoSetBinding(@NonNull LinearLayout root,
            @NonNull SingleItemContainer videoLanguageSetView,
            @NonNull SingleItemContainer videoQualitySetView,
            @NonNull SingleItemContainer videoSpeedSetView,
            @NonNull VerticalVolumeView videoVolumeOperateView,
            @NonNull SingleItemContainer videoVolumeTitle,
            @NonNull TypeCompatTextView videoVolumeText,
            @NonNull RelativeLayout videoVolumeView) {
        this.root = root;
        this.videoLanguageSetView = videoLanguageSetView;
        this.videoQualitySetView = videoQualitySetView;
        this.videoSpeedSetView = videoSpeedSetView;
        this.videoVolumeOperateView = videoVolumeOperateView;
        this.videoVolumeTitle = videoVolumeTitle;
        this.videoVolumeText = videoVolumeText;
        this.videoVolumeView = videoVolumeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * With attachToParent true the parent must be non-null, because the root goes through
     * parent.addView before binding, and a later bind failure leaves that root attached.
     */
    @NonNull
    public static DialogVideoSetBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_video_set_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoSetBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Breaking out of this block skips the return, so the code after it runs only for a
        // missing view, with id naming it. For example, if video_speed_set_view is absent, the two
        // lookups before it succeed, the third breaks, and the remaining four are never tried.
        missingId: {
            id = R.id.video_language_set_view;
            SingleItemContainer videoLanguageSetView = (SingleItemContainer) ViewBindings.findChildViewById(rootView, id);
            if (videoLanguageSetView == null) {
                break missingId;
            }

            id = R.id.video_quality_set_view;
            SingleItemContainer videoQualitySetView = (SingleItemContainer) ViewBindings.findChildViewById(rootView, id);
            if (videoQualitySetView == null) {
                break missingId;
            }

            id = R.id.video_speed_set_view;
            SingleItemContainer videoSpeedSetView = (SingleItemContainer) ViewBindings.findChildViewById(rootView, id);
            if (videoSpeedSetView == null) {
                break missingId;
            }

            id = R.id.video_volume_operate_view;
            VerticalVolumeView videoVolumeOperateView = (VerticalVolumeView) ViewBindings.findChildViewById(rootView, id);
            if (videoVolumeOperateView == null) {
                break missingId;
            }

            id = R.id.video_volume_title;
            SingleItemContainer videoVolumeTitle = (SingleItemContainer) ViewBindings.findChildViewById(rootView, id);
            if (videoVolumeTitle == null) {
                break missingId;
            }

            id = R.id.video_volume_tv;
            TypeCompatTextView videoVolumeText = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (videoVolumeText == null) {
                break missingId;
            }

            id = R.id.video_volume_view;
            RelativeLayout videoVolumeView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (videoVolumeView == null) {
                break missingId;
            }

            // The LinearLayout cast on rootView happens after all lookups, so a wrong root type
            // throws ClassCastException only once every child has been found.
            return new DialogVideoSetBinding((LinearLayout) rootView, videoLanguageSetView,
                    videoQualitySetView, videoSpeedSetView, videoVolumeOperateView, videoVolumeTitle,
                    videoVolumeText, videoVolumeView);
        }
        // Resolves the failing numeric id to its package:type/entry name, which is easier to match
        // against the layout than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
