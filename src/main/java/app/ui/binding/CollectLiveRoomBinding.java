/*
 * Binds activity_collect_live_room_new, a LinearLayout root holding a SmartTabLayout and an
 * RtlViewPager. Both inflate overloads inflate without attaching, add the root to parent only when
 * asked, and hand it to bind. bind looks up the two children and builds the binding, or throws
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.view.RtlViewPager;
import com.live.honeylite.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class CollectLiveRoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartTabLayout scTabLayout;

  @NonNull
  public final RtlViewPager scViewPager;

  public CollectLiveRoomBinding(@NonNull LinearLayout rootView,
      @NonNull SmartTabLayout scTabLayout, @NonNull RtlViewPager scViewPager) {
    this.rootView = rootView;
    this.scTabLayout = scTabLayout;
    this.scViewPager = scViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: the root gets no layout params from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply the root's layout params without attaching it;
    // attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_collect_live_room_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectLiveRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // sc_tab_layout is checked before sc_view_pager, so if both are absent the exception names
    // sc_tab_layout.
    missingId: {
      id = R.id.sc_tab_layout;
      SmartTabLayout scTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (scTabLayout == null) {
        break missingId;
      }

      id = R.id.sc_view_pager;
      RtlViewPager scViewPager = ViewBindings.findChildViewById(rootView, id);
      if (scViewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new CollectLiveRoomBinding((LinearLayout) rootView, scTabLayout, scViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
