/*
 * Binds the video subtitle select dialog layout, a LinearLayout root with one RecyclerView under
 * recycler_view. inflate builds the tree detached, and bind checks for the list, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class VideoSubtitleSelectBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public VideoSubtitleSelectBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Attaching is done by addView after inflating with false, so the returned root is the
     * LinearLayout itself. parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static VideoSubtitleSelectBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_video_subtitle_select_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSubtitleSelectBinding bind(@NonNull View rootView) {
        // On a missing child view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The list is looked up among the root's children. The root itself is cast to
            // LinearLayout, and the cast throws ClassCastException for any other type.
            return new VideoSubtitleSelectBinding((LinearLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
