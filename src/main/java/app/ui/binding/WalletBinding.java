/*
 * Binds the wallet layout to typed fields: back and history images, a plain View, a SmartTabLayout
 * and an RtlViewPager under a RelativeLayout root. inflate builds the layout detached, attaches it
 * to parent when asked, and passes the new root to bind. bind looks up the five children by id in
 * field order and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.view.RtlViewPager;
import com.live.honeylite.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class WalletBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View fakeView;

  @NonNull
  public final ImageView historyTv;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final RtlViewPager viewPager;

  public WalletBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull View fakeView, @NonNull ImageView historyTv, @NonNull SmartTabLayout tabLayout,
      @NonNull RtlViewPager viewPager) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.fakeView = fakeView;
    this.historyTv = historyTv;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies only layout params here and may be null unless attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.fakeView;
      // fakeView is typed as a plain View, so a view of any type with this id satisfies the
      // lookup.
      View fakeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.historyTv;
      // historyTv is assigned to an ImageView, so a view of an unrelated class with this id fails
      // with ClassCastException at this assignment.
      ImageView historyTv = ViewBindings.findChildViewById(rootView, id);
      if (historyTv == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast without a check to RelativeLayout, so a different top element throws
      // ClassCastException here.
      return new WalletBinding((RelativeLayout) rootView, backIv, fakeView, historyTv, tabLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
