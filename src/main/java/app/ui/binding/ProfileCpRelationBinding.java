/*
 * Holds typed references to the views of the profile cp relation layout. The layout is a
 * ConstraintLayout root whose children have ids starting with bound or empty, plus a few others
 * such as the background image, the type text and a guideline. inflate creates the tree detached,
 * attaches it when asked, and passes the root to bind. bind looks up every child id in a fixed
 * order. It either builds the holder with all twenty views or throws a NullPointerException naming
 * the first id it could not find. The holder only stores references and changes no visibility or
 * content itself.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.bubble.BubbleLayout;
import com.elmelin.hiui.textview.NotoArabicStrokeTextView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class ProfileCpRelationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This field shares the NotoArabicStrokeTextView type with boundTitleTv, cpTypeTv and
     * emptyTitleTv. A plain TextView under any of these ids would fail the typed assignment in
     * bind.
     */
    @NonNull
    public final NotoArabicStrokeTextView boundDaysTv;

    @NonNull
    public final LinearLayout boundInfoLayout;

    @NonNull
    public final ImageView boundLinkIv;

    @NonNull
    public final SCImageView boundOtherAvatarIv;

    @NonNull
    public final SCImageView boundSelfAvatarIv;

    @NonNull
    public final NotoArabicStrokeTextView boundTitleTv;

    @NonNull
    public final ImageView cpBgIv;

    /**
     * cpBoundLayout and cpEmptyLayout are held as whole containers. bind requires both to be
     * present whatever their visibility in the layout.
     */
    @NonNull
    public final ConstraintLayout cpBoundLayout;

    /**
     * A Guideline is an ordinary view in the tree, so its id must be present too, or bind fails as
     * it would for any other child.
     */
    @NonNull
    public final Guideline cpContentGuideline;

    @NonNull
    public final ConstraintLayout cpEmptyLayout;

    @NonNull
    public final NotoArabicStrokeTextView cpTypeTv;

    @NonNull
    public final ImageView emptyAvatarIv;

    @NonNull
    public final LinearLayout emptyInfoLayout;

    /**
     * This field is typed as BubbleLayout, not a Button, so the layout must declare that class for
     * this id.
     */
    @NonNull
    public final BubbleLayout emptyInviteBtn;

    @NonNull
    public final ImageView emptyLinkIv;

    /**
     * Only the wrapper FrameLayout is bound under this id. Anything inside it that lacks one of
     * the listed ids has no field here.
     */
    @NonNull
    public final FrameLayout emptyOtherAvatarWrap;

    @NonNull
    public final ImageView emptyPlusIv;

    @NonNull
    public final SCImageView emptySelfAvatarIv;

    @NonNull
    public final NotoArabicStrokeTextView emptyTitleTv;

    /**
     * Takes the twenty views in the same order bind passes them. No argument is checked here, so a
     * direct caller must supply non-null views itself.
     */
    public ProfileCpRelationBinding(@NonNull ConstraintLayout rootView,
            @NonNull NotoArabicStrokeTextView boundDaysTv,
            @NonNull LinearLayout boundInfoLayout, @NonNull ImageView boundLinkIv,
            @NonNull SCImageView boundOtherAvatarIv, @NonNull SCImageView boundSelfAvatarIv,
            @NonNull NotoArabicStrokeTextView boundTitleTv, @NonNull ImageView cpBgIv,
            @NonNull ConstraintLayout cpBoundLayout, @NonNull Guideline cpContentGuideline,
            @NonNull ConstraintLayout cpEmptyLayout, @NonNull NotoArabicStrokeTextView cpTypeTv,
            @NonNull ImageView emptyAvatarIv, @NonNull LinearLayout emptyInfoLayout,
            @NonNull BubbleLayout emptyInviteBtn, @NonNull ImageView emptyLinkIv,
            @NonNull FrameLayout emptyOtherAvatarWrap, @NonNull ImageView emptyPlusIv,
            @NonNull SCImageView emptySelfAvatarIv, @NonNull NotoArabicStrokeTextView emptyTitleTv) {
        this.rootView = rootView;
        this.boundDaysTv = boundDaysTv;
        this.boundInfoLayout = boundInfoLayout;
        this.boundLinkIv = boundLinkIv;
        this.boundOtherAvatarIv = boundOtherAvatarIv;
        this.boundSelfAvatarIv = boundSelfAvatarIv;
        this.boundTitleTv = boundTitleTv;
        this.cpBgIv = cpBgIv;
        this.cpBoundLayout = cpBoundLayout;
        this.cpContentGuideline = cpContentGuideline;
        this.cpEmptyLayout = cpEmptyLayout;
        this.cpTypeTv = cpTypeTv;
        this.emptyAvatarIv = emptyAvatarIv;
        this.emptyInfoLayout = emptyInfoLayout;
        this.emptyInviteBtn = emptyInviteBtn;
        this.emptyLinkIv = emptyLinkIv;
        this.emptyOtherAvatarWrap = emptyOtherAvatarWrap;
        this.emptyPlusIv = emptyPlusIv;
        this.emptySelfAvatarIv = emptySelfAvatarIv;
        this.emptyTitleTv = emptyTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so the returned view is the ConstraintLayout root that bind
     * casts. When attachToParent is true, the parent must be non-null for addView.
     */
    @NonNull
    public static ProfileCpRelationBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_profile_cp_relation_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs nineteen lookups in field order, from bound_days_tv to empty_title_tv. A layout missing
     * both cp_bg_iv and empty_plus_iv reports cp_bg_iv, the earlier one.
     */
    @NonNull
    public static ProfileCpRelationBinding bind(@NonNull View rootView) {
        // On a missing child view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.bound_days_tv;
            // findChildViewById is generic, so the cast to the field's type happens at this
            // assignment. A view of another class under this id throws ClassCastException instead
            // of the missing-view error.
            NotoArabicStrokeTextView boundDaysTv = ViewBindings.findChildViewById(rootView, id);
            if (boundDaysTv == null) {
                break missingId;
            }

            id = R.id.bound_info_layout;
            LinearLayout boundInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (boundInfoLayout == null) {
                break missingId;
            }

            id = R.id.bound_link_iv;
            ImageView boundLinkIv = ViewBindings.findChildViewById(rootView, id);
            if (boundLinkIv == null) {
                break missingId;
            }

            id = R.id.bound_other_avatar_iv;
            SCImageView boundOtherAvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (boundOtherAvatarIv == null) {
                break missingId;
            }

            id = R.id.bound_self_avatar_iv;
            SCImageView boundSelfAvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (boundSelfAvatarIv == null) {
                break missingId;
            }

            id = R.id.bound_title_tv;
            NotoArabicStrokeTextView boundTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (boundTitleTv == null) {
                break missingId;
            }

            id = R.id.cp_bg_iv;
            ImageView cpBgIv = ViewBindings.findChildViewById(rootView, id);
            if (cpBgIv == null) {
                break missingId;
            }

            id = R.id.cp_bound_layout;
            ConstraintLayout cpBoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (cpBoundLayout == null) {
                break missingId;
            }

            id = R.id.cp_content_guideline;
            Guideline cpContentGuideline = ViewBindings.findChildViewById(rootView, id);
            if (cpContentGuideline == null) {
                break missingId;
            }

            id = R.id.cp_empty_layout;
            ConstraintLayout cpEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (cpEmptyLayout == null) {
                break missingId;
            }

            id = R.id.cp_type_tv;
            NotoArabicStrokeTextView cpTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (cpTypeTv == null) {
                break missingId;
            }

            id = R.id.empty_avatar_iv;
            ImageView emptyAvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (emptyAvatarIv == null) {
                break missingId;
            }

            id = R.id.empty_info_layout;
            LinearLayout emptyInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyInfoLayout == null) {
                break missingId;
            }

            id = R.id.empty_invite_btn;
            BubbleLayout emptyInviteBtn = ViewBindings.findChildViewById(rootView, id);
            if (emptyInviteBtn == null) {
                break missingId;
            }

            id = R.id.empty_link_iv;
            ImageView emptyLinkIv = ViewBindings.findChildViewById(rootView, id);
            if (emptyLinkIv == null) {
                break missingId;
            }

            id = R.id.empty_other_avatar_wrap;
            FrameLayout emptyOtherAvatarWrap = ViewBindings.findChildViewById(rootView, id);
            if (emptyOtherAvatarWrap == null) {
                break missingId;
            }

            id = R.id.empty_plus_iv;
            ImageView emptyPlusIv = ViewBindings.findChildViewById(rootView, id);
            if (emptyPlusIv == null) {
                break missingId;
            }

            id = R.id.empty_self_avatar_iv;
            SCImageView emptySelfAvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (emptySelfAvatarIv == null) {
                break missingId;
            }

            id = R.id.empty_title_tv;
            NotoArabicStrokeTextView emptyTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitleTv == null) {
                break missingId;
            }

            // The root is cast only after all nineteen children are found, so a wrong root type
            // shows up as ClassCastException only in a layout that has every child.
            return new ProfileCpRelationBinding((ConstraintLayout) rootView, boundDaysTv,
                    boundInfoLayout, boundLinkIv, boundOtherAvatarIv, boundSelfAvatarIv,
                    boundTitleTv, cpBgIv, cpBoundLayout, cpContentGuideline, cpEmptyLayout,
                    cpTypeTv, emptyAvatarIv, emptyInfoLayout, emptyInviteBtn, emptyLinkIv,
                    emptyOtherAvatarWrap, emptyPlusIv, emptySelfAvatarIv, emptyTitleTv);
        }
        // Reached only through a break, with id still holding the lookup that returned null.
        // getResourceName gives the package:type/entry form of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
