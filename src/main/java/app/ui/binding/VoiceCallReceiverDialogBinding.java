/*
 * Exposes the single recycler view inside the voice call receiver dialog layout, whose root is a
 * FrameLayout, through either inflate or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

/**
 * Binding class for the voice call receiver dialog layout.
 */
public final class VoiceCallReceiverDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView receiverCallRv;

    public VoiceCallReceiverDialogBinding(@NonNull FrameLayout rootView,
                                           @NonNull RecyclerView receiverCallRv) {
        this.rootView = rootView;
        this.receiverCallRv = receiverCallRv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached and adds the root to parent only when attachToParent is true, which then
     * requires parent to be non-null.
     */
    @NonNull
    public static VoiceCallReceiverDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_voice_call_receiver_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoiceCallReceiverDialogBinding bind(@NonNull View rootView) {
        // With one required child there is no labelled block; the single check throws at once with
        // the resource name of the missing id.
        int id = R.id.receiverCallRV;
        RecyclerView receiverCallRV = ViewBindings.findChildViewById(rootView, id);
        if (receiverCallRV == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a FrameLayout; any other root type throws ClassCastException here,
        // after the child was already found.
        return new VoiceCallReceiverDialogBinding((FrameLayout) rootView, receiverCallRV);
    }
}
