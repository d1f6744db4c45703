/*
 * Holds typed references to the views of the dialog_add_music layout so callers can reach them
 * without their own id lookups. inflate builds the layout, optionally attaches it, and hands the
 * root to bind. bind looks up five required children by id and either returns a binding holding
 * all of them or throws, naming the first id it could not find. Every field is final and set once
 * in the constructor, so a binding never changes after it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddMusicDialogBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it receives to RelativeLayout, so the
     * layout's top view must be one.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TypeCompatTextView addAllText;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final TypeCompatTextView localText;

    @NonNull
    public final RecyclerView musicRecyclerView;

    @NonNull
    public final TypeCompatTextView scanText;

    /**
     * Takes views that bind has already checked for null and does no checks of its own.
     */
    public AddMusicDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull TypeCompatTextView addAllText, @NonNull ImageView backImage,
            @NonNull TypeCompatTextView localText, @NonNull RecyclerView musicRecyclerView,
            @NonNull TypeCompatTextView scanText) {
        this.rootView = rootView;
        this.addAllText = addAllText;
        this.backImage = backImage;
        this.localText = localText;
        this.musicRecyclerView = musicRecyclerView;
        this.scanText = scanText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddMusicDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false means parent, when given, only supplies layout
        // parameters, and the call returns the layout's own root. When attachToParent is true,
        // addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_add_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddMusicDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so after any break the id variable holds the
        // view that was missing. The lookups run in the order written and stop at the first
        // failure.
        missingId: {
            id = R.id.add_all_view;
            TypeCompatTextView addAllText = ViewBindings.findChildViewById(rootView, id);
            if (addAllText == null) {
                break missingId;
            }

            id = R.id.back_view;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.local_view;
            TypeCompatTextView localText = ViewBindings.findChildViewById(rootView, id);
            if (localText == null) {
                break missingId;
            }

            id = R.id.music_recyclerview;
            RecyclerView musicRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (musicRecyclerView == null) {
                break missingId;
            }

            id = R.id.scan_view;
            TypeCompatTextView scanText = ViewBindings.findChildViewById(rootView, id);
            if (scanText == null) {
                break missingId;
            }

            return new AddMusicDialogBinding((RelativeLayout) rootView, addAllText, backImage,
                    localText, musicRecyclerView, scanText);
        }
        // getResourceName turns the numeric id into its full resource name for the message; for
        // example, a missing scan view is reported by its scan_view entry rather than by a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
