/*
 * Binds the open-notification dialog layout to typed references. These are a background view, a
 * close icon, title and description texts, the open action and a top view. inflate builds the tree
 * from dialog_open_notification and passes its root to bind. bind finds all six by id in order and
 * builds the binding only if every one exists. Otherwise it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.RTLTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OpenNotificationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Kept as plain View, so callers get no widget-specific methods from it; the lookup below
     * needs no cast.
     */
    @NonNull
    public final View backgroundView;

    @NonNull
    public final ImageView closeView;

    @NonNull
    public final TypeCompatTextView descTv;

    @NonNull
    public final TypeCompatTextView openNotificationView;

    @NonNull
    public final TypeCompatTextView titleTv;

    /**
     * Declared as RTLTextView although the id is top_iv; the lookup casts to RTLTextView, so the
     * layout must use that class for this id.
     */
    @NonNull
    public final RTLTextView topIv;

    public OpenNotificationBinding(@NonNull ConstraintLayout rootView,
            @NonNull View backgroundView, @NonNull ImageView closeView,
            @NonNull TypeCompatTextView descTv, @NonNull TypeCompatTextView openNotificationView,
            @NonNull TypeCompatTextView titleTv, @NonNull RTLTextView topIv) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.closeView = closeView;
        this.descTv = descTv;
        this.openNotificationView = openNotificationView;
        this.titleTv = titleTv;
        this.topIv = topIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OpenNotificationBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the dialog layout's root; if
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.dialog_open_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OpenNotificationBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.background_view;
            // With no cast, any view class under background_view passes; only its absence makes
            // this step fail.
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.closeView;
            ImageView closeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }

            id = R.id.desc_tv;
            TypeCompatTextView descTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (descTv == null) {
                break missingId;
            }

            id = R.id.openNotificationView;
            TypeCompatTextView openNotificationView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (openNotificationView == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.top_iv;
            RTLTextView topIv = (RTLTextView) ViewBindings.findChildViewById(rootView, id);
            if (topIv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed; a different class
            // throws ClassCastException after all six lookups pass.
            return new OpenNotificationBinding((ConstraintLayout) rootView, backgroundView,
                    closeView, descTv, openNotificationView, titleTv, topIv);
        }
        // getResourceName turns the id left from the failed step into its declared name, so the
        // message names the exact view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
