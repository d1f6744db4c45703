/*
 * Binds the rank header layout: a group of top1 views (stage, avatar, name, crown icon, labels,
 * online status and animation, diamond count) plus two nested RankItemBinding2 entries. inflate
 * merges the layout into a caller's parent and binds that parent, so the root is the caller's
 * container. bind checks fifteen child IDs in a fixed order and builds the binding only when every
 * one is found. For the two nested entries, bind locates their sub-tree roots and passes them to
 * RankItemBinding2.bind, so callers reach those children through bindings of their own rather than
 * raw views.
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

public final class RankTopHeaderBinding implements ViewBinding {
    @NonNull
    public final TypeCompatTextView diamond1CountView;
    @NonNull
    public final LinearLayout diamond1ParentView;
    @NonNull
    public final ImageView topCrownIcon;
    @NonNull
    public final SVGARVImageView onlineSvgView;
    /**
     * This and rankTwoView are bindings, not views, so their widgets are reached one level deeper,
     * through the nested binding's own fields.
     */
    @NonNull
    public final RankItemBinding2 rankThreeView;
    @NonNull
    public final RankItemBinding2 rankTwoView;
    @NonNull
    public final ImageView top1DefaultStrokeView;
    @NonNull
    public final FrameLayout top1LabelsFrame;
    @NonNull
    public final LabelsView top1LabelsView;
    @NonNull
    public final ConstraintLayout top1ParentView;
    @NonNull
    public final ImageView top1StageView;
    @NonNull
    public final ImageView top1UserAvatarView;
    @NonNull
    public final TypeCompatTextView top1UserNameView;
    @NonNull
    public final LinearLayout top1UserOnlineStatusView;
    @NonNull
    public final ImageView typeImageView01;
    @NonNull
    public final View rootView;

    /**
     * Takes the root plus fifteen children, in the same order bind resolves them. Several
     * parameters share a type (five ImageViews, two LinearLayouts, two TypeCompatTextViews, two
     * RankItemBinding2s), so swapped arguments would compile and silently mislabel fields.
     */
    public RankTopHeaderBinding(@NonNull View view, @NonNull TypeCompatTextView typeCompatTextView, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull SVGARVImageView svgaImageView, @NonNull RankItemBinding2 rankThreeBinding, @NonNull RankItemBinding2 rankTwoBinding, @NonNull ImageView imageView2, @NonNull FrameLayout frameLayout, @NonNull LabelsView labelsView, @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TypeCompatTextView typeCompatTextView2, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView5) {
        this.rootView = view;
        this.diamond1CountView = typeCompatTextView;
        this.diamond1ParentView = linearLayout;
        this.topCrownIcon = imageView;
        this.onlineSvgView = svgaImageView;
        this.rankThreeView = rankThreeBinding;
        this.rankTwoView = rankTwoBinding;
        this.top1DefaultStrokeView = imageView2;
        this.top1LabelsFrame = frameLayout;
        this.top1LabelsView = labelsView;
        this.top1ParentView = constraintLayout;
        this.top1StageView = imageView3;
        this.top1UserAvatarView = imageView4;
        this.top1UserNameView = typeCompatTextView2;
        this.top1UserOnlineStatusView = linearLayout2;
        this.typeImageView01 = imageView5;
    }

    @NonNull
    public static RankTopHeaderBinding bind(@NonNull View view) {
        // i is reassigned before every lookup, so the throw at the end always reports the ID that
        // failed. For example, if the first eight lookups succeed but top1_labels_view is absent,
        // i equals R.id.top1_labels_view when control falls out, and the message gives that
        // resource name.
        int i = R.id.diamond1_count_view;
        TypeCompatTextView typeCompatTextView = (TypeCompatTextView) ViewBindings.findChildViewById(view, i);
        if (typeCompatTextView != null) {
            i = R.id.diamond1_parent_view;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.ic_top_crown1_iv;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.online_svg1;
                    // Only the presence and type of the animation view are checked here; this
                    // class loads and plays nothing in it.
                    SVGARVImageView svgaImageView = (SVGARVImageView) ViewBindings.findChildViewById(view, i);
                    if (svgaImageView != null) {
                        i = R.id.rankThreeView;
                        // This ID names a sub-tree rather than a single widget, so it is fetched
                        // as a plain View with no cast and then wrapped by RankItemBinding2.bind.
                        View rankThreeRoot = ViewBindings.findChildViewById(view, i);
                        if (rankThreeRoot != null) {
                            // The nested binding is created before i moves on to rankTwoView.
                            // Anything thrown inside RankItemBinding2.bind therefore happens
                            // before the remaining IDs are checked.
                            RankItemBinding2 rankThreeBinding = RankItemBinding2.bind(rankThreeRoot);
                            i = R.id.rankTwoView;
                            View rankTwoRoot = ViewBindings.findChildViewById(view, i);
                            if (rankTwoRoot != null) {
                                RankItemBinding2 rankTwoBinding = RankItemBinding2.bind(rankTwoRoot);
                                i = R.id.top1_default_stroke_view;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView2 != null) {
                                    i = R.id.top1_labels_frame;
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                    if (frameLayout != null) {
                                        i = R.id.top1_labels_view;
                                        LabelsView labelsView = (LabelsView) ViewBindings.findChildViewById(view, i);
                                        if (labelsView != null) {
                                            i = R.id.top1_parent_view;
                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                            if (constraintLayout != null) {
                                                i = R.id.top1_stage_view;
                                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (imageView3 != null) {
                                                    i = R.id.top1_user_avatar_view;
                                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (imageView4 != null) {
                                                        i = R.id.top1_user_name_view;
                                                        TypeCompatTextView typeCompatTextView2 = (TypeCompatTextView) ViewBindings.findChildViewById(view, i);
                                                        if (typeCompatTextView2 != null) {
                                                            i = R.id.top1_user_online_status_view;
                                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                            if (linearLayout2 != null) {
                                                                i = R.id.type_imageview_01;
                                                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                if (imageView5 != null) {
                                                                    // The root is passed uncast, because here it is
                                                                    // whatever parent inflate bound, not the layout's
                                                                    // own top element.
                                                                    return new RankTopHeaderBinding(view, typeCompatTextView, linearLayout, imageView, svgaImageView, rankThreeBinding, rankTwoBinding, imageView2, frameLayout, labelsView, constraintLayout, imageView3, imageView4, typeCompatTextView2, linearLayout2, imageView5);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. getResourceName turns the numeric ID stored in i into its
        // package:type/entry form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static RankTopHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate adds the layout's children to the parent. bind then
            // searches the parent, so the header's views must be reachable from it, and a second
            // call on the same parent would add a second set of children.
            layoutInflater.inflate(R.layout.layout_rank_top_header_view, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
