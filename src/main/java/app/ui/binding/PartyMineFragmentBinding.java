/*
 * Binds the party-mine fragment layout, whose CoordinatorLayout root holds the views with ids
 * app_bar_layout, create_room_card, room_header_container, room_info_view, tab_layout and
 * view_pager. inflate creates the view tree and hands it to bind, which finds each child by id in
 * a fixed order and either returns a complete binding or throws a NullPointerException naming the
 * first id not found. The binding exposes the root twice, as rootView and as coordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.live.honey.module.me.view.ProfileRoomInfoView;
import com.live.honeylite.R;

public final class PartyMineFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout createRoomCard;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout roomHeaderContainer;

  @NonNull
  public final ProfileRoomInfoView roomInfoView;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public PartyMineFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout createRoomCard,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout roomHeaderContainer,
      @NonNull ProfileRoomInfoView roomInfoView, @NonNull SmartTabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.createRoomCard = createRoomCard;
    this.coordinatorLayout = coordinatorLayout;
    this.roomHeaderContainer = roomHeaderContainer;
    this.roomInfoView = roomInfoView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_party_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyMineFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.create_room_card;
      LinearLayout createRoomCard = ViewBindings.findChildViewById(rootView, id);
      if (createRoomCard == null) {
        break missingId;
      }

      // This cast runs after only two lookups, so if the root is not a CoordinatorLayout a
      // ClassCastException is thrown here even when a later id such as view_pager is also missing,
      // and that id is never reported.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.room_header_container;
      FrameLayout roomHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomHeaderContainer == null) {
        break missingId;
      }

      id = R.id.room_info_view;
      ProfileRoomInfoView roomInfoView = ViewBindings.findChildViewById(rootView, id);
      if (roomInfoView == null) {
        break missingId;
      }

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

      // The root is cast a second time; this cast cannot fail at this point because the earlier
      // cast for coordinatorLayout already passed.
      return new PartyMineFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          createRoomCard, coordinatorLayout, roomHeaderContainer, roomInfoView, tabLayout,
          viewPager);
    }
    // Example: with app_bar_layout and create_room_card present but room_info_view absent, id
    // still holds R.id.room_info_view here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
