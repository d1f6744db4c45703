/*
 * Gives typed access to the loading dialog's spinner image and text label. inflate creates the
 * layout detached, optionally adds it to a parent, and binds the new root. bind needs both
 * children present and a LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView loadingView;

    @NonNull
    public final TypeCompatTextView textView;

    public LoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView loadingView,
            @NonNull TypeCompatTextView textView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets parent supply layout params without attaching; a null parent is
        // allowed only when attachToParent is false.
        View root = inflater.inflate(R.layout.layout_loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. If loading_view is found but text_view is not, the
        // break leaves text_view's id for the error below.
        missingId: {
            id = R.id.loading_view;
            ImageView loadingView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TypeCompatTextView textView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root cast runs only after both children are found; a non-LinearLayout root
            // throws ClassCastException here.
            return new LoadingDialogBinding((LinearLayout) rootView, loadingView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
