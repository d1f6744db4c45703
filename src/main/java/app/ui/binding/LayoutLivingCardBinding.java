/*
 * Binds the living-room card layout. A CardView root holds the user's avatar, name, age, country
 * and distance views, room tag and description texts, an animation image view, a tag flow layout,
 * join and skip buttons, and two ConstraintLayout helpers. inflate delegates to bind, which
 * resolves fifteen children in a fixed order and throws naming the first one absent, so a returned
 * binding has all fifteen fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.view.SCImageView;
import com.live.honey.view.flowlayout.TagFlowLayout;
import com.live.honey.view.func.CustomImageAndTextView;
import com.live.honeylite.R;

public final class LayoutLivingCardBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final SCImageView avatar;

  /**
   * Barrier and Guideline are Views used only for ConstraintLayout positioning. They are still
   * required here even though they show nothing, so removing either from the layout makes bind
   * throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final SVGAImageView livingRoomSvga;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TypeCompatTextView joinRoomView;

  @NonNull
  public final TagFlowLayout tagLayout;

  @NonNull
  public final TypeCompatTextView ageTv;

  @NonNull
  public final CustomImageAndTextView countryView;

  @NonNull
  public final CustomImageAndTextView distanceView;

  /**
   * Looked up separately from the age, country and distance views, so those are found whether or
   * not they sit inside this container.
   */
  @NonNull
  public final LinearLayout userInfoView;

  @NonNull
  public final TypeCompatTextView nameTv;

  @NonNull
  public final TypeCompatTextView livingRoomDesc;

  @NonNull
  public final TypeCompatTextView roomTagTv;

  @NonNull
  public final ImageView roomUserBg;

  @NonNull
  public final TypeCompatTextView skipBtn;

  /**
   * Takes sixteen arguments in the same order as the fields. The order must match bind's call,
   * because six arguments share the TypeCompatTextView type and a swap would still compile.
   */
  public LayoutLivingCardBinding(@NonNull CardView root, @NonNull SCImageView avatar,
      @NonNull Barrier barrier, @NonNull SVGAImageView livingRoomSvga, @NonNull Guideline guideline,
      @NonNull TypeCompatTextView joinRoomView, @NonNull TagFlowLayout tagLayout,
      @NonNull TypeCompatTextView ageTv, @NonNull CustomImageAndTextView countryView,
      @NonNull CustomImageAndTextView distanceView, @NonNull LinearLayout userInfoView,
      @NonNull TypeCompatTextView nameTv, @NonNull TypeCompatTextView livingRoomDesc,
      @NonNull TypeCompatTextView roomTagTv, @NonNull ImageView roomUserBg,
      @NonNull TypeCompatTextView skipBtn) {
    this.root = root;
    this.avatar = avatar;
    this.barrier = barrier;
    this.livingRoomSvga = livingRoomSvga;
    this.guideline = guideline;
    this.joinRoomView = joinRoomView;
    this.tagLayout = tagLayout;
    this.ageTv = ageTv;
    this.countryView = countryView;
    this.distanceView = distanceView;
    this.userInfoView = userInfoView;
    this.nameTv = nameTv;
    this.livingRoomDesc = livingRoomDesc;
    this.roomTagTv = roomTagTv;
    this.roomUserBg = roomUserBg;
    this.skipBtn = skipBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLivingCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, using parent only for layout params, and added when
    // attachToParent is true; a null parent with that flag throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_living_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivingCardBinding bind(@NonNull View rootView) {
    // Look up each required child view in turn; the first missing one is reported by its resource name.
    int id;
    // Each step stores the id before searching. For instance, if the first six views exist but
    // liveUserAgeTv does not, id is left at that value, the error names it, and the eight lookups
    // after it are skipped.
    missingId: {
      id = R.id.avatar;
      SCImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Qualified with its full package, this resolves to the same R class as the import, so it
      // names the same id as an unqualified R.id.barrier would.
      id = com.live.honeylite.R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Field names and id names differ here and for several later views, so go by the id, not the
      // field name, when matching an error message to a field.
      id = R.id.cardLivingRoomSvga;
      SVGAImageView livingRoomSvga = ViewBindings.findChildViewById(rootView, id);
      if (livingRoomSvga == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.joinRoomView;
      TypeCompatTextView joinRoomView = ViewBindings.findChildViewById(rootView, id);
      if (joinRoomView == null) {
        break missingId;
      }

      id = R.id.liveCardTag;
      TagFlowLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.liveUserAgeTv;
      TypeCompatTextView ageTv = ViewBindings.findChildViewById(rootView, id);
      if (ageTv == null) {
        break missingId;
      }

      id = R.id.liveUserCountryView;
      CustomImageAndTextView countryView = ViewBindings.findChildViewById(rootView, id);
      if (countryView == null) {
        break missingId;
      }

      id = R.id.liveUserDistanceView;
      CustomImageAndTextView distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }

      id = R.id.liveUserInfoView;
      LinearLayout userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      id = R.id.liveUserNameTv;
      TypeCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.roomLivingDesc;
      TypeCompatTextView livingRoomDesc = ViewBindings.findChildViewById(rootView, id);
      if (livingRoomDesc == null) {
        break missingId;
      }

      id = R.id.roomTagTv;
      TypeCompatTextView roomTagTv = ViewBindings.findChildViewById(rootView, id);
      if (roomTagTv == null) {
        break missingId;
      }

      id = R.id.roomUserBg;
      ImageView roomUserBg = ViewBindings.findChildViewById(rootView, id);
      if (roomUserBg == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      TypeCompatTextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      // The cast requires a CardView root; otherwise ClassCastException is thrown after all
      // fifteen lookups pass.
      return new LayoutLivingCardBinding((CardView) rootView, avatar, barrier, livingRoomSvga,
          guideline, joinRoomView, tagLayout, ageTv, countryView, distanceView, userInfoView,
          nameTv, livingRoomDesc, roomTagTv, roomUserBg, skipBtn);
    }
    // getResourceName gives the package:type/entry form, so the message ends with id/ and the
    // failing entry, such as id/roomTagTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
