/*
 * Binds dialog_selected_music, a RelativeLayout root with six required children: three text views,
 * a back image, an EmptyView and the music RecyclerView. inflate creates the tree against parent,
 * attaches it only on request, and calls bind. bind looks up the six ids in a fixed order and
 * returns a binding only when every one resolves; otherwise it throws, naming the first absent id.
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
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectedMusicBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TypeCompatTextView addBottomAllView;

    @NonNull
    public final TypeCompatTextView addView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final TypeCompatTextView localView;

    @NonNull
    public final RecyclerView musicRecyclerView;

    /**
     * Three parameters share the TypeCompatTextView type, so mixing up addBottomAllView, addView
     * and localView still compiles; callers must keep bind's order.
     */
    public SelectedMusicBinding(@NonNull RelativeLayout root,
            @NonNull TypeCompatTextView addBottomAllView, @NonNull TypeCompatTextView addView,
            @NonNull ImageView backIv, @NonNull EmptyView emptyView,
            @NonNull TypeCompatTextView localView, @NonNull RecyclerView musicRecyclerView) {
        this.root = root;
        this.addBottomAllView = addBottomAllView;
        this.addView = addView;
        this.backIv = backIv;
        this.emptyView = emptyView;
        this.localView = localView;
        this.musicRecyclerView = musicRecyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectedMusicBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false so that a single path can bind the root and optionally
        // add it. Letting the inflater attach as well would make the addView below fail, because
        // the root would already have a parent.
        View root = inflater.inflate(R.layout.dialog_selected_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectedMusicBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookup order is add_bottom_all_view, add_view, back_iv, empty_view, local_view,
        // music_recyclerview; when several are missing, only the earliest in this order is
        // reported.
        missingId: {
            id = R.id.add_bottom_all_view;
            TypeCompatTextView addBottomAllView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (addBottomAllView == null) {
                break missingId;
            }

            id = R.id.add_view;
            TypeCompatTextView addView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (addView == null) {
                break missingId;
            }

            id = R.id.back_iv;
            ImageView backIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.local_view;
            TypeCompatTextView localView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (localView == null) {
                break missingId;
            }

            // The id is music_recyclerview, with no underscore before view, while the field is
            // musicRecyclerView.
            id = R.id.music_recyclerview;
            RecyclerView musicRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (musicRecyclerView == null) {
                break missingId;
            }

            return new SelectedMusicBinding((RelativeLayout) rootView, addBottomAllView, addView,
                    backIv, emptyView, localView, musicRecyclerView);
        }
        // The int id is resolved back to its resource name so the message reads as the layout
        // entry; for example, it ends in id/back_iv when back_iv is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
