/*
 * Collects the match screen's views, sixteen children plus the root, into one holder so callers
 * reach them as typed fields. inflate creates the tree from R.layout.fragment_match and defers to
 * bind. bind looks up every child in a fixed order and stops at the first one that is absent. The
 * status bar edge is not stored as a raw view: bind passes it to RootFrameBinding.bind and keeps
 * that nested binding, so it is created together with this one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.anim.SpreadView;
import com.elmelin.hiui.recyclerview.cardstackview.CardStackView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.module.voice.views.VoiceCallEntranceView;
import com.live.honey.view.EmptyView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class MatchFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SCImageView avatarView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RelativeLayout fakeToolbar;

  @NonNull
  public final SVGAImageView firstRechargeIv;

  @NonNull
  public final CardStackView matchCardView;

  @NonNull
  public final ImageView matchDislikeIv;

  @NonNull
  public final SVGAImageView matchLikeIv;

  @NonNull
  public final TypeCompatTextView onlineCountTv;

  @NonNull
  public final LinearLayout onlineCountView;

  @NonNull
  public final SpreadView rippleView;

  /**
   * Holds a RootFrameBinding built from the view with id status_bar_edge_view, rather than that
   * view itself.
   */
  @NonNull
  public final RootFrameBinding statusBarEdgeView;

  @NonNull
  public final ImageView superExposureIv;

  @NonNull
  public final TypeCompatTextView titleTv;

  @NonNull
  public final VoiceCallEntranceView voiceCallEntrance;

  @NonNull
  public final SVGAImageView voiceCallWaitingEntranceIv;

  public MatchFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull SCImageView avatarView,
      @NonNull ImageView backIv, @NonNull EmptyView emptyView,
      @NonNull RelativeLayout fakeToolbar, @NonNull SVGAImageView firstRechargeIv,
      @NonNull CardStackView matchCardView, @NonNull ImageView matchDislikeIv,
      @NonNull SVGAImageView matchLikeIv, @NonNull TypeCompatTextView onlineCountTv,
      @NonNull LinearLayout onlineCountView, @NonNull SpreadView rippleView,
      @NonNull RootFrameBinding statusBarEdgeView, @NonNull ImageView superExposureIv,
      @NonNull TypeCompatTextView titleTv, @NonNull VoiceCallEntranceView voiceCallEntrance,
      @NonNull SVGAImageView voiceCallWaitingEntranceIv) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.backIv = backIv;
    this.emptyView = emptyView;
    this.fakeToolbar = fakeToolbar;
    this.firstRechargeIv = firstRechargeIv;
    this.matchCardView = matchCardView;
    this.matchDislikeIv = matchDislikeIv;
    this.matchLikeIv = matchLikeIv;
    this.onlineCountTv = onlineCountTv;
    this.onlineCountView = onlineCountView;
    this.rippleView = rippleView;
    this.statusBarEdgeView = statusBarEdgeView;
    this.superExposureIv = superExposureIv;
    this.titleTv = titleTv;
    this.voiceCallEntrance = voiceCallEntrance;
    this.voiceCallWaitingEntranceIv = voiceCallWaitingEntranceIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only supplies layout params for the new root; the optional
    // addView below does the attaching, and bind receives the inflated root either way.
    View root = inflater.inflate(R.layout.fragment_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    // Lookups run in field order, and the first null breaks out with id left on that view; a
    // layout lacking both empty_view and title_tv reports only empty_view, because title_tv is
    // never reached.
    missingId: {
      id = R.id.avatar_view;
      SCImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      RelativeLayout fakeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.first_recharge_iv;
      SVGAImageView firstRechargeIv = ViewBindings.findChildViewById(rootView, id);
      if (firstRechargeIv == null) {
        break missingId;
      }

      id = R.id.match_card_view;
      CardStackView matchCardView = ViewBindings.findChildViewById(rootView, id);
      if (matchCardView == null) {
        break missingId;
      }

      id = R.id.match_dislike_iv;
      ImageView matchDislikeIv = ViewBindings.findChildViewById(rootView, id);
      if (matchDislikeIv == null) {
        break missingId;
      }

      id = R.id.match_like_iv;
      SVGAImageView matchLikeIv = ViewBindings.findChildViewById(rootView, id);
      if (matchLikeIv == null) {
        break missingId;
      }

      id = R.id.online_count_tv;
      TypeCompatTextView onlineCountTv = ViewBindings.findChildViewById(rootView, id);
      if (onlineCountTv == null) {
        break missingId;
      }

      id = R.id.online_count_view;
      LinearLayout onlineCountView = ViewBindings.findChildViewById(rootView, id);
      if (onlineCountView == null) {
        break missingId;
      }

      id = R.id.ripple_view;
      SpreadView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      id = R.id.status_bar_edge_view;
      // Looked up as a plain View, since only the nested binding below uses it.
      View statusBarEdgeView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarEdgeView == null) {
        break missingId;
      }
      // This call comes after the null check, so RootFrameBinding.bind never receives null; the
      // nested binding takes the raw view's place in the constructor call below.
      RootFrameBinding binding_statusBarEdgeView = RootFrameBinding.bind(statusBarEdgeView);

      id = R.id.super_exposure_iv;
      ImageView superExposureIv = ViewBindings.findChildViewById(rootView, id);
      if (superExposureIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.voice_call_entrance;
      VoiceCallEntranceView voiceCallEntrance = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallEntrance == null) {
        break missingId;
      }

      id = R.id.voice_call_waiting_entrance_iv;
      SVGAImageView voiceCallWaitingEntranceIv = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallWaitingEntranceIv == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new MatchFragmentBinding((ConstraintLayout) rootView, avatarView, backIv, emptyView,
          fakeToolbar, firstRechargeIv, matchCardView, matchDislikeIv, matchLikeIv, onlineCountTv,
          onlineCountView, rippleView, binding_statusBarEdgeView, superExposureIv, titleTv,
          voiceCallEntrance, voiceCallWaitingEntranceIv);
    }
    // id still holds the failed lookup's id, so getResourceName yields that view's full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
