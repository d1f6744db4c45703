/*
 * Binds the country rank header layout, which combines a top-ranked user block with two nested
 * rank item views. inflate places the layout's views into the caller's parent and binds that
 * parent, so getRoot is the caller's container. bind looks up fifteen child ids in a fixed order;
 * two of them are containers whose subtrees are handed to RankItemBinding2.bind, giving the nested
 * bindings kept in rankThreeBinding and rankTwoBinding. The first absent id stops the lookup and
 * the method throws with that id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGARVImageView;
import com.live.honey.live.view.label.LabelsView;
import com.live.honeylite.R;

public final class RankCountryTopHeaderBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final TypeCompatTextView diamondCountView;

    @NonNull
    public final LinearLayout diamondParent;

    @NonNull
    public final ImageView crownIcon;

    @NonNull
    public final SVGARVImageView onlineSvg;

    /**
     * Nested binding for the rankThreeView subtree; its inner views are reached through this
     * object rather than through fields of the header.
     */
    @NonNull
    public final RankItemBinding2 rankThreeBinding;

    @NonNull
    public final RankItemBinding2 rankTwoBinding;

    @NonNull
    public final ImageView strokeView;

    @NonNull
    public final FrameLayout labelsFrame;

    @NonNull
    public final LabelsView labelsView;

    @NonNull
    public final ConstraintLayout topParentLayout;

    @NonNull
    public final ImageView stageIcon;

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final TypeCompatTextView userNameView;

    @NonNull
    public final LinearLayout onlineStatusLayout;

    @NonNull
    public final ImageView typeIcon;

    /**
     * The constructor only stores its arguments and checks nothing, so bind is the path that
     * guarantees every field refers to a found view.
     */
    public RankCountryTopHeaderBinding(
            @NonNull View rootView,
            @NonNull TypeCompatTextView diamondCountView,
            @NonNull LinearLayout diamondParent,
            @NonNull ImageView crownIcon,
            @NonNull SVGARVImageView onlineSvg,
            @NonNull RankItemBinding2 rankThreeBinding,
            @NonNull RankItemBinding2 rankTwoBinding,
            @NonNull ImageView strokeView,
            @NonNull FrameLayout labelsFrame,
            @NonNull LabelsView labelsView,
            @NonNull ConstraintLayout topParentLayout,
            @NonNull ImageView stageIcon,
            @NonNull ImageView avatarView,
            @NonNull TypeCompatTextView userNameView,
            @NonNull LinearLayout onlineStatusLayout,
            @NonNull ImageView typeIcon
    ) {
        this.rootView = rootView;
        this.diamondCountView = diamondCountView;
        this.diamondParent = diamondParent;
        this.crownIcon = crownIcon;
        this.onlineSvg = onlineSvg;
        this.rankThreeBinding = rankThreeBinding;
        this.rankTwoBinding = rankTwoBinding;
        this.strokeView = strokeView;
        this.labelsFrame = labelsFrame;
        this.labelsView = labelsView;
        this.topParentLayout = topParentLayout;
        this.stageIcon = stageIcon;
        this.avatarView = avatarView;
        this.userNameView = userNameView;
        this.onlineStatusLayout = onlineStatusLayout;
        this.typeIcon = typeIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RankCountryTopHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The views are attached to parent by this call, which is why bind receives parent rather
        // than a returned root.
        inflater.inflate(R.layout.layout_rank_country_top_header_view, parent);
        return bind(parent);
    }

    @NonNull
    public static RankCountryTopHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup so that the break leaves the failing id for the
        // message; for example, if online_svg1 is missing, the three views before it were found
        // and the exception names online_svg1.
        missingId: {
        id = R.id.diamond1_count_view;
        TypeCompatTextView diamondCountView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (diamondCountView == null) {
            break missingId;
        }

        id = R.id.diamond1_parent_view;
        LinearLayout diamondParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (diamondParent == null) {
            break missingId;
        }

        id = R.id.ic_top_crown1_iv;
        ImageView crownIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (crownIcon == null) {
            break missingId;
        }

        id = R.id.online_svg1;
        SVGARVImageView onlineSvg = (SVGARVImageView) ViewBindings.findChildViewById(rootView, id);
        if (onlineSvg == null) {
            break missingId;
        }

        id = R.id.rankThreeView;
        // This child is looked up as a plain View because only its presence is checked here; its
        // inner views are resolved by RankItemBinding2.bind on the next line.
        View rankThreeView = ViewBindings.findChildViewById(rootView, id);
        if (rankThreeView == null) {
            break missingId;
        }
        // The nested bind runs before rankTwoView is even looked up, so whatever
        // RankItemBinding2.bind does on a bad subtree happens before the later ids are checked.
        RankItemBinding2 rankThreeBinding = RankItemBinding2.bind(rankThreeView);

        id = R.id.rankTwoView;
        View rankTwoView = ViewBindings.findChildViewById(rootView, id);
        if (rankTwoView == null) {
            break missingId;
        }
        // The same nested binding type is used for both rank views, so the two subtrees are bound
        // as one shared inner layout.
        RankItemBinding2 rankTwoBinding = RankItemBinding2.bind(rankTwoView);

        id = R.id.top1_default_stroke_view;
        ImageView strokeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (strokeView == null) {
            break missingId;
        }

        id = R.id.top1_labels_frame;
        FrameLayout labelsFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (labelsFrame == null) {
            break missingId;
        }

        id = R.id.top1_labels_view;
        LabelsView labelsView = (LabelsView) ViewBindings.findChildViewById(rootView, id);
        if (labelsView == null) {
            break missingId;
        }

        id = R.id.top1_parent_view;
        ConstraintLayout topParentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (topParentLayout == null) {
            break missingId;
        }

        id = R.id.top1_stage_view;
        ImageView stageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (stageIcon == null) {
            break missingId;
        }

        id = R.id.top1_user_avatar_view;
        ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            break missingId;
        }

        id = R.id.top1_user_name_view;
        TypeCompatTextView userNameView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (userNameView == null) {
            break missingId;
        }

        id = R.id.top1_user_online_status_view;
        LinearLayout onlineStatusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (onlineStatusLayout == null) {
            break missingId;
        }

        id = R.id.type_imageview_01;
        ImageView typeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (typeIcon == null) {
            break missingId;
        }

        // Argument order must match the constructor's parameter list exactly, since several
        // parameters share a type (five ImageViews, two LinearLayouts, two TypeCompatTextViews,
        // two RankItemBinding2) and a swap would compile but wire the wrong view.
        return new RankCountryTopHeaderBinding(
                rootView, diamondCountView, diamondParent, crownIcon, onlineSvg, rankThreeBinding, rankTwoBinding,
                strokeView, labelsFrame, labelsView, topParentLayout, stageIcon, avatarView, userNameView,
                onlineStatusLayout, typeIcon
        );
        }
        // Resolving the name uses the resources of rootView's context, so the message reads as a
        // resource name rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
