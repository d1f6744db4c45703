/*
 * Binds the fragment_profile_hobbies layout to typed fields for a next button, a tag flow layout
 * and a description text. inflate creates the tree and hands its root to bind. bind looks up each
 * child by id in a fixed order and builds the holder only when every child exists. Otherwise it
 * throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.flowlayout.TagFlowLayout;
import com.live.honeylite.R;

/**
 * 注册兴趣标签页 ViewBinding 类
 */
public final class ProfileHobbiesFragmentBinding implements ViewBinding {
    /**
     * The layout's root. bind casts it to ConstraintLayout and fails with ClassCastException if it
     * is of another type.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeCompatTextView hobbiesNextButton;

    /**
     * Looked up under R.id.registerHobbies, not under an id matching the field name. Use that id
     * when changing the layout.
     */
    @NonNull
    public final TagFlowLayout registerHobbiesFlow;

    /**
     * Found under R.id.register_hobbies_desc_tv, which is the last lookup. If it is missing, the
     * message names that id even though the earlier views were found.
     */
    @NonNull
    public final TypeCompatTextView descText;

    public ProfileHobbiesFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TypeCompatTextView hobbiesNextButton,
            @NonNull TagFlowLayout registerHobbiesFlow, @NonNull TypeCompatTextView descText) {
        this.rootView = rootView;
        this.hobbiesNextButton = hobbiesNextButton;
        this.registerHobbiesFlow = registerHobbiesFlow;
        this.descText = descText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileHobbiesFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent only supplies layout params. Attaching is done
        // explicitly below.
        View root = inflater.inflate(R.layout.fragment_profile_hobbies, parent, false);
        // parent is called directly here, so it must not be null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileHobbiesFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the latest looked-up id, so a break leaves the id of the absent view in it for
        // the error message.
        missingId: {
            id = R.id.hobbiesNextBtn;
            TypeCompatTextView hobbiesNextButton = ViewBindings.findChildViewById(rootView, id);
            if (hobbiesNextButton == null) {
                break missingId;
            }

            id = R.id.registerHobbies;
            TagFlowLayout registerHobbiesFlow = ViewBindings.findChildViewById(rootView, id);
            if (registerHobbiesFlow == null) {
                break missingId;
            }

            id = R.id.register_hobbies_desc_tv;
            TypeCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            return new ProfileHobbiesFragmentBinding((ConstraintLayout) rootView,
                    hobbiesNextButton, registerHobbiesFlow, descText);
        }
        // getResourceName turns the numeric id into its full name, for example
        // package:id/registerHobbies when the flow layout is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
