/*
 * Gathers the views of the fragment_me layout, whose root is a CoordinatorLayout, into one holder.
 * inflate creates the tree and passes its root to bind, which resolves each required child by id
 * in a fixed order and throws on the first one absent. Three children are included layouts: for
 * those, bind finds the container view, passes it to the matching binding class and stores that
 * nested binding instead of the raw view. Every reference ends up in a final field set once by the
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class MeFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout animView;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * Holds the nested binding for the included bottom_buttons_view layout, not the container view
   * itself.
   */
  @NonNull
  public final GreetingActionBinding bottomButtonsView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TypeCompatTextView debugIdentify;

  @NonNull
  public final ProfileBackgroundBinding headerZoomView;

  @NonNull
  public final ProfileCardBinding personInfoHeaderTwo;

  @NonNull
  public final FrameLayout profileBodyContainer;

  @NonNull
  public final SmartTabLayout profileTabLayout;

  @NonNull
  public final ViewPager2 profileViewPager;

  @NonNull
  public final Space toolbarSpacer;

  @NonNull
  public final TypeCompatTextView tvLabels;

  public MeFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout animView,
      @NonNull AppBarLayout appbarLayout, @NonNull GreetingActionBinding bottomButtonsView,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TypeCompatTextView debugIdentify, @NonNull ProfileBackgroundBinding headerZoomView,
      @NonNull ProfileCardBinding personInfoHeaderTwo,
      @NonNull FrameLayout profileBodyContainer, @NonNull SmartTabLayout profileTabLayout,
      @NonNull ViewPager2 profileViewPager, @NonNull Space toolbarSpacer,
      @NonNull TypeCompatTextView tvLabels) {
    this.rootView = rootView;
    this.animView = animView;
    this.appbarLayout = appbarLayout;
    this.bottomButtonsView = bottomButtonsView;
    this.collapsingToolbar = collapsingToolbar;
    this.debugIdentify = debugIdentify;
    this.headerZoomView = headerZoomView;
    this.personInfoHeaderTwo = personInfoHeaderTwo;
    this.profileBodyContainer = profileBodyContainer;
    this.profileTabLayout = profileTabLayout;
    this.profileViewPager = profileViewPager;
    this.toolbarSpacer = toolbarSpacer;
    this.tvLabels = tvLabels;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is overwritten before each lookup below, so a break leaves it on the failing
    // view. For example, if anim_view and appbar_layout exist but bottom_buttons_view does not,
    // the exception names bottom_buttons_view and none of the three nested bindings is built.
    missingId: {
      id = R.id.anim_view;
      FrameLayout animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_buttons_view;
      // Typed as plain View because only its inner children matter here; the nested bind call on
      // the next line reads them.
      View bottomButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsView == null) {
        break missingId;
      }
      // The nested bind runs immediately, ahead of the remaining lookups in this method, so this
      // binding is complete before collapsing_toolbar is checked.
      GreetingActionBinding binding_bottomButtonsView = GreetingActionBinding.bind(bottomButtonsView);

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.debugIdentify;
      TypeCompatTextView debugIdentify = ViewBindings.findChildViewById(rootView, id);
      if (debugIdentify == null) {
        break missingId;
      }

      id = R.id.header_zoom_view;
      View headerZoomView = ViewBindings.findChildViewById(rootView, id);
      if (headerZoomView == null) {
        break missingId;
      }
      // Same pattern as bottom_buttons_view: the found container goes to
      // ProfileBackgroundBinding.bind, and only the resulting binding is kept.
      ProfileBackgroundBinding binding_headerZoomView = ProfileBackgroundBinding.bind(headerZoomView);

      id = R.id.person_info_header_two;
      View personInfoHeaderTwo = ViewBindings.findChildViewById(rootView, id);
      if (personInfoHeaderTwo == null) {
        break missingId;
      }
      // Third and last included layout; after this, all remaining lookups are plain views stored
      // as found.
      ProfileCardBinding binding_personInfoHeaderTwo = ProfileCardBinding.bind(personInfoHeaderTwo);

      id = R.id.profile_body_container;
      FrameLayout profileBodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileBodyContainer == null) {
        break missingId;
      }

      id = R.id.profile_tab_layout;
      SmartTabLayout profileTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileTabLayout == null) {
        break missingId;
      }

      id = R.id.profile_view_pager;
      ViewPager2 profileViewPager = ViewBindings.findChildViewById(rootView, id);
      if (profileViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar_spacer;
      Space toolbarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpacer == null) {
        break missingId;
      }

      id = R.id.tv_labels;
      TypeCompatTextView tvLabels = ViewBindings.findChildViewById(rootView, id);
      if (tvLabels == null) {
        break missingId;
      }

      // The cast requires the given root to be a CoordinatorLayout, matching the type returned by
      // getRoot; the nested bindings are passed in place of their container views.
      return new MeFragmentBinding((CoordinatorLayout) rootView, animView, appbarLayout,
          binding_bottomButtonsView, collapsingToolbar, debugIdentify, binding_headerZoomView,
          binding_personInfoHeaderTwo, profileBodyContainer, profileTabLayout, profileViewPager,
          toolbarSpacer, tvLabels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself, which bind needs.
    // Attaching is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
