package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.guild.view.GuildBindPhoneView;
import com.live.honey.module.guild.view.GuildPerfectInfoEntranceView;
import com.live.honeylite.R;

public final class GuildListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView endIv;

  @NonNull
  public final ConstraintLayout fakeToolbar;

  @NonNull
  public final LinearLayout guideFakeFirstTab;

  @NonNull
  public final LinearLayout guideFakeLastThreeTabs;

  @NonNull
  public final LinearLayout guideLayout;

  @NonNull
  public final GuildBindPhoneView guildBindPhoneView;

  @NonNull
  public final GuildPerfectInfoEntranceView guildChangeProfileView;

  @NonNull
  public final GuildPerfectInfoEntranceView guildImproveWithdrawView;

  @NonNull
  public final ImageView guildSignIv;

  @NonNull
  public final TypeCompatTextView onlineCountTv;

  @NonNull
  public final ImageView startIv;

  /**
   * Holds a binding for the included status bar edge view, not a plain view, so its inner views
   * are reached through this object.
   */
  @NonNull
  public final StatusBarEdgeBinding statusBarEdge;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final TypeCompatTextView titleTv;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * References the stub itself. Once the stub is inflated it leaves its parent, so this field then
   * points at a detached view, and the inflated view is the value returned by the stub's inflate
   * call.
   */
  @NonNull
  public final ViewStub vsEmptyView;

  /**
   * Stores references in argument order with no checks. Callers other than bind must supply
   * non-null views from the same tree, as the annotations require.
   */
  public GuildListBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView endIv,
      @NonNull ConstraintLayout fakeToolbar, @NonNull LinearLayout guideFakeFirstTab,
      @NonNull LinearLayout guideFakeLastThreeTabs, @NonNull LinearLayout guideLayout,
      @NonNull GuildBindPhoneView guildBindPhoneView,
      @NonNull GuildPerfectInfoEntranceView guildChangeProfileView,
      @NonNull GuildPerfectInfoEntranceView guildImproveWithdrawView,
      @NonNull ImageView guildSignIv, @NonNull TypeCompatTextView onlineCountTv,
      @NonNull ImageView startIv, @NonNull StatusBarEdgeBinding statusBarEdge,
      @NonNull SmartTabLayout tabLayout, @NonNull TypeCompatTextView titleTv,
      @NonNull ViewPager2 viewPager, @NonNull ViewStub vsEmptyView) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.endIv = endIv;
    this.fakeToolbar = fakeToolbar;
    this.guideFakeFirstTab = guideFakeFirstTab;
    this.guideFakeLastThreeTabs = guideFakeLastThreeTabs;
    this.guideLayout = guideLayout;
    this.guildBindPhoneView = guildBindPhoneView;
    this.guildChangeProfileView = guildChangeProfileView;
    this.guildImproveWithdrawView = guildImproveWithdrawView;
    this.guildSignIv = guildSignIv;
    this.onlineCountTv = onlineCountTv;
    this.startIv = startIv;
    this.statusBarEdge = statusBarEdge;
    this.tabLayout = tabLayout;
    this.titleTv = titleTv;
    this.viewPager = viewPager;
    this.vsEmptyView = vsEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object passed as root, which bind obtains by casting rootView.
    return root;
  }

  @NonNull
  public static GuildListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout parameters for the root while attachToRoot stays false. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_guild_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after addView ran, the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static GuildListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups follow field order and each sets id before searching, so the throw after the block
    // names the first missing view. If tab_layout is absent, the fourteen lookups before it pass
    // and the message names tab_layout.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.end_iv;
      ImageView endIv = ViewBindings.findChildViewById(rootView, id);
      if (endIv == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      ConstraintLayout fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.guide_fake_first_tab;
      LinearLayout guideFakeFirstTab = ViewBindings.findChildViewById(rootView, id);
      if (guideFakeFirstTab == null) {
        break missingId;
      }

      id = R.id.guide_fake_last_three_tabs;
      LinearLayout guideFakeLastThreeTabs = ViewBindings.findChildViewById(rootView, id);
      if (guideFakeLastThreeTabs == null) {
        break missingId;
      }

      id = R.id.guide_layout;
      LinearLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.guild_bind_phone_view;
      GuildBindPhoneView guildBindPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (guildBindPhoneView == null) {
        break missingId;
      }

      // This lookup and the next return the same view class under two different ids, so each field
      // is tied to its own id, not to its type.
      id = R.id.guild_change_profile_view;
      GuildPerfectInfoEntranceView guildChangeProfileView = ViewBindings.findChildViewById(rootView, id);
      if (guildChangeProfileView == null) {
        break missingId;
      }

      id = R.id.guild_improve_withdraw_view;
      GuildPerfectInfoEntranceView guildImproveWithdrawView = ViewBindings.findChildViewById(rootView, id);
      if (guildImproveWithdrawView == null) {
        break missingId;
      }

      id = R.id.guild_sign_iv;
      ImageView guildSignIv = ViewBindings.findChildViewById(rootView, id);
      if (guildSignIv == null) {
        break missingId;
      }

      id = R.id.online_count_tv;
      TypeCompatTextView onlineCountTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineCountTv == null) {
        break missingId;
      }

      id = R.id.start_iv;
      ImageView startIv = ViewBindings.findChildViewById(rootView, id);
      if (startIv == null) {
        break missingId;
      }

      // The edge view is found by id like the others and then wrapped. Any exception from
      // StatusBarEdgeBinding.bind propagates from that call rather than from the throw below.
      id = R.id.status_bar_edge_view;
      View statusBarEdgeView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarEdgeView == null) {
        break missingId;
      }
      StatusBarEdgeBinding statusBarEdge = StatusBarEdgeBinding.bind(statusBarEdgeView);

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // bind expects the stub to still be in the tree. Once inflated, the stub leaves its parent
      // and this lookup no longer finds it.
      id = R.id.vs_empty_view;
      ViewStub vsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (vsEmptyView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout top view and happens only after all eighteen
      // lookups succeed.
      return new GuildListBinding((ConstraintLayout) rootView, appBarLayout, coordinatorLayout,
          endIv, fakeToolbar, guideFakeFirstTab, guideFakeLastThreeTabs, guideLayout,
          guildBindPhoneView, guildChangeProfileView, guildImproveWithdrawView, guildSignIv,
          onlineCountTv, startIv, statusBarEdge, tabLayout, titleTv, viewPager, vsEmptyView);
    }
    // getResourceName turns the saved id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
