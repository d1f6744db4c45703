/*
 * Gives typed access to the six required child views of dialog_pay_remind_layout under a
 * ConstraintLayout root. inflate creates the layout, leaves attaching to an explicit addView, and
 * then delegates to bind. bind resolves each id in turn and builds the binding only when all six
 * are present. A missing view stops binding with a NullPointerException that carries that view's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayRemindDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final TypeCompatTextView btnText;

    /**
     * Resolved from R.id.imageView, a different view from bgImage (bg_iv), although both are
     * ImageViews.
     */
    @NonNull
    public final ImageView image;

    @NonNull
    public final TypeCompatTextView imageTagText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TypeCompatTextView titleText;

    /**
     * Two ImageViews and three TypeCompatTextViews sit among the parameters, so swapped arguments
     * still compile. The order must match the call at the end of bind.
     */
    public PayRemindDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
            @NonNull TypeCompatTextView btnText, @NonNull ImageView image,
            @NonNull TypeCompatTextView imageTagText, @NonNull RecyclerView recyclerView,
            @NonNull TypeCompatTextView titleText) {
        this.rootView = rootView;
        this.bgImage = bgImage;
        this.btnText = btnText;
        this.image = image;
        this.imageTagText = imageTagText;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayRemindDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, because addView is then called on
        // it.
        View root = inflater.inflate(R.layout.dialog_pay_remind_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayRemindDialogBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in field order: bg_iv, btn_tv, imageView, imageview_tag_tv,
        // recyclerView_text, title_tv. If both btn_tv and title_tv were absent, the error would
        // name btn_tv, because the first break wins.
        missingId: {
            id = R.id.bg_iv;
            ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.btn_tv;
            TypeCompatTextView btnText = ViewBindings.findChildViewById(rootView, id);
            if (btnText == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageview_tag_tv;
            TypeCompatTextView imageTagText = ViewBindings.findChildViewById(rootView, id);
            if (imageTagText == null) {
                break missingId;
            }

            id = R.id.recyclerView_text;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TypeCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast happens only after every child is found, so a root that is not a
            // ConstraintLayout fails with ClassCastException rather than with the missing-view
            // message.
            return new PayRemindDialogBinding((ConstraintLayout) rootView, bgImage, btnText, image,
                    imageTagText, recyclerView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
