/*
 * Holds typed references to the views of the dialog_roulette_result layout, whose root must be a
 * ConstraintLayout. inflate creates the tree detached, adds it to the parent only when asked, and
 * passes it to bind. bind looks up fourteen descendants by id in a fixed order and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id. The constructor only stores the references and sets up nothing on the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.elmelin.hiui.textview.TypeStrokeTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

public final class RouletteResultBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SCImageView avatarView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TypeCompatTextView countdownDismissTv;

  @NonNull
  public final TypeCompatTextView resultDescTv;

  @NonNull
  public final ImageView resultViewBg;

  /**
   * The field names differ from the ids here: rewardRecyclerView comes from reward_recyclerview
   * and userRecyclerView from user_recyclerview, so search the layout by the id spelling.
   */
  @NonNull
  public final RecyclerView rewardRecyclerView;

  @NonNull
  public final LinearLayout sendGiftView;

  @NonNull
  public final RecyclerView userRecyclerView;

  @NonNull
  public final SVGAImageView wheelResultWinnerAvatarSvga;

  @NonNull
  public final LinearLayout wheelResultWinnerOperateView;

  /**
   * Typed as TypeStrokeTextView, unlike the other text fields. The view with id
   * wheel_winner_title_tv must be of that class, or the cast in bind fails.
   */
  @NonNull
  public final TypeStrokeTextView wheelWinnerTitleTv;

  @NonNull
  public final TypeCompatTextView winnerNameView;

  @NonNull
  public final TypeCompatTextView winnerSendGiftCountTv;

  @NonNull
  public final ImageView winnerSendGiftIv;

  /**
   * Stores the references as given, with no checks; bind is the path that guarantees none of them
   * is null.
   */
  public RouletteResultBinding(@NonNull ConstraintLayout rootView, @NonNull SCImageView avatarView,
      @NonNull ImageView closeView, @NonNull TypeCompatTextView countdownDismissTv,
      @NonNull TypeCompatTextView resultDescTv, @NonNull ImageView resultViewBg,
      @NonNull RecyclerView rewardRecyclerView, @NonNull LinearLayout sendGiftView,
      @NonNull RecyclerView userRecyclerView, @NonNull SVGAImageView wheelResultWinnerAvatarSvga,
      @NonNull LinearLayout wheelResultWinnerOperateView,
      @NonNull TypeStrokeTextView wheelWinnerTitleTv, @NonNull TypeCompatTextView winnerNameView,
      @NonNull TypeCompatTextView winnerSendGiftCountTv, @NonNull ImageView winnerSendGiftIv) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.closeView = closeView;
    this.countdownDismissTv = countdownDismissTv;
    this.resultDescTv = resultDescTv;
    this.resultViewBg = resultViewBg;
    this.rewardRecyclerView = rewardRecyclerView;
    this.sendGiftView = sendGiftView;
    this.userRecyclerView = userRecyclerView;
    this.wheelResultWinnerAvatarSvga = wheelResultWinnerAvatarSvga;
    this.wheelResultWinnerOperateView = wheelResultWinnerOperateView;
    this.wheelWinnerTitleTv = wheelWinnerTitleTv;
    this.winnerNameView = winnerNameView;
    this.winnerSendGiftCountTv = winnerSendGiftCountTv;
    this.winnerSendGiftIv = winnerSendGiftIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouletteResultBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the dialog root is created detached, taking layout parameters from
    // parent when parent is non-null and ignoring its own layout attributes when parent is null.
    View root = inflater.inflate(R.layout.dialog_roulette_result, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouletteResultBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so a break leaves id at the failed search. For example, with
    // avatar_view and close_view present but countdown_dismiss_tv absent, the message names
    // countdown_dismiss_tv and no later view is searched. The order below therefore decides which
    // id is reported when several are missing.
    missingId: {
      id = R.id.avatar_view;
      // findChildViewById searches only below rootView. A found view of the wrong class throws
      // ClassCastException here instead of reaching the missing-view message.
      SCImageView avatarView = (SCImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.close_view;
      ImageView closeView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.countdown_dismiss_tv;
      TypeCompatTextView countdownDismissTv = (TypeCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countdownDismissTv == null) {
        break missingId;
      }

      id = R.id.result_desc_tv;
      TypeCompatTextView resultDescTv = (TypeCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resultDescTv == null) {
        break missingId;
      }

      id = R.id.result_view_bg;
      ImageView resultViewBg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resultViewBg == null) {
        break missingId;
      }

      id = R.id.reward_recyclerview;
      RecyclerView rewardRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rewardRecyclerView == null) {
        break missingId;
      }

      id = R.id.send_gift_view;
      LinearLayout sendGiftView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sendGiftView == null) {
        break missingId;
      }

      id = R.id.user_recyclerview;
      RecyclerView userRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userRecyclerView == null) {
        break missingId;
      }

      id = R.id.wheel_result_winner_avatar_svga;
      SVGAImageView wheelResultWinnerAvatarSvga = (SVGAImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wheelResultWinnerAvatarSvga == null) {
        break missingId;
      }

      id = R.id.wheel_result_winner_operate_view;
      LinearLayout wheelResultWinnerOperateView = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wheelResultWinnerOperateView == null) {
        break missingId;
      }

      id = R.id.wheel_winner_title_tv;
      TypeStrokeTextView wheelWinnerTitleTv = (TypeStrokeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wheelWinnerTitleTv == null) {
        break missingId;
      }

      id = R.id.winner_name_view;
      TypeCompatTextView winnerNameView = (TypeCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (winnerNameView == null) {
        break missingId;
      }

      id = R.id.winner_send_gift_count_tv;
      TypeCompatTextView winnerSendGiftCountTv = (TypeCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (winnerSendGiftCountTv == null) {
        break missingId;
      }

      id = R.id.winner_send_gift_iv;
      ImageView winnerSendGiftIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (winnerSendGiftIv == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException even when every child exists.
      return new RouletteResultBinding((ConstraintLayout) rootView, avatarView, closeView,
          countdownDismissTv, resultDescTv, resultViewBg, rewardRecyclerView, sendGiftView,
          userRecyclerView, wheelResultWinnerAvatarSvga, wheelResultWinnerOperateView,
          wheelWinnerTitleTv, winnerNameView, winnerSendGiftCountTv, winnerSendGiftIv);
    }
    // getResourceName expands the int id to a full name of the form package:id/entry. For example,
    // a missing winner_send_gift_iv gives a message ending in id/winner_send_gift_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
