/*
 * Binds the cover-settings dialog layout to eight typed fields: the root ConstraintLayout and
 * seven children, among them change and save buttons, a tab strip and an RtlViewPager. inflate
 * builds the layout with parent supplying only layout params, optionally adds it to parent, and
 * then passes the new root to bind. bind finds each child by id and throws on the first one
 * missing. Otherwise it constructs the binding, which holds final references and does no further
 * work.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.RtlViewPager;
import com.live.honeylite.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class CoverSettingsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView changeBtn;

  @NonNull
  public final RelativeLayout changeBtnView;

  @NonNull
  public final TypeCompatTextView saveBtn;

  @NonNull
  public final LinearLayout saveFrame;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final RtlViewPager viewPager;

  @NonNull
  public final TypeCompatTextView vipCoverTv;

  public CoverSettingsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView changeBtn, @NonNull RelativeLayout changeBtnView,
      @NonNull TypeCompatTextView saveBtn, @NonNull LinearLayout saveFrame,
      @NonNull SmartTabLayout tabLayout, @NonNull RtlViewPager viewPager,
      @NonNull TypeCompatTextView vipCoverTv) {
    this.rootView = rootView;
    this.changeBtn = changeBtn;
    this.changeBtnView = changeBtnView;
    this.saveBtn = saveBtn;
    this.saveFrame = saveFrame;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.vipCoverTv = vipCoverTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater computes layout params from parent without adding the
    // view, so only the step below attaches it. parent may be null only when attachToParent is
    // false, because addView is called on it when true.
    View root = inflater.inflate(R.layout.dialog_cover_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding's root is the newly inflated view, not parent, even after it has been attached.
    return bind(root);
  }

  @NonNull
  public static CoverSettingsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups go in field order from changeBtn to vipCoverTv. If saveBtn and tabLayout were both
    // absent, the message would name only saveBtn.
    missingId: {
      id = R.id.changeBtn;
      TypeCompatTextView changeBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeBtn == null) {
        break missingId;
      }

      id = R.id.changeBtnView;
      RelativeLayout changeBtnView = ViewBindings.findChildViewById(rootView, id);
      if (changeBtnView == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      TypeCompatTextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.saveFrame;
      LinearLayout saveFrame = ViewBindings.findChildViewById(rootView, id);
      if (saveFrame == null) {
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

      id = R.id.vipCoverTv;
      TypeCompatTextView vipCoverTv = ViewBindings.findChildViewById(rootView, id);
      if (vipCoverTv == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's top element must be a ConstraintLayout.
      // Otherwise a ClassCastException is thrown here, after all seven lookups have succeeded.
      return new CoverSettingsDialogBinding((ConstraintLayout) rootView, changeBtn, changeBtnView,
          saveBtn, saveFrame, tabLayout, viewPager, vipCoverTv);
    }
    // This point is reached only through a break, when id holds the resource id of the view that
    // was not found; getResourceName turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
