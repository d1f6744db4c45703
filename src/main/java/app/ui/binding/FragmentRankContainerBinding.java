/*
 * Binds the rank container layout, whose root is a RelativeLayout, to typed fields for its image
 * views, pager, tab strip and status-bar area. inflate builds the view tree and hands it to bind.
 * bind finds each required child by id in a fixed order, stops at the first one missing and
 * reports it by resource name; otherwise it returns an instance. The status-bar area is not kept
 * as a raw view: once found, it is wrapped in its own StatusBarEdgeBinding, so this binding holds
 * a nested binding alongside plain views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.live.honeylite.R;

public final class FragmentRankContainerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final ImageView rankActivityIv;

  @NonNull
  public final ViewPager2 rankViewpager;

  @NonNull
  public final View slideTabBgGradientView;

  @NonNull
  public final SmartTabLayout slideTabLayout;

  @NonNull
  public final RelativeLayout slideTabLayoutView;

  /**
   * This is the nested binding for the status-bar area, built from the view found under
   * status_bar_edge_view rather than storing that view itself.
   */
  @NonNull
  public final StatusBarEdgeBinding statusBarEdgeView;

  public FragmentRankContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundIv, @NonNull ImageView rankActivityIv,
      @NonNull ViewPager2 rankViewpager, @NonNull View slideTabBgGradientView,
      @NonNull SmartTabLayout slideTabLayout, @NonNull RelativeLayout slideTabLayoutView,
      @NonNull StatusBarEdgeBinding statusBarEdgeView) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.rankActivityIv = rankActivityIv;
    this.rankViewpager = rankViewpager;
    this.slideTabBgGradientView = slideTabBgGradientView;
    this.slideTabLayout = slideTabLayout;
    this.slideTabLayoutView = slideTabLayoutView;
    this.statusBarEdgeView = statusBarEdgeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankContainerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps parent-derived
    // layout params while deferring attachment; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_rank_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_iv;
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.rank_activity_iv;
      ImageView rankActivityIv = ViewBindings.findChildViewById(rootView, id);
      if (rankActivityIv == null) {
        break missingId;
      }

      id = R.id.rank_viewpager;
      ViewPager2 rankViewpager = ViewBindings.findChildViewById(rootView, id);
      if (rankViewpager == null) {
        break missingId;
      }

      id = R.id.slide_tab_bg_gradient_view;
      View slideTabBgGradientView = ViewBindings.findChildViewById(rootView, id);
      if (slideTabBgGradientView == null) {
        break missingId;
      }

      id = R.id.slide_tab_layout;
      SmartTabLayout slideTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideTabLayout == null) {
        break missingId;
      }

      id = R.id.slide_tab_layout_view;
      RelativeLayout slideTabLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (slideTabLayoutView == null) {
        break missingId;
      }

      id = R.id.status_bar_edge_view;
      // This is looked up as a plain View because only its presence is checked here; the nested
      // bind call next resolves its own children.
      View statusBarEdgeView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarEdgeView == null) {
        break missingId;
      }
      // This runs only after the null check above, so the nested bind always receives a non-null
      // view; any exception it throws passes straight out of this method.
      StatusBarEdgeBinding binding_statusBarEdgeView = StatusBarEdgeBinding.bind(statusBarEdgeView);

      return new FragmentRankContainerBinding((RelativeLayout) rootView, backgroundIv, rankActivityIv, rankViewpager, slideTabBgGradientView, slideTabLayout, slideTabLayoutView, binding_statusBarEdgeView);
    }
    // id holds whichever lookup failed. For a missing rank_viewpager, the message names that id,
    // and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
