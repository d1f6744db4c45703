/*
 * Binds the drama collection list fragment layout: a back button, a tab strip, a ViewPager2 and a
 * nested binding for the status-bar area. inflate builds the layout and delegates to bind, which
 * resolves the four children in order and throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.live.honeylite.R;

public final class FragmentDramaCollectListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backIv;

  /**
   * Exposes a nested binding rather than a view; bind builds it from the view with id
   * status_bar_edge_view.
   */
  @NonNull
  public final RootFrameBinding statusBarEdge;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentDramaCollectListBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView backIv, @NonNull RootFrameBinding statusBarEdge,
      @NonNull SmartTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.backIv = backIv;
    this.statusBarEdge = statusBarEdge;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDramaCollectListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so it gets layout params from parent. It is added
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_drama_collect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaCollectListBinding bind(@NonNull View rootView) {
    // Look up each required child view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.drama_back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.status_bar_edge_view;
      // Looked up as a plain View because it is only used to build the nested binding on the next
      // step.
      View statusBarEdge = ViewBindings.findChildViewById(rootView, id);
      if (statusBarEdge == null) {
        break missingId;
      }
      RootFrameBinding binding_statusBarEdge = RootFrameBinding.bind(statusBarEdge);

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The tab strip and pager are handed over separately; nothing here links them, so that
      // wiring is left to the caller.
      return new FragmentDramaCollectListBinding((ConstraintLayout) rootView, backIv,
          binding_statusBarEdge, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
