/*
 * Binds the voice call fragment layout, a ConstraintLayout root holding image views, a nested
 * ConstraintLayout, an SVGAImageView, a FrameLayout, a Group, text views, a ViewStub and one child
 * that is wrapped in its own binding. inflate builds the view tree and hands it to bind, which
 * looks up each child by id in a fixed order and throws, naming the id, at the first one not
 * found. The status_bar_edge_view child is not kept as a plain view: bind wraps it in a
 * RootFrameBinding, and callers reach it through that nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

public final class VoiceCallFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView endIv;

  @NonNull
  public final ConstraintLayout fakeToolbar;

  @NonNull
  public final SVGAImageView firstRechargeIv;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references together; the
   * binding only exposes it, and which ids it references is set in the layout.
   */
  @NonNull
  public final Group groupOnlineCountView;

  @NonNull
  public final TypeCompatTextView onlineCountTv;

  @NonNull
  public final ImageView startIv;

  /**
   * Holds a RootFrameBinding built from the child with the status_bar_edge_view id, not that view
   * itself.
   */
  @NonNull
  public final RootFrameBinding statusBarEdgeView;

  @NonNull
  public final TypeCompatTextView titleTv;

  /**
   * Once this stub is inflated it is removed from the hierarchy and replaced, so this field then
   * refers to a detached stub, and a later bind on the same root would no longer find a ViewStub
   * under vs_empty_view.
   */
  @NonNull
  public final ViewStub vsEmptyView;

  public VoiceCallFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView endIv, @NonNull ConstraintLayout fakeToolbar,
      @NonNull SVGAImageView firstRechargeIv, @NonNull FrameLayout fragmentContainer,
      @NonNull Group groupOnlineCountView, @NonNull TypeCompatTextView onlineCountTv,
      @NonNull ImageView startIv, @NonNull RootFrameBinding statusBarEdgeView,
      @NonNull TypeCompatTextView titleTv, @NonNull ViewStub vsEmptyView) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.endIv = endIv;
    this.fakeToolbar = fakeToolbar;
    this.firstRechargeIv = firstRechargeIv;
    this.fragmentContainer = fragmentContainer;
    this.groupOnlineCountView = groupOnlineCountView;
    this.onlineCountTv = onlineCountTv;
    this.startIv = startIv;
    this.statusBarEdgeView = statusBarEdgeView;
    this.titleTv = titleTv;
    this.vsEmptyView = vsEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceCallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; the view is added only when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_voice_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceCallFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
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

      id = R.id.first_recharge_iv;
      SVGAImageView firstRechargeIv = ViewBindings.findChildViewById(rootView, id);
      if (firstRechargeIv == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.group_online_count_view;
      Group groupOnlineCountView = ViewBindings.findChildViewById(rootView, id);
      if (groupOnlineCountView == null) {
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

      id = R.id.status_bar_edge_view;
      // Fetched as a plain View because it is only passed on to RootFrameBinding.bind; the null
      // check runs first, so a missing child is reported here with this id.
      View statusBarEdgeView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarEdgeView == null) {
        break missingId;
      }
      // An exception thrown by the nested bind is not caught and leaves this method directly,
      // bypassing the missing-id message below.
      RootFrameBinding binding_statusBarEdgeView = RootFrameBinding.bind(statusBarEdgeView);

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.vs_empty_view;
      ViewStub vsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (vsEmptyView == null) {
        break missingId;
      }

      // All eleven child lookups have passed by now; only the cast of the root to ConstraintLayout
      // remains, and a root of another type throws ClassCastException.
      return new VoiceCallFragmentBinding((ConstraintLayout) rootView, backIv, endIv, fakeToolbar,
          firstRechargeIv, fragmentContainer, groupOnlineCountView, onlineCountTv, startIv,
          binding_statusBarEdgeView, titleTv, vsEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
