/*
 * Holds typed references to the views of the fragment_change_background layout, with a
 * ConstraintLayout as root. inflate builds the tree from that layout and hands its root to bind.
 * bind finds each required child by id in a fixed order and only then calls the constructor, so a
 * holder built by bind never has a missing view. getRoot returns the root that bind obtained by
 * casting the view it was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.view.RtlViewPager;
import com.live.honeylite.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class ChangeBackgroundBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SmartTabLayout slideTabLayout;

  @NonNull
  public final RelativeLayout slideView;

  @NonNull
  public final RtlViewPager viewPager;

  @NonNull
  public final ImageView vipTagIv;

  public ChangeBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartTabLayout slideTabLayout, @NonNull RelativeLayout slideView,
      @NonNull RtlViewPager viewPager, @NonNull ImageView vipTagIv) {
    this.rootView = rootView;
    this.slideTabLayout = slideTabLayout;
    this.slideView = slideView;
    this.viewPager = viewPager;
    this.vipTagIv = vipTagIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried.
    // The code after the block therefore names the first missing view: if slide_tab_layout is
    // found but slide_view is not, the message carries slide_view and view_pager is never looked
    // up.
    missingId: {
      id = R.id.slide_tab_layout;
      SmartTabLayout slideTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (slideTabLayout == null) {
        break missingId;
      }

      id = R.id.slide_view;
      RelativeLayout slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      RtlViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_tag_iv;
      ImageView vipTagIv = ViewBindings.findChildViewById(rootView, id);
      if (vipTagIv == null) {
        break missingId;
      }

      // The cast succeeds only when the given root is a ConstraintLayout; any other root type
      // throws ClassCastException here even though every child was found.
      return new ChangeBackgroundBinding((ConstraintLayout) rootView, slideTabLayout, slideView,
          viewPager, vipTagIv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChangeBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater still uses parent for the root's layout params but
    // returns the layout root itself, which bind needs; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_change_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
