/*
 * Binds the fragment_voice_call_receiver layout, including one nested binding. The view found
 * under bottom_layout is passed to CallControlBinding.bind and stored as bottomLayout instead of
 * as the raw view. inflate builds the tree detached and gives its root to bind, which looks up
 * four IDs in order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class VoiceCallReceiverBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView avatarBlueBgIv;

    /**
     * Holds the nested binding rather than a View; the view found under bottom_layout is not kept
     * in a field of its own.
     */
    @NonNull
    public final CallControlBinding bottomLayout;

    @NonNull
    public final RelativeLayout callReadyLayout;

    @NonNull
    public final ViewStub callingViewStub;

    public VoiceCallReceiverBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView avatarBlueBgIv,
            @NonNull CallControlBinding bottomLayout,
            @NonNull RelativeLayout callReadyLayout,
            @NonNull ViewStub callingViewStub) {
        this.rootView = rootView;
        this.avatarBlueBgIv = avatarBlueBgIv;
        this.bottomLayout = bottomLayout;
        this.callReadyLayout = callReadyLayout;
        this.callingViewStub = callingViewStub;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoiceCallReceiverBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.avatar_blue_bg_iv;
            ImageView avatarBlueBgIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarBlueBgIv != null) {
                id = R.id.bottom_layout;
                View bottomLayout = ViewBindings.findChildViewById(rootView, id);
                if (bottomLayout != null) {
                    // Runs as soon as bottom_layout is found and before the remaining lookups, so
                    // whatever this call does when its own views are missing happens before
                    // call_ready_layout is checked.
                    CallControlBinding bottomLayoutBinding = CallControlBinding.bind(bottomLayout);
                    id = R.id.call_ready_layout;
                    RelativeLayout callReadyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (callReadyLayout != null) {
                        id = R.id.calling_viewstub;
                        ViewStub callingViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                        if (callingViewStub != null) {
                            // The root is cast to RelativeLayout only here, after all lookups; a
                            // root of another class throws ClassCastException.
                            return new VoiceCallReceiverBinding((RelativeLayout) rootView, avatarBlueBgIv, bottomLayoutBinding, callReadyLayout, callingViewStub);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }

    @NonNull
    public static VoiceCallReceiverBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout root. With attachToParent true
        // and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_voice_call_receiver, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
