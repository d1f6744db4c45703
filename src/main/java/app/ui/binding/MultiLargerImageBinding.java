/*
 * Binds a layout with a LikeButton and a CatchViewPager under a RelativeLayout root. The
 * one-argument inflate forwards a null parent with no attaching, and the three-argument form
 * inflates against an optional parent. Both end in bind, which looks up the two children and casts
 * the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmelin.hiui.viewpager.CatchViewPager;
import com.live.honey.module.hot.view.like.LikeButton;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultiLargerImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LikeButton likeButton;

  @NonNull
  public final CatchViewPager viewPager;

  public MultiLargerImageBinding(@NonNull RelativeLayout rootView,
      @NonNull LikeButton likeButton, @NonNull CatchViewPager viewPager) {
    this.rootView = rootView;
    this.likeButton = likeButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiLargerImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params derived from a parent and is
    // never attached; adding it to a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiLargerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_view_multi_larger_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiLargerImageBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.likeButton;
      LikeButton likeButton = (LikeButton) ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CatchViewPager viewPager = (CatchViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both children must be found before the root cast runs, so a root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-id error.
      return new MultiLargerImageBinding((RelativeLayout) rootView, likeButton, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
