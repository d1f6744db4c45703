/*
 * Binds the fragment_party_room_list layout. It exposes a tab strip, the frame holding it, a
 * tab-selection view, a selector icon and a ViewPager2. inflate creates the tree and passes its
 * root to bind. bind casts the root, checks five child ids in order and throws on the first one
 * absent. The root RelativeLayout fills both rootView and contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.live.honey.module.hot.view.PartyTabSelectView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PartyRoomListFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * When built by bind this is always the same object as rootView, not a separate child layout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final PartyTabSelectView partyTabSelectView;

  @NonNull
  public final ImageView selectTabIv;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutFrame;

  @NonNull
  public final ViewPager2 viewPager;

  public PartyRoomListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull PartyTabSelectView partyTabSelectView,
      @NonNull ImageView selectTabIv, @NonNull SmartTabLayout tabLayout,
      @NonNull FrameLayout tabLayoutFrame, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.partyTabSelectView = partyTabSelectView;
    this.selectTabIv = selectTabIv;
    this.tabLayout = tabLayout;
    this.tabLayoutFrame = tabLayoutFrame;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyRoomListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done next, and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_party_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyRoomListFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a RelativeLayout throws
      // ClassCastException before any id is checked, and id is never assigned on that path.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.party_tab_select_view;
      // Lookups run in the order written. If this one returns null, id is party_tab_select_view
      // and the four lookups after it are skipped.
      PartyTabSelectView partyTabSelectView = (PartyTabSelectView) ViewBindings.findChildViewById(rootView, id);
      if (partyTabSelectView == null) {
        break missingId;
      }

      id = R.id.select_tab_iv;
      ImageView selectTabIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectTabIv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = (SmartTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_frame;
      FrameLayout tabLayoutFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutFrame == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // root is passed twice, once for rootView and once for contentLayout.
      return new PartyRoomListFragmentBinding(root, root, partyTabSelectView, selectTabIv,
          tabLayout, tabLayoutFrame, viewPager);
    }
    // Turns the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
