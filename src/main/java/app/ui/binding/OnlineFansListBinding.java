/*
 * Gives typed access to the online-fans list: a summon-fans button with title and description
 * labels, a recycler list and a stub for the empty state. inflate builds the layout detached,
 * optionally attaches it, and delegates to bind. bind checks five ids in order and fails on the
 * first absent one. It then casts the root to ConstraintLayout.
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

public final class OnlineFansListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TypeCompatTextView btnDescTv;

    @NonNull
    public final LinearLayout btnSummonFans;

    @NonNull
    public final TypeCompatTextView btnTitleTv;

    @NonNull
    public final RecyclerView scRecyclerView;

    /**
     * Holds the ViewStub itself. Once the stub is inflated and replaced in the hierarchy, this
     * field still refers to the stub, not to the view that took its place.
     */
    @NonNull
    public final ViewStub vsEmptyView;

    public OnlineFansListBinding(
                                  @NonNull ConstraintLayout rootView, 
                                  @NonNull TypeCompatTextView btnDescTv, 
                                  @NonNull LinearLayout btnSummonFans, 
                                  @NonNull TypeCompatTextView btnTitleTv, 
                                  @NonNull RecyclerView scRecyclerView, 
                                  @NonNull ViewStub vsEmptyView) {
        this.rootView = rootView;
        this.btnDescTv = btnDescTv;
        this.btnSummonFans = btnSummonFans;
        this.btnTitleTv = btnTitleTv;
        this.scRecyclerView = scRecyclerView;
        this.vsEmptyView = vsEmptyView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnlineFansListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                       boolean attachToParent) {
        // The parent is used for layout params only; the view is added to it below just when
        // attachToParent is true, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.fragment_online_fans_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnlineFansListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order, and id is updated before each one. If sc_recycler_view
        // is absent, the two labels and the button are found first, and the break then reports
        // sc_recycler_view.
        missingId: {
            id = R.id.btn_desc_tv;
            TypeCompatTextView btnDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnDescTv == null) {
                break missingId;
            }

            id = R.id.btn_summon_fans;
            LinearLayout btnSummonFans = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnSummonFans == null) {
                break missingId;
            }

            id = R.id.btn_title_tv;
            TypeCompatTextView btnTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnTitleTv == null) {
                break missingId;
            }

            id = R.id.sc_recycler_view;
            RecyclerView scRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (scRecyclerView == null) {
                break missingId;
            }

            id = R.id.vs_empty_view;
            // The stub is found by id like any other view, which works only while it has not yet
            // been inflated, since inflating removes it from the hierarchy.
            ViewStub vsEmptyView = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (vsEmptyView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast only after every child lookup
            // has passed.
            return new OnlineFansListBinding((ConstraintLayout) rootView, btnDescTv, btnSummonFans,
                    btnTitleTv, scRecyclerView, vsEmptyView);
        }
        // Only a break reaches this point; the exception text carries the full resource name of
        // the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
