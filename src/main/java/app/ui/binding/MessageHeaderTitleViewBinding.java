/*
 * Inflates the layout_message_header_title_view layout directly into a parent supplied by the
 * caller and binds to that parent. The binding's root is therefore the caller's container, not a
 * view of its own. bind looks up six named children under that root and builds the binding only
 * when all of them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class MessageHeaderTitleViewBinding implements ViewBinding {
    /**
     * This holds the parent passed to inflate, or the view given to bind. It is typed as a plain
     * View because the layout has no root element of its own.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TypeCompatTextView greetFoldSwitchEntranceUnreadCountTv;

    @NonNull
    public final LinearLayout greetFoldSwitchEntranceView;

    @NonNull
    public final ImageView greetFoldSwitchSetEntranceIv;

    @NonNull
    public final ImageView greetFoldTagIv;

    @NonNull
    public final TypeCompatTextView greetFoldTitleTv;

    public MessageHeaderTitleViewBinding(@NonNull View rootView, @NonNull View dividerView, @NonNull TypeCompatTextView greetFoldSwitchEntranceUnreadCountTv, @NonNull LinearLayout greetFoldSwitchEntranceView, @NonNull ImageView greetFoldSwitchSetEntranceIv, @NonNull ImageView greetFoldTagIv, @NonNull TypeCompatTextView greetFoldTitleTv) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.greetFoldSwitchEntranceUnreadCountTv = greetFoldSwitchEntranceUnreadCountTv;
        this.greetFoldSwitchEntranceView = greetFoldSwitchEntranceView;
        this.greetFoldSwitchSetEntranceIv = greetFoldSwitchSetEntranceIv;
        this.greetFoldTagIv = greetFoldTagIv;
        this.greetFoldTitleTv = greetFoldTitleTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A parent is required, and the layout is always attached to it. This binding has no detached
     * inflate form.
     */
    @NonNull
    public static MessageHeaderTitleViewBinding inflate(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {
        // @NonNull is not checked at run time. This explicit check fails with the message "parent"
        // before anything is inflated into a null container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the layout's children to parent,
        // and the returned view is ignored. Calling this twice on the same parent adds a second
        // set of children.
        inflater.inflate(R.layout.layout_message_header_title_view, parent);
        // bind searches the parent's children, so it finds the views just added. Any other view in
        // parent with one of these ids may be found instead, depending on child order.
        return bind(parent);
    }

    @NonNull
    public static MessageHeaderTitleViewBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, after a break, it names the first view found
        // missing.
        missingId: {
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.greet_fold_switch_entrance_unread_count_tv;
            TypeCompatTextView greetFoldSwitchEntranceUnreadCountTv = ViewBindings.findChildViewById(rootView, id);
            if (greetFoldSwitchEntranceUnreadCountTv == null) {
                break missingId;
            }

            id = R.id.greet_fold_switch_entrance_view;
            LinearLayout greetFoldSwitchEntranceView = ViewBindings.findChildViewById(rootView, id);
            if (greetFoldSwitchEntranceView == null) {
                break missingId;
            }

            id = R.id.greet_fold_switch_set_entrance_iv;
            ImageView greetFoldSwitchSetEntranceIv = ViewBindings.findChildViewById(rootView, id);
            if (greetFoldSwitchSetEntranceIv == null) {
                break missingId;
            }

            id = R.id.greet_fold_tag_iv;
            ImageView greetFoldTagIv = ViewBindings.findChildViewById(rootView, id);
            if (greetFoldTagIv == null) {
                break missingId;
            }

            id = R.id.greet_fold_title_tv;
            TypeCompatTextView greetFoldTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (greetFoldTitleTv == null) {
                break missingId;
            }

            // No cast is needed because rootView is kept as a plain View, so any container type
            // can serve as the root.
            return new MessageHeaderTitleViewBinding(rootView, dividerView, greetFoldSwitchEntranceUnreadCountTv, greetFoldSwitchEntranceView, greetFoldSwitchSetEntranceIv, greetFoldTagIv, greetFoldTitleTv);
        }
        // The failing id is turned into its package:type/entry name for the exception message, for
        // example one ending in :id/divider_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
