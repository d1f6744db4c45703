/*
 * Holds typed references to the views of the drama anthology dialog layout. inflate builds the
 * view tree without attaching it, adds it to a parent when asked, and then hands the root to bind.
 * bind looks up each required child by id in a fixed order and builds the holder only when every
 * lookup succeeds. Otherwise the first id not found is turned into its resource name and thrown in
 * a NullPointerException. The root must be a CoordinatorLayout, and that one object fills both
 * rootView and coordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elmelin.hiui.textview.CollapsibleTextView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class DramaAnthologyDialogBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * This is the same object as rootView. bind fills it by casting the root, not by an id lookup.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final RecyclerView dramaAnthologyRv;

    @NonNull
    public final CollapsibleTextView dramaDescTv;

    @NonNull
    public final TypeCompatTextView dramaLabelTv;

    @NonNull
    public final TypeCompatTextView dramaNumberOfEpisodesTv;

    @NonNull
    public final ImageView dramaPosterIv;

    @NonNull
    public final TypeCompatTextView dramaTagTv;

    @NonNull
    public final TypeCompatTextView dramaTitleTv;

    @NonNull
    public final View topView;

    /**
     * Stores the views as given without checking them. bind checks that each view is present
     * before it calls this constructor.
     */
    public DramaAnthologyDialogBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull RecyclerView dramaAnthologyRv, @NonNull CollapsibleTextView dramaDescTv,
            @NonNull TypeCompatTextView dramaLabelTv,
            @NonNull TypeCompatTextView dramaNumberOfEpisodesTv, @NonNull ImageView dramaPosterIv,
            @NonNull TypeCompatTextView dramaTagTv, @NonNull TypeCompatTextView dramaTitleTv,
            @NonNull View topView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.dramaAnthologyRv = dramaAnthologyRv;
        this.dramaDescTv = dramaDescTv;
        this.dramaLabelTv = dramaLabelTv;
        this.dramaNumberOfEpisodesTv = dramaNumberOfEpisodesTv;
        this.dramaPosterIv = dramaPosterIv;
        this.dramaTagTv = dramaTagTv;
        this.dramaTitleTv = dramaTitleTv;
        this.topView = topView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attaching off so the call returns the layout's own root, which bind then
     * casts, while parent still supplies layout params. When attachToParent is true, parent must
     * not be null because addView is called on it.
     */
    @NonNull
    public static DramaAnthologyDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_drama_anthology_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in field order, so a layout missing both drama_desc_tv and top_view reports
     * drama_desc_tv only. findChildViewById searches the root's children, not the root itself.
     */
    @NonNull
    public static DramaAnthologyDialogBinding bind(@NonNull View rootView) {
        // On a missing child view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // The cast comes after the app bar check, so a missing app bar is reported before a
            // root of the wrong type, which throws ClassCastException here.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.drama_anthology_rv;
            RecyclerView dramaAnthologyRv = ViewBindings.findChildViewById(rootView, id);
            if (dramaAnthologyRv == null) {
                break missingId;
            }

            id = R.id.drama_desc_tv;
            CollapsibleTextView dramaDescTv = ViewBindings.findChildViewById(rootView, id);
            if (dramaDescTv == null) {
                break missingId;
            }

            id = R.id.drama_label_tv;
            TypeCompatTextView dramaLabelTv = ViewBindings.findChildViewById(rootView, id);
            if (dramaLabelTv == null) {
                break missingId;
            }

            id = R.id.drama_number_of_episodes_tv;
            TypeCompatTextView dramaNumberOfEpisodesTv = ViewBindings.findChildViewById(rootView, id);
            if (dramaNumberOfEpisodesTv == null) {
                break missingId;
            }

            id = R.id.drama_poster_iv;
            ImageView dramaPosterIv = ViewBindings.findChildViewById(rootView, id);
            if (dramaPosterIv == null) {
                break missingId;
            }

            id = R.id.drama_tag_tv;
            TypeCompatTextView dramaTagTv = ViewBindings.findChildViewById(rootView, id);
            if (dramaTagTv == null) {
                break missingId;
            }

            id = R.id.drama_title_tv;
            TypeCompatTextView dramaTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (dramaTitleTv == null) {
                break missingId;
            }

            id = R.id.top_view;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            // The root is cast once more for rootView, so both fields point at the same
            // CoordinatorLayout.
            return new DramaAnthologyDialogBinding((CoordinatorLayout) rootView, appBarLayout,
                    coordinatorLayout, dramaAnthologyRv, dramaDescTv, dramaLabelTv,
                    dramaNumberOfEpisodesTv, dramaPosterIv, dramaTagTv, dramaTitleTv, topView);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows which view was absent rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
