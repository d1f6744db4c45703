/*
 * Holds typed references to seven child views of activity_group_detail and its ConstraintLayout
 * root. The one-argument inflate produces a tree with no parent. The three-argument form can
 * attach the tree to a given parent. Both end in bind, which looks up each child by id in a fixed
 * order and throws a NullPointerException naming the first id not found. After that it casts the
 * root and builds the object, whose fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.group.view.GroupMemberView;
import com.live.honey.view.itemcontainer.SingleItemContainer;
import com.live.honeylite.R;

/** View binding for {@code activity_group_detail.xml}. */
public final class GroupDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Declared as the project's SingleItemContainer type, so the changeMuteView layout entry must
     * be that class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SingleItemContainer changeMuteView;

    @NonNull
    public final SingleItemContainer changeNameView;

    @NonNull
    public final TypeCompatTextView descTv;

    @NonNull
    public final TypeCompatTextView dissolveTv;

    /**
     * Bound from R.id.groupMemberView and typed as GroupMemberView. The same type rule applies: a
     * layout entry of another class fails at the assignment in bind.
     */
    @NonNull
    public final GroupMemberView groupMemberView;

    /**
     * Looked up under its own id, separately from groupMemberView, so a change to either id in the
     * layout needs only its own lookup updated.
     */
    @NonNull
    public final RelativeLayout groupMemberViewFrame;

    @NonNull
    public final ImageView switchMute;

    /**
     * Assigns the parameters in order without validation. The non-null guarantee comes only from
     * bind.
     */
    public GroupDetailBinding(
            @NonNull ConstraintLayout root,
            @NonNull SingleItemContainer changeMuteView,
            @NonNull SingleItemContainer changeNameView,
            @NonNull TypeCompatTextView descTv,
            @NonNull TypeCompatTextView dissolveTv,
            @NonNull GroupMemberView groupMemberView,
            @NonNull RelativeLayout groupMemberViewFrame,
            @NonNull ImageView switchMute) {
        this.root = root;
        this.changeMuteView = changeMuteView;
        this.changeNameView = changeNameView;
        this.descTv = descTv;
        this.dissolveTv = dissolveTv;
        this.groupMemberView = groupMemberView;
        this.groupMemberViewFrame = groupMemberViewFrame;
        this.switchMute = switchMute;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root gets no layout params
        // from a parent and is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupDetailBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never asks the inflater to attach, so the return value is always the layout root that
        // bind expects, not the parent.
        final android.view.View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupDetailBinding bind(@NonNull android.view.View rootView) {
        // Each lookup first records its id so the exception names the missing view. The order of
        // the checks decides which id is reported when several are absent.
        int id = R.id.changeMuteView;
        final SingleItemContainer changeMuteView = ViewBindings.findChildViewById(rootView, R.id.changeMuteView);
        if (changeMuteView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.changeNameView;
        final SingleItemContainer changeNameView = ViewBindings.findChildViewById(rootView, R.id.changeNameView);
        if (changeNameView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.descTv;
        final TypeCompatTextView descTv = ViewBindings.findChildViewById(rootView, R.id.descTv);
        if (descTv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.dissolveTv;
        final TypeCompatTextView dissolveTv = ViewBindings.findChildViewById(rootView, R.id.dissolveTv);
        if (dissolveTv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.groupMemberView;
        final GroupMemberView groupMemberView = ViewBindings.findChildViewById(rootView, R.id.groupMemberView);
        if (groupMemberView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.groupMemberViewFrame;
        final RelativeLayout groupMemberViewFrame = ViewBindings.findChildViewById(rootView, R.id.groupMemberViewFrame);
        if (groupMemberViewFrame == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.switchMute;
        final ImageView switchMute = ViewBindings.findChildViewById(rootView, R.id.switchMute);
        if (switchMute == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Requires the layout root to be a ConstraintLayout. Otherwise this cast throws
        // ClassCastException after the seven lookups.
        return new GroupDetailBinding(
                (ConstraintLayout) rootView,
                changeMuteView,
                changeNameView,
                descTv,
                dissolveTv,
                groupMemberView,
                groupMemberViewFrame,
                switchMute);
    }
}
