/*
 * Wraps layout_voice_call_craystal, a LinearLayout root with a count switcher, a RecyclerView and
 * a refresh icon inside its own LinearLayout. inflate creates the tree, can add it to a parent and
 * calls bind. bind looks up four children by id in a fixed order, throws NullPointerException
 * naming the first one missing, then casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.anim.AnimatedTextSwitcherView;
import com.live.honeylite.R;

/** View binding for {@code layout_voice_call_craystal.xml}. */
public final class VoiceCallCrystalBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Declared as the library's AnimatedTextSwitcherView, so the crystal_count_tv entry must be
     * that class or a subclass, or the assignment throws ClassCastException.
     */
    @NonNull
    public final AnimatedTextSwitcherView crystalCountText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * refreshCrystalIcon and refreshCrystalView are looked up under separate ids and kept as
     * separate fields, even if one lies inside the other in the layout.
     */
    @NonNull
    public final ImageView refreshCrystalIcon;

    @NonNull
    public final LinearLayout refreshCrystalView;

    /**
     * Assigns the fields without validation. Only bind checks the views.
     */
    public VoiceCallCrystalBinding(
            @NonNull LinearLayout root,
            @NonNull AnimatedTextSwitcherView crystalCountText,
            @NonNull RecyclerView recyclerView,
            @NonNull ImageView refreshCrystalIcon,
            @NonNull LinearLayout refreshCrystalView) {
        this.root = root;
        this.crystalCountText = crystalCountText;
        this.recyclerView = recyclerView;
        this.refreshCrystalIcon = refreshCrystalIcon;
        this.refreshCrystalView = refreshCrystalView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static VoiceCallCrystalBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final android.view.View root = inflater.inflate(R.layout.layout_voice_call_craystal, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoiceCallCrystalBinding bind(@NonNull android.view.View rootView) {
        // id tracks the current lookup so getResourceName in the message reports the view that was
        // missing.
        int id = R.id.crystal_count_tv;
        final AnimatedTextSwitcherView crystalCountText = ViewBindings.findChildViewById(rootView, R.id.crystal_count_tv);
        if (crystalCountText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // This id is camelCase while the others use snake_case. The lookup works only if it
        // matches the layout exactly.
        id = R.id.recyclerView;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.refresh_voice_call_crystal_iv;
        final ImageView refreshCrystalIcon = ViewBindings.findChildViewById(rootView, R.id.refresh_voice_call_crystal_iv);
        if (refreshCrystalIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.refresh_voice_call_crystal_view;
        final LinearLayout refreshCrystalView = ViewBindings.findChildViewById(rootView, R.id.refresh_voice_call_crystal_view);
        if (refreshCrystalView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Throws ClassCastException if the layout root is not a LinearLayout, after all four
        // lookups have passed.
        return new VoiceCallCrystalBinding(
                (LinearLayout) rootView,
                crystalCountText,
                recyclerView,
                refreshCrystalIcon,
                refreshCrystalView);
    }
}
