/*
 * Holds typed references to the views of the layout_match_card layout, whose root is a CardView,
 * so callers reach each child through a field instead of repeated lookups. inflate builds the view
 * tree and hands it to bind, which looks up each required child by ID in a fixed order and passes
 * them all to the constructor; getRoot then exposes the root. One child is wrapped in a nested
 * CardClickHandleBinding rather than stored as a plain view. If any required child is absent, bind
 * throws before a binding exists and names the first missing ID, so every field of an instance
 * built by bind refers to a view that was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elmelin.hiui.indicator.IndicatorView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.animationslot.view.AnimationSlotView;
import com.live.honey.live.view.label.LabelsView;
import com.live.honey.view.SCImageView;
import com.live.honey.view.flowlayout.TagFlowLayout;
import com.live.honey.view.func.CustomImageAndTextView;
import com.live.honeylite.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every field is final
 * and set once in the constructor, so a binding keeps pointing at the same view instances for its
 * whole lifetime.
 */
public final class MatchCardBinding implements ViewBinding {
  /**
   * The layout's top-level view, the same object that bind received; getRoot returns it.
   */
  @NonNull
  public final CardView root;

  /**
   * A ConstraintLayout Barrier, which is not drawn itself; other views in the layout position
   * against it.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final SCImageView cardAvatarIv;

  @NonNull
  public final ImageView cardAvatarIvBorder;

  @NonNull
  public final SVGAImageView cardBottomSvga;

  @NonNull
  public final View cardBottomView;

  @NonNull
  public final SVGAImageView cardCenterSvga;

  /**
   * A nested binding, not a View: bind finds the container with ID card_click_handle_view and
   * wraps it with CardClickHandleBinding.bind, so that subtree's children are reached through this
   * object.
   */
  @NonNull
  public final CardClickHandleBinding cardClickHandleView;

  @NonNull
  public final FrameLayout cardLabelsFrame;

  @NonNull
  public final LabelsView cardLabelsView;

  @NonNull
  public final SVGAImageView cardLikeSvga;

  @NonNull
  public final RelativeLayout cardLikeView;

  @NonNull
  public final SVGAImageView cardLiveRoomSvga;

  @NonNull
  public final TypeCompatTextView cardLiveTagTv;

  /**
   * Found among the root's descendants by findChildViewById, which does not match the root itself,
   * so this is a CardView inside the layout and a different object from root.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TypeCompatTextView crystalTv;

  @NonNull
  public final View guideLine;

  @NonNull
  public final FrameLayout leftOverlay;

  @NonNull
  public final ImageView likeAnimIv;

  @NonNull
  public final TypeCompatTextView likeTv;

  @NonNull
  public final TagFlowLayout matchCardTag;

  @NonNull
  public final ViewPager2 matchCardViewpager;

  @NonNull
  public final IndicatorView matchCardViewpagerIndicator;

  @NonNull
  public final RecyclerView matchCoverRecycleView;

  @NonNull
  public final TypeCompatTextView matchUserAgeTv;

  @NonNull
  public final TypeCompatTextView matchUserLikeTv;

  @NonNull
  public final TypeCompatTextView matchUserNameTv;

  @NonNull
  public final TypeCompatTextView matchUserOnlineStatusTv;

  @NonNull
  public final ImageView rightMatchIv;

  @NonNull
  public final FrameLayout rightOverlay;

  @NonNull
  public final AnimationSlotView slotAvatarBorder;

  @NonNull
  public final View topShadowView;

  @NonNull
  public final LinearLayout userAgeView;

  @NonNull
  public final ImageView userAvatarEmptyIv;

  @NonNull
  public final CustomImageAndTextView userCountryView;

  @NonNull
  public final CustomImageAndTextView userDistanceView;

  public MatchCardBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull SCImageView cardAvatarIv, @NonNull ImageView cardAvatarIvBorder,
      @NonNull SVGAImageView cardBottomSvga, @NonNull View cardBottomView,
      @NonNull SVGAImageView cardCenterSvga, @NonNull CardClickHandleBinding cardClickHandleView,
      @NonNull FrameLayout cardLabelsFrame, @NonNull LabelsView cardLabelsView,
      @NonNull SVGAImageView cardLikeSvga, @NonNull RelativeLayout cardLikeView,
      @NonNull SVGAImageView cardLiveRoomSvga, @NonNull TypeCompatTextView cardLiveTagTv,
      @NonNull CardView cardView, @NonNull TypeCompatTextView crystalTv, @NonNull View guideLine,
      @NonNull FrameLayout leftOverlay, @NonNull ImageView likeAnimIv,
      @NonNull TypeCompatTextView likeTv, @NonNull TagFlowLayout matchCardTag,
      @NonNull ViewPager2 matchCardViewpager, @NonNull IndicatorView matchCardViewpagerIndicator,
      @NonNull RecyclerView matchCoverRecycleView, @NonNull TypeCompatTextView matchUserAgeTv,
      @NonNull TypeCompatTextView matchUserLikeTv, @NonNull TypeCompatTextView matchUserNameTv,
      @NonNull TypeCompatTextView matchUserOnlineStatusTv, @NonNull ImageView rightMatchIv,
      @NonNull FrameLayout rightOverlay, @NonNull AnimationSlotView slotAvatarBorder,
      @NonNull View topShadowView, @NonNull LinearLayout userAgeView,
      @NonNull ImageView userAvatarEmptyIv, @NonNull CustomImageAndTextView userCountryView,
      @NonNull CustomImageAndTextView userDistanceView) {
    this.root = rootView;
    this.barrier = barrier;
    this.cardAvatarIv = cardAvatarIv;
    this.cardAvatarIvBorder = cardAvatarIvBorder;
    this.cardBottomSvga = cardBottomSvga;
    this.cardBottomView = cardBottomView;
    this.cardCenterSvga = cardCenterSvga;
    this.cardClickHandleView = cardClickHandleView;
    this.cardLabelsFrame = cardLabelsFrame;
    this.cardLabelsView = cardLabelsView;
    this.cardLikeSvga = cardLikeSvga;
    this.cardLikeView = cardLikeView;
    this.cardLiveRoomSvga = cardLiveRoomSvga;
    this.cardLiveTagTv = cardLiveTagTv;
    this.cardView = cardView;
    this.crystalTv = crystalTv;
    this.guideLine = guideLine;
    this.leftOverlay = leftOverlay;
    this.likeAnimIv = likeAnimIv;
    this.likeTv = likeTv;
    this.matchCardTag = matchCardTag;
    this.matchCardViewpager = matchCardViewpager;
    this.matchCardViewpagerIndicator = matchCardViewpagerIndicator;
    this.matchCoverRecycleView = matchCoverRecycleView;
    this.matchUserAgeTv = matchUserAgeTv;
    this.matchUserLikeTv = matchUserLikeTv;
    this.matchUserNameTv = matchUserNameTv;
    this.matchUserOnlineStatusTv = matchUserOnlineStatusTv;
    this.rightMatchIv = rightMatchIv;
    this.rightOverlay = rightOverlay;
    this.slotAvatarBorder = slotAvatarBorder;
    this.topShadowView = topShadowView;
    this.userAgeView = userAgeView;
    this.userAvatarEmptyIv = userAvatarEmptyIv;
    this.userCountryView = userCountryView;
    this.userDistanceView = userDistanceView;
  }

  /**
   * Returns the stored CardView, narrowing ViewBinding's View return type so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  /**
   * Inflates layout_match_card and binds it. parent may be null only when attachToParent is false,
   * because a true flag calls parent.addView directly. For example, inflate(inflater, container,
   * false) returns an unattached card, while inflate(inflater, container, true) adds the card to
   * container before binding.
   */
  @NonNull
  public static MatchCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when parent is given: parent is still passed so the
    // root's layout parameters are generated from it, and attaching is done separately below so
    // that the inflated card itself, not the parent, is what gets returned and bound.
    View root = inflater.inflate(R.layout.layout_match_card, parent, false);
    if (attachToParent) {
      // addView without an index appends the card after any children parent already has.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the method throws but the card has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Works on an already inflated tree, so it can be used on a view that was inflated elsewhere.
   * rootView must be a CardView, or the cast at the end throws ClassCastException, and that
   * happens only after every lookup has succeeded.
   */
  @NonNull
  public static MatchCardBinding bind(@NonNull View rootView) {

    // id always holds the ID of the lookup currently being tried, so after a break it names the
    // view that was missing.
    int id;
    // Labeled block used as an early exit: any failed lookup breaks out of it and falls through to
    // the throw below, and only complete success returns from inside.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the first missing view
      // is reported. For example, if barrier exists but cardAvatarIv does not, id equals
      // R.id.cardAvatarIv when the block exits and no later view is looked up.
      id = com.live.honeylite.R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cardAvatarIv;
      SCImageView cardAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (cardAvatarIv == null) {
        break missingId;
      }

      id = R.id.cardAvatarIvBorder;
      ImageView cardAvatarIvBorder = ViewBindings.findChildViewById(rootView, id);
      if (cardAvatarIvBorder == null) {
        break missingId;
      }

      id = R.id.cardBottomSvga;
      SVGAImageView cardBottomSvga = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomSvga == null) {
        break missingId;
      }

      id = R.id.cardBottomView;
      View cardBottomView = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomView == null) {
        break missingId;
      }

      id = R.id.cardCenterSvga;
      SVGAImageView cardCenterSvga = ViewBindings.findChildViewById(rootView, id);
      if (cardCenterSvga == null) {
        break missingId;
      }

      // Fetched as a plain View first so the null check happens before the nested binding is
      // built; CardClickHandleBinding.bind is only reached with a non-null view.
      id = R.id.card_click_handle_view;
      View cardClickHandleView = ViewBindings.findChildViewById(rootView, id);
      if (cardClickHandleView == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so it executes before later views such
      // as cardLabelsFrame have been checked.
      CardClickHandleBinding cardClickHandleViewBinding = CardClickHandleBinding.bind(cardClickHandleView);

      id = R.id.cardLabelsFrame;
      FrameLayout cardLabelsFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardLabelsFrame == null) {
        break missingId;
      }

      id = R.id.cardLabelsView;
      LabelsView cardLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (cardLabelsView == null) {
        break missingId;
      }

      id = R.id.cardLikeSvga;
      SVGAImageView cardLikeSvga = ViewBindings.findChildViewById(rootView, id);
      if (cardLikeSvga == null) {
        break missingId;
      }

      id = R.id.cardLikeView;
      RelativeLayout cardLikeView = ViewBindings.findChildViewById(rootView, id);
      if (cardLikeView == null) {
        break missingId;
      }

      id = R.id.cardLiveRoomSvga;
      SVGAImageView cardLiveRoomSvga = ViewBindings.findChildViewById(rootView, id);
      if (cardLiveRoomSvga == null) {
        break missingId;
      }

      id = R.id.cardLiveTagTv;
      TypeCompatTextView cardLiveTagTv = ViewBindings.findChildViewById(rootView, id);
      if (cardLiveTagTv == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.crystalTv;
      TypeCompatTextView crystalTv = ViewBindings.findChildViewById(rootView, id);
      if (crystalTv == null) {
        break missingId;
      }

      id = R.id.guide_line;
      View guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.left_overlay;
      FrameLayout leftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (leftOverlay == null) {
        break missingId;
      }

      id = R.id.likeAnimIv;
      ImageView likeAnimIv = ViewBindings.findChildViewById(rootView, id);
      if (likeAnimIv == null) {
        break missingId;
      }

      id = R.id.likeTv;
      TypeCompatTextView likeTv = ViewBindings.findChildViewById(rootView, id);
      if (likeTv == null) {
        break missingId;
      }

      id = R.id.matchCardTag;
      TagFlowLayout matchCardTag = ViewBindings.findChildViewById(rootView, id);
      if (matchCardTag == null) {
        break missingId;
      }

      id = R.id.matchCardViewpager;
      ViewPager2 matchCardViewpager = ViewBindings.findChildViewById(rootView, id);
      if (matchCardViewpager == null) {
        break missingId;
      }

      id = R.id.matchCardViewpagerIndicator;
      IndicatorView matchCardViewpagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (matchCardViewpagerIndicator == null) {
        break missingId;
      }

      id = R.id.matchCoverRecycleView;
      RecyclerView matchCoverRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (matchCoverRecycleView == null) {
        break missingId;
      }

      id = R.id.matchUserAgeTv;
      TypeCompatTextView matchUserAgeTv = ViewBindings.findChildViewById(rootView, id);
      if (matchUserAgeTv == null) {
        break missingId;
      }

      id = R.id.matchUserLikeTv;
      TypeCompatTextView matchUserLikeTv = ViewBindings.findChildViewById(rootView, id);
      if (matchUserLikeTv == null) {
        break missingId;
      }

      id = R.id.matchUserNameTv;
      TypeCompatTextView matchUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (matchUserNameTv == null) {
        break missingId;
      }

      id = R.id.matchUserOnlineStatusTv;
      TypeCompatTextView matchUserOnlineStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (matchUserOnlineStatusTv == null) {
        break missingId;
      }

      id = R.id.rightMatchIv;
      ImageView rightMatchIv = ViewBindings.findChildViewById(rootView, id);
      if (rightMatchIv == null) {
        break missingId;
      }

      id = R.id.right_overlay;
      FrameLayout rightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rightOverlay == null) {
        break missingId;
      }

      id = R.id.slot_avatar_border;
      AnimationSlotView slotAvatarBorder = ViewBindings.findChildViewById(rootView, id);
      if (slotAvatarBorder == null) {
        break missingId;
      }

      id = R.id.topShadowView;
      View topShadowView = ViewBindings.findChildViewById(rootView, id);
      if (topShadowView == null) {
        break missingId;
      }

      id = R.id.user_age_view;
      LinearLayout userAgeView = ViewBindings.findChildViewById(rootView, id);
      if (userAgeView == null) {
        break missingId;
      }

      id = R.id.userAvatarEmptyIv;
      ImageView userAvatarEmptyIv = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarEmptyIv == null) {
        break missingId;
      }

      id = R.id.userCountryView;
      CustomImageAndTextView userCountryView = ViewBindings.findChildViewById(rootView, id);
      if (userCountryView == null) {
        break missingId;
      }

      id = R.id.userDistanceView;
      CustomImageAndTextView userDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (userDistanceView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast of rootView to CardView happens
      // here, after all children were found.
      return new MatchCardBinding((CardView) rootView, barrier, cardAvatarIv, cardAvatarIvBorder,
          cardBottomSvga, cardBottomView, cardCenterSvga, cardClickHandleViewBinding, cardLabelsFrame,
          cardLabelsView, cardLikeSvga, cardLikeView, cardLiveRoomSvga, cardLiveTagTv, cardView,
          crystalTv, guideLine, leftOverlay, likeAnimIv, likeTv, matchCardTag, matchCardViewpager,
          matchCardViewpagerIndicator, matchCoverRecycleView, matchUserAgeTv, matchUserLikeTv,
          matchUserNameTv, matchUserOnlineStatusTv, rightMatchIv, rightOverlay, slotAvatarBorder,
          topShadowView, userAgeView, userAvatarEmptyIv, userCountryView, userDistanceView);
    }
    // Turns the numeric ID left in id into its resource name, a string of the form
    // package:id/entry, so the message shows which view is missing.
    String resourceName = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull return contract; no partially
    // filled binding is ever produced.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
