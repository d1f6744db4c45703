/*
 * Gathers the views of the dialog_relation_space layout in one object with a final field per view:
 * pair header, days and score stats, level progress, cooling card, rules, avatar switch, and keep,
 * end, close and unbind controls. inflate creates the tree from the layout and delegates to bind.
 * bind resolves thirty child ids in a fixed order and casts the root to RoundConstraintLayout. It
 * either returns an instance whose every field refers to a view in that tree, or throws naming the
 * first id it failed to find, so no caller ever sees a partly filled result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.bubble.BubbleLayout;
import com.elmelin.hiui.roundview.RoundConstraintLayout;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.relation.view.RelationPairHeaderView;
import com.live.honeylite.R;

public final class RelationSpaceBinding implements ViewBinding {
  /**
   * Returned by getRoot; when built by bind it is rootView itself, the same object as rootAlias.
   */
  @NonNull
  public final RoundConstraintLayout root;

  @NonNull
  public final SwitchCompat avatarSwitch;

  @NonNull
  public final TypeCompatTextView avatarSwitchDesc;

  @NonNull
  public final TypeCompatTextView avatarSwitchTitle;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final ConstraintLayout coolingCard;

  @NonNull
  public final TypeCompatTextView coolingDesc;

  @NonNull
  public final TypeCompatTextView coolingTime;

  @NonNull
  public final TypeCompatTextView daysLabel;

  @NonNull
  public final TypeCompatTextView daysValue;

  @NonNull
  public final TypeCompatTextView endButton;

  @NonNull
  public final TypeCompatTextView keepButton;

  @NonNull
  public final TypeCompatTextView levelEndText;

  /**
   * Typed as the platform ProgressBar, so any ProgressBar subclass declared under level_progress
   * is accepted.
   */
  @NonNull
  public final ProgressBar levelProgress;

  @NonNull
  public final TypeCompatTextView levelStartText;

  @NonNull
  public final FrameLayout navigationEdgeView;

  @NonNull
  public final TypeCompatTextView needUpgradeText;

  @NonNull
  public final ConstraintLayout ownerSettingLayout;

  /**
   * A view class from the app's relation module; the layout must declare this class or a subclass
   * under pair_header_view, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelationPairHeaderView pairHeaderView;

  @NonNull
  public final TypeCompatTextView rulesText;

  @NonNull
  public final LinearLayout rulesView;

  @NonNull
  public final TypeCompatTextView scoreLabel;

  @NonNull
  public final TypeCompatTextView scoreValue;

  /**
   * Declared as plain View, so bind accepts any view class under space_bg_view and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View spaceBgView;

  /**
   * Not looked up by id but cast from rootView partway through bind; it refers to the same object
   * as root.
   */
  @NonNull
  public final RoundConstraintLayout rootAlias;

  @NonNull
  public final ConstraintLayout statsCard;

  /**
   * A BubbleLayout from the hiui library, unlike statsCard, which is a plain ConstraintLayout; the
   * two have different ids and classes.
   */
  @NonNull
  public final BubbleLayout statsCardView;

  /**
   * Plain View like spaceBgView, so any view class declared under stats_divider binds.
   */
  @NonNull
  public final View statsDivider;

  @NonNull
  public final TypeCompatTextView titleText;

  @NonNull
  public final ImageView unbindImage;

  public RelationSpaceBinding(@NonNull RoundConstraintLayout root,
      @NonNull SwitchCompat avatarSwitch, @NonNull TypeCompatTextView avatarSwitchDesc,
      @NonNull TypeCompatTextView avatarSwitchTitle, @NonNull ImageView bgImage,
      @NonNull ImageView closeImage, @NonNull NestedScrollView contentScroll,
      @NonNull ConstraintLayout coolingCard, @NonNull TypeCompatTextView coolingDesc,
      @NonNull TypeCompatTextView coolingTime, @NonNull TypeCompatTextView daysLabel,
      @NonNull TypeCompatTextView daysValue, @NonNull TypeCompatTextView endButton,
      @NonNull TypeCompatTextView keepButton, @NonNull TypeCompatTextView levelEndText,
      @NonNull ProgressBar levelProgress, @NonNull TypeCompatTextView levelStartText,
      @NonNull FrameLayout navigationEdgeView, @NonNull TypeCompatTextView needUpgradeText,
      @NonNull ConstraintLayout ownerSettingLayout, @NonNull RelationPairHeaderView pairHeaderView,
      @NonNull TypeCompatTextView rulesText, @NonNull LinearLayout rulesView,
      @NonNull TypeCompatTextView scoreLabel, @NonNull TypeCompatTextView scoreValue,
      @NonNull View spaceBgView, @NonNull RoundConstraintLayout rootAlias,
      @NonNull ConstraintLayout statsCard, @NonNull BubbleLayout statsCardView,
      @NonNull View statsDivider, @NonNull TypeCompatTextView titleText,
      @NonNull ImageView unbindImage) {
    this.root = root;
    this.avatarSwitch = avatarSwitch;
    this.avatarSwitchDesc = avatarSwitchDesc;
    this.avatarSwitchTitle = avatarSwitchTitle;
    this.bgImage = bgImage;
    this.closeImage = closeImage;
    this.contentScroll = contentScroll;
    this.coolingCard = coolingCard;
    this.coolingDesc = coolingDesc;
    this.coolingTime = coolingTime;
    this.daysLabel = daysLabel;
    this.daysValue = daysValue;
    this.endButton = endButton;
    this.keepButton = keepButton;
    this.levelEndText = levelEndText;
    this.levelProgress = levelProgress;
    this.levelStartText = levelStartText;
    this.navigationEdgeView = navigationEdgeView;
    this.needUpgradeText = needUpgradeText;
    this.ownerSettingLayout = ownerSettingLayout;
    this.pairHeaderView = pairHeaderView;
    this.rulesText = rulesText;
    this.rulesView = rulesView;
    this.scoreLabel = scoreLabel;
    this.scoreValue = scoreValue;
    this.spaceBgView = spaceBgView;
    this.rootAlias = rootAlias;
    this.statsCard = statsCard;
    this.statsCardView = statsCardView;
    this.statsDivider = statsDivider;
    this.titleText = titleText;
    this.unbindImage = unbindImage;
  }

  /**
   * Narrows the ViewBinding return type to RoundConstraintLayout, so callers can use its rounding
   * API without a cast.
   */
  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RelationSpaceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach off so layout params come from parent, then adds the
    // view manually. A null parent is allowed only when attachToParent is false, because addView
    // would otherwise be called on null.
    View root = inflater.inflate(R.layout.dialog_relation_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a RoundConstraintLayout whose descendants include all thirty ids
   * below, each with a compatible view class.
   */
  @NonNull
  public static RelationSpaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found; for example, if cooling_card is absent, the ids up to content_scroll pass and
    // cooling_card is the one reported.
    missingId: {
      id = R.id.avatar_switch;
      // findChildViewById searches the descendants of rootView and returns null if no view has the
      // id; the generic result is cast to the variable's type, so a wrong class throws
      // ClassCastException instead of breaking.
      SwitchCompat avatarSwitch = ViewBindings.findChildViewById(rootView, id);
      if (avatarSwitch == null) {
        break missingId;
      }

      id = R.id.avatar_switch_desc_tv;
      TypeCompatTextView avatarSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (avatarSwitchDesc == null) {
        break missingId;
      }

      id = R.id.avatar_switch_title_tv;
      TypeCompatTextView avatarSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (avatarSwitchTitle == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.cooling_card;
      ConstraintLayout coolingCard = ViewBindings.findChildViewById(rootView, id);
      if (coolingCard == null) {
        break missingId;
      }

      id = R.id.cooling_desc_tv;
      TypeCompatTextView coolingDesc = ViewBindings.findChildViewById(rootView, id);
      if (coolingDesc == null) {
        break missingId;
      }

      id = R.id.cooling_time_tv;
      TypeCompatTextView coolingTime = ViewBindings.findChildViewById(rootView, id);
      if (coolingTime == null) {
        break missingId;
      }

      id = R.id.days_label_tv;
      TypeCompatTextView daysLabel = ViewBindings.findChildViewById(rootView, id);
      if (daysLabel == null) {
        break missingId;
      }

      id = R.id.days_value_tv;
      TypeCompatTextView daysValue = ViewBindings.findChildViewById(rootView, id);
      if (daysValue == null) {
        break missingId;
      }

      id = R.id.end_btn;
      TypeCompatTextView endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.keep_btn;
      TypeCompatTextView keepButton = ViewBindings.findChildViewById(rootView, id);
      if (keepButton == null) {
        break missingId;
      }

      id = R.id.level_end_tv;
      TypeCompatTextView levelEndText = ViewBindings.findChildViewById(rootView, id);
      if (levelEndText == null) {
        break missingId;
      }

      id = R.id.level_progress;
      ProgressBar levelProgress = ViewBindings.findChildViewById(rootView, id);
      if (levelProgress == null) {
        break missingId;
      }

      id = R.id.level_start_tv;
      TypeCompatTextView levelStartText = ViewBindings.findChildViewById(rootView, id);
      if (levelStartText == null) {
        break missingId;
      }

      id = R.id.navigation_edge_view;
      FrameLayout navigationEdgeView = ViewBindings.findChildViewById(rootView, id);
      if (navigationEdgeView == null) {
        break missingId;
      }

      id = R.id.need_upgrade_tv;
      TypeCompatTextView needUpgradeText = ViewBindings.findChildViewById(rootView, id);
      if (needUpgradeText == null) {
        break missingId;
      }

      id = R.id.owner_setting_layout;
      ConstraintLayout ownerSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownerSettingLayout == null) {
        break missingId;
      }

      id = R.id.pair_header_view;
      RelationPairHeaderView pairHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (pairHeaderView == null) {
        break missingId;
      }

      id = R.id.rules_tv;
      TypeCompatTextView rulesText = ViewBindings.findChildViewById(rootView, id);
      if (rulesText == null) {
        break missingId;
      }

      id = R.id.rules_view;
      LinearLayout rulesView = ViewBindings.findChildViewById(rootView, id);
      if (rulesView == null) {
        break missingId;
      }

      id = R.id.score_label_tv;
      TypeCompatTextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
        break missingId;
      }

      id = R.id.score_value_tv;
      TypeCompatTextView scoreValue = ViewBindings.findChildViewById(rootView, id);
      if (scoreValue == null) {
        break missingId;
      }

      id = R.id.space_bg_view;
      View spaceBgView = ViewBindings.findChildViewById(rootView, id);
      if (spaceBgView == null) {
        break missingId;
      }

      // The cast sits between the space_bg_view and stats_card lookups. A root of the wrong class
      // therefore passes the first twenty-five id checks before failing with ClassCastException,
      // and a missing id earlier in the order is reported first.
      RoundConstraintLayout rootAlias = (RoundConstraintLayout) rootView;

      id = R.id.stats_card;
      ConstraintLayout statsCard = ViewBindings.findChildViewById(rootView, id);
      if (statsCard == null) {
        break missingId;
      }

      id = R.id.stats_card_view;
      BubbleLayout statsCardView = ViewBindings.findChildViewById(rootView, id);
      if (statsCardView == null) {
        break missingId;
      }

      id = R.id.stats_divider;
      View statsDivider = ViewBindings.findChildViewById(rootView, id);
      if (statsDivider == null) {
        break missingId;
      }

      // title_tv is the same id name EffectSettingBinding looks up, but the search covers only
      // this rootView's subtree, so the two layouts do not interfere.
      id = R.id.title_tv;
      TypeCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.unbind_iv;
      ImageView unbindImage = ViewBindings.findChildViewById(rootView, id);
      if (unbindImage == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. rootView is cast again for root, so root
      // and rootAlias are one object.
      return new RelationSpaceBinding((RoundConstraintLayout) rootView, avatarSwitch,
          avatarSwitchDesc, avatarSwitchTitle, bgImage, closeImage, contentScroll, coolingCard,
          coolingDesc, coolingTime, daysLabel, daysValue, endButton, keepButton, levelEndText,
          levelProgress, levelStartText, navigationEdgeView, needUpgradeText, ownerSettingLayout,
          pairHeaderView, rulesText, rulesView, scoreLabel, scoreValue, spaceBgView, rootAlias,
          statsCard, statsCardView, statsDivider, titleText, unbindImage);
    }
    // getResourceName converts the stored id to its package:type/entry form, so the message shows
    // a name such as one ending in id/cooling_card instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
