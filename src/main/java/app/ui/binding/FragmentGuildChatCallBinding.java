/*
 * Binds the fragment_guild_chat_call layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind finds seven required children by ID and stores them, with the
 * root, in the final fields of a new instance. A missing child makes bind throw a
 * NullPointerException that names it, so any instance a caller receives has every field filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elmelin.hiui.tablayout.SmartTabLayout;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class FragmentGuildChatCallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView countdownTimeTv;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView refreshIv;

  @NonNull
  public final FrameLayout refreshView;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final FrameLayout tabParentLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentGuildChatCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView countdownTimeTv, @NonNull View dividerLine,
      @NonNull ImageView refreshIv, @NonNull FrameLayout refreshView,
      @NonNull SmartTabLayout tabLayout, @NonNull FrameLayout tabParentLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.countdownTimeTv = countdownTimeTv;
    this.dividerLine = dividerLine;
    this.refreshIv = refreshIv;
    this.refreshView = refreshView;
    this.tabLayout = tabLayout;
    this.tabParentLayout = tabParentLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuildChatCallBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of parent, while
    // parent still supplies layout params. parent must be non-null whenever attachToParent is
    // true, since addView is called on it.
    final View root = inflater.inflate(R.layout.fragment_guild_chat_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuildChatCallBinding bind(@NonNull final View rootView) {
    // id is set before each lookup and lives outside the labeled block, so after a break it still
    // names the view that failed. If refresh_iv is absent, the message is built from
    // R.id.refresh_iv.
    int id;
    missingId: {
      id = R.id.countdown_time_tv;
      TypeCompatTextView countdownTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (countdownTimeTv == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.refresh_iv;
      ImageView refreshIv = ViewBindings.findChildViewById(rootView, id);
      if (refreshIv == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      FrameLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_parent_layout;
      FrameLayout tabParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabParentLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the layout's top element
      // to be a ConstraintLayout.
      return new FragmentGuildChatCallBinding((ConstraintLayout) rootView, countdownTimeTv,
          dividerLine, refreshIv, refreshView, tabLayout, tabParentLayout, viewPager);
    }
    // Converts the numeric ID to its resource name for the message. Lookups stop at the first gap,
    // so only one missing view is reported even if several are absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
