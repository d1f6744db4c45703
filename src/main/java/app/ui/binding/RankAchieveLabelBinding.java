/*
 * Binds a dialog layout for a rank achievement label: a LinearLayout root containing an action
 * container, two text views, an animation slot view and the constraint area around it. inflate
 * creates the tree detached, attaches it to parent only on request, and hands the root to bind.
 * bind resolves five children by id in order and throws naming the first that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code dialog_rank_achieve_label.xml}.
 */
public final class RankAchieveLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rankAchieveActionView;

  @NonNull
  public final TypeCompatTextView rankAchieveCountTv;

  @NonNull
  public final TypeCompatTextView rankAchieveDescTv;

  /**
   * Typed as AnimationSlotView, so the cast in bind requires rank_achieve_slot to be that type.
   */
  @NonNull
  public final AnimationSlotView rankAchieveSlot;

  /**
   * Looked up by its own id rather than derived from rankAchieveSlot, so the binding does not
   * depend on the slot being a direct child of this area.
   */
  @NonNull
  public final ConstraintLayout rankAchieveSlotArea;

  public RankAchieveLabelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rankAchieveActionView, @NonNull TypeCompatTextView rankAchieveCountTv,
      @NonNull TypeCompatTextView rankAchieveDescTv, @NonNull AnimationSlotView rankAchieveSlot,
      @NonNull ConstraintLayout rankAchieveSlotArea) {
    this.rootView = rootView;
    this.rankAchieveActionView = rankAchieveActionView;
    this.rankAchieveCountTv = rankAchieveCountTv;
    this.rankAchieveDescTv = rankAchieveDescTv;
    this.rankAchieveSlot = rankAchieveSlot;
    this.rankAchieveSlotArea = rankAchieveSlotArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankAchieveLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows layout parameters from parent; the root
    // is attached afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rank_achieve_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankAchieveLabelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rank_achieve_action_view, rank_achieve_count_tv, rank_achieve_desc_tv,
    // rank_achieve_slot, rank_achieve_slot_area; a missing child breaks out with id left at that
    // lookup.
    missingId: {
      id = R.id.rank_achieve_action_view;
      LinearLayout rankAchieveActionView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rankAchieveActionView == null) {
        break missingId;
      }

      id = R.id.rank_achieve_count_tv;
      TypeCompatTextView rankAchieveCountTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rankAchieveCountTv == null) {
        break missingId;
      }

      id = R.id.rank_achieve_desc_tv;
      TypeCompatTextView rankAchieveDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rankAchieveDescTv == null) {
        break missingId;
      }

      // If the slot is missing but the area exists, the area is never searched for, because the
      // break happens first and the exception names rank_achieve_slot.
      id = R.id.rank_achieve_slot;
      AnimationSlotView rankAchieveSlot = (AnimationSlotView) ViewBindings.findChildViewById(rootView, id);
      if (rankAchieveSlot == null) {
        break missingId;
      }

      id = R.id.rank_achieve_slot_area;
      ConstraintLayout rankAchieveSlotArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rankAchieveSlotArea == null) {
        break missingId;
      }

      // The root is cast only once all five children are found, so a root that is not a
      // LinearLayout fails with ClassCastException and not with the missing-view message.
      return new RankAchieveLabelBinding((LinearLayout) rootView, rankAchieveActionView,
          rankAchieveCountTv, rankAchieveDescTv, rankAchieveSlot, rankAchieveSlotArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
