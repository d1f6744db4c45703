/*
 * Gives typed access to the drama list screen: a barrier, four image views, a free-entrance view,
 * a tab strip, a title, a pager and a nested binding for the status-bar edge. inflate creates the
 * layout detached, optionally adds it to the parent, and passes the new root to bind. bind
 * resolves the ten required children in a fixed order and stops at the first one absent. Only
 * after every lookup succeeds does it cast the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.live.honeylite.R;
import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.drama.view.DramaFreeEntranceView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DramaListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final ImageView collectIv;

    @NonNull
    public final DramaFreeEntranceView freeEntranceView;

    @NonNull
    public final ImageView historyIv;

    @NonNull
    public final ImageView selectTopView;

    /**
     * This holds a RootFrameBinding built from the view with id status_bar_edge_view, not the raw
     * view, so callers reach that view through the nested binding.
     */
    @NonNull
    public final RootFrameBinding statusBarEdgeView;

    @NonNull
    public final SmartTabLayout tabLayout;

    @NonNull
    public final TypeCompatTextView titleTv;

    @NonNull
    public final ViewPager2 viewPager;

    public DramaListBinding(
                             @NonNull ConstraintLayout rootView, 
                             @NonNull Barrier barrier, 
                             @NonNull ImageView backIv, 
                             @NonNull ImageView collectIv, 
                             @NonNull DramaFreeEntranceView freeEntranceView, 
                             @NonNull ImageView historyIv, 
                             @NonNull ImageView selectTopView, 
                             @NonNull RootFrameBinding statusBarEdgeView, 
                             @NonNull SmartTabLayout tabLayout, 
                             @NonNull TypeCompatTextView titleTv, 
                             @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.backIv = backIv;
        this.collectIv = collectIv;
        this.freeEntranceView = freeEntranceView;
        this.historyIv = historyIv;
        this.selectTopView = selectTopView;
        this.statusBarEdgeView = statusBarEdgeView;
        this.tabLayout = tabLayout;
        this.titleTv = titleTv;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DramaListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                       boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout params from
        // parent without adding the view; attaching is then a separate, explicit step. parent may
        // be null only when attachToParent is false, because addView is called on it otherwise.
        View root = inflater.inflate(com.live.honeylite.R.layout.fragment_drama_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DramaListBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labeled block jumps straight to the throw, and id still holds
        // whichever lookup just failed. If drama_history_iv is missing, for instance, the barrier
        // and the first three views are found, and the error then names drama_history_iv.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.drama_back_iv;
            ImageView backIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.drama_collect_iv;
            ImageView collectIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (collectIv == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.drama_free_entrance_view;
            DramaFreeEntranceView freeEntranceView = (DramaFreeEntranceView) ViewBindings.findChildViewById(rootView, id);
            if (freeEntranceView == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.drama_history_iv;
            ImageView historyIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (historyIv == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.drama_select_top_view;
            ImageView selectTopView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (selectTopView == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.status_bar_edge_view;
            // This view is not cast to any type; it is passed to RootFrameBinding.bind only after
            // the null check, so that call never receives null.
            View statusBarEdgeView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarEdgeView == null) {
                break missingId;
            }
            // This runs before the last three lookups, so any exception raised inside
            // RootFrameBinding.bind propagates before tab_layout, title_tv or view_pager are
            // checked.
            RootFrameBinding binding_statusBarEdgeView = RootFrameBinding.bind(statusBarEdgeView);

            id = com.live.honeylite.R.id.tab_layout;
            SmartTabLayout tabLayout = (SmartTabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.title_tv;
            TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = com.live.honeylite.R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // This cast requires the layout root to be a ConstraintLayout. Any other root type
            // raises ClassCastException here, after all child lookups have already succeeded.
            return new DramaListBinding((ConstraintLayout) rootView, barrier, backIv, collectIv,
                    freeEntranceView, historyIv, selectTopView, binding_statusBarEdgeView, tabLayout,
                    titleTv, viewPager);
        }
        // Reached only through a break. The message carries the full resource name of the first id
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
