/*
 * Gives typed access to the room member list: a member-count label, an invite group, a recycler
 * list and a stub for the empty state. inflate creates the layout detached, adds it to parent only
 * on request, and binds the new root. bind resolves the four children in order and stops at the
 * first missing one. It then casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomMemberListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeCompatTextView memberCountView;

    @NonNull
    public final LinearLayout memberInviteView;

    @NonNull
    public final RecyclerView scRecyclerView;

    /**
     * This is the ViewStub as found at bind time. After the stub is inflated it is removed from
     * the hierarchy, but this reference does not change.
     */
    @NonNull
    public final ViewStub vsEmptyView;

    public RoomMemberListBinding(
                                  @NonNull ConstraintLayout rootView, 
                                  @NonNull TypeCompatTextView memberCountView, 
                                  @NonNull LinearLayout memberInviteView, 
                                  @NonNull RecyclerView scRecyclerView, 
                                  @NonNull ViewStub vsEmptyView) {
        this.rootView = rootView;
        this.memberCountView = memberCountView;
        this.memberInviteView = memberInviteView;
        this.scRecyclerView = scRecyclerView;
        this.vsEmptyView = vsEmptyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomMemberListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                       boolean attachToParent) {
        // Inflating with attachToRoot false means parent only shapes layout params. When
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_room_member_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomMemberListBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first records its id, so a break leaves the failing one in id. For example,
        // if member_invite_view is absent, the error names it without sc_recycler_view ever being
        // checked.
        missingId: {
            id = R.id.member_count_view;
            TypeCompatTextView memberCountView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (memberCountView == null) {
                break missingId;
            }

            id = R.id.member_invite_view;
            LinearLayout memberInviteView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (memberInviteView == null) {
                break missingId;
            }

            id = R.id.sc_recycler_view;
            RecyclerView scRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (scRecyclerView == null) {
                break missingId;
            }

            id = R.id.vs_empty_view;
            ViewStub vsEmptyView = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (vsEmptyView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; this cast runs only after all four children
            // were found.
            return new RoomMemberListBinding((ConstraintLayout) rootView, memberCountView,
                    memberInviteView, scRecyclerView, vsEmptyView);
        }
        // The exception message ends with the full resource name of the first absent id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
