/*
 * Holds typed references to the views of the dialog_bind_phone_reward_layout layout, so callers
 * don't repeat id lookups. inflate builds the view tree from the layout resource and can add it to
 * a parent, then hands the root to bind. bind resolves eight child views by id and throws a
 * NullPointerException naming the first id it cannot find. The result cannot change after
 * construction: every field is final and set once in the constructor. The layout root must be a
 * ConstraintLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/** View binding for {@code dialog_bind_phone_reward_layout.xml}. */
public final class BindPhoneRewardBinding implements ViewBinding {

    /**
     * Root of the inflated tree and the object getRoot returns, so showing it shows every child
     * field below.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Bound from R.id.btn_tv. Like every child field here, it is non-null once bind returns,
     * because bind throws rather than pass null on.
     */
    @NonNull
    public final TypeCompatTextView btnText;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final LinearLayout dividerView;

    @NonNull
    public final ImageView imageIcon;

    /**
     * Declared as TypeCompatTextView, so the layout entry for online_count_tv must be that class
     * or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TypeCompatTextView onlineCountText;

    /**
     * Bound from R.id.recycler_view. This binding only stores the reference and does not set an
     * adapter or layout manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TypeCompatTextView subtitleText;

    @NonNull
    public final TypeCompatTextView titleText;

    /**
     * Stores the given views without checking them. Only bind performs the lookups and null
     * checks, so building the object directly bypasses them.
     */
    public BindPhoneRewardBinding(
            @NonNull ConstraintLayout root,
            @NonNull TypeCompatTextView btnText,
            @NonNull ImageView closeIcon,
            @NonNull LinearLayout dividerView,
            @NonNull ImageView imageIcon,
            @NonNull TypeCompatTextView onlineCountText,
            @NonNull RecyclerView recyclerView,
            @NonNull TypeCompatTextView subtitleText,
            @NonNull TypeCompatTextView titleText) {
        this.root = root;
        this.btnText = btnText;
        this.closeIcon = closeIcon;
        this.dividerView = dividerView;
        this.imageIcon = imageIcon;
        this.onlineCountText = onlineCountText;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BindPhoneRewardBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the inflated root itself is returned, not the
        // parent. Passing parent still lets the inflater build layout params for the root from the
        // layout's attributes.
        final android.view.View root = inflater.inflate(R.layout.dialog_bind_phone_reward_layout, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        // With false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BindPhoneRewardBinding bind(@NonNull android.view.View rootView) {
        // id is reassigned before each lookup so the exception message names the view that failed.
        // The checks run in this fixed order, so if btn_tv and title_tv were both missing, only
        // btn_tv would be reported.
        int id = R.id.btn_tv;
        final TypeCompatTextView btnText = ViewBindings.findChildViewById(rootView, R.id.btn_tv);
        if (btnText == null) {
            // getResourceName returns the full package:type/entry name of the id, so the message
            // points at the exact layout entry that is missing.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.close_iv;
        final ImageView closeIcon = ViewBindings.findChildViewById(rootView, R.id.close_iv);
        if (closeIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.divider_view;
        final LinearLayout dividerView = ViewBindings.findChildViewById(rootView, R.id.divider_view);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.image_iv;
        final ImageView imageIcon = ViewBindings.findChildViewById(rootView, R.id.image_iv);
        if (imageIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.online_count_tv;
        final TypeCompatTextView onlineCountText = ViewBindings.findChildViewById(rootView, R.id.online_count_tv);
        if (onlineCountText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.recycler_view;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.subtitle_tv;
        final TypeCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_tv);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.title_tv;
        final TypeCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_tv);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The cast needs the layout root to be a ConstraintLayout. Any other root type throws
        // ClassCastException here, after all eight lookups have already succeeded.
        return new BindPhoneRewardBinding(
                (ConstraintLayout) rootView,
                btnText,
                closeIcon,
                dividerView,
                imageIcon,
                onlineCountText,
                recyclerView,
                subtitleText,
                titleText);
    }
}
