/*
 * Gives typed access to the views of the room-rank top header: two nested holders for the second
 * and third entries and a set of views for the first entry's cover, counts, heat, country, room
 * and user details. inflate places the layout inside the given parent and then binds against that
 * parent. bind looks up every required child in a fixed order and stops at the first one missing,
 * so a holder exists only when all twenty child views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

/**
 * The type Rank room top header binding.
 */
public final class RankRoomTopHeaderBinding implements ViewBinding {
  /**
   * Root is the view passed to bind; when created through inflate it is the caller's parent, not a
   * view created by this class.
   */
  @NonNull
  public final View root;

  /**
   * The Rank three view.
   */
  @NonNull
  public final RankUserItemBinding rankThreeView;

  /**
   * The Rank two view.
   */
  @NonNull
  public final RankUserItemBinding rankTwoView;

  /**
   * The Top 1 count parent view.
   */
  @NonNull
  public final LinearLayout top1CountParentView;

  /**
   * The Top 1 count view.
   */
  @NonNull
  public final TypeCompatTextView top1CountView;

  /**
   * The Top 1 country flag iv.
   */
  @NonNull
  public final ImageView top1CountryFlagIv;

  /**
   * The Top 1 country name tv.
   */
  @NonNull
  public final TypeCompatTextView top1CountryNameTv;

  /**
   * The Top 1 cover empty iv.
   */
  @NonNull
  public final ImageView top1CoverEmptyIv;

  /**
   * The Top 1 cover iv.
   */
  @NonNull
  public final SCImageView top1CoverIv;

  /**
   * The Top 1 default stroke view.
   */
  @NonNull
  public final ImageView top1DefaultStrokeView;

  /**
   * The Top 1 heat iv.
   */
  @NonNull
  public final ImageView top1HeatIv;

  /**
   * The Top 1 heat value tv.
   */
  @NonNull
  public final TypeCompatTextView top1HeatValueTv;

  /**
   * The Top 1 heat view.
   */
  @NonNull
  public final LinearLayout top1HeatView;

  /**
   * The Top 1 lock iv.
   */
  @NonNull
  public final ImageView top1LockIv;

  /**
   * The Top 1 parent view.
   */
  @NonNull
  public final ConstraintLayout top1ParentView;

  /**
   * The Top 1 room info view.
   */
  @NonNull
  public final LinearLayout top1RoomInfoView;

  /**
   * The Top 1 room name view.
   */
  @NonNull
  public final TypeCompatTextView top1RoomNameView;

  /**
   * The Top 1 stage view.
   */
  @NonNull
  public final ImageView top1StageView;

  /**
   * The Top 1 user avatar iv.
   */
  @NonNull
  public final SCImageView top1UserAvatarIv;

  /**
   * The Top 1 user info view.
   */
  @NonNull
  public final LinearLayout top1UserInfoView;

  /**
   * The Top 1 user name view.
   */
  @NonNull
  public final TypeCompatTextView top1UserNameView;

  /**
   * Called by bind with views that have already been null-checked. A caller using this constructor
   * directly must supply the same non-null guarantees itself.
   */
  public RankRoomTopHeaderBinding(@NonNull View rootView, @NonNull RankUserItemBinding rankThreeView,
      @NonNull RankUserItemBinding rankTwoView, @NonNull LinearLayout top1CountParentView,
      @NonNull TypeCompatTextView top1CountView, @NonNull ImageView top1CountryFlagIv,
      @NonNull TypeCompatTextView top1CountryNameTv, @NonNull ImageView top1CoverEmptyIv,
      @NonNull SCImageView top1CoverIv, @NonNull ImageView top1DefaultStrokeView,
      @NonNull ImageView top1HeatIv, @NonNull TypeCompatTextView top1HeatValueTv,
      @NonNull LinearLayout top1HeatView, @NonNull ImageView top1LockIv,
      @NonNull ConstraintLayout top1ParentView, @NonNull LinearLayout top1RoomInfoView,
      @NonNull TypeCompatTextView top1RoomNameView, @NonNull ImageView top1StageView,
      @NonNull SCImageView top1UserAvatarIv, @NonNull LinearLayout top1UserInfoView,
      @NonNull TypeCompatTextView top1UserNameView) {
    this.root = rootView;
    this.rankThreeView = rankThreeView;
    this.rankTwoView = rankTwoView;
    this.top1CountParentView = top1CountParentView;
    this.top1CountView = top1CountView;
    this.top1CountryFlagIv = top1CountryFlagIv;
    this.top1CountryNameTv = top1CountryNameTv;
    this.top1CoverEmptyIv = top1CoverEmptyIv;
    this.top1CoverIv = top1CoverIv;
    this.top1DefaultStrokeView = top1DefaultStrokeView;
    this.top1HeatIv = top1HeatIv;
    this.top1HeatValueTv = top1HeatValueTv;
    this.top1HeatView = top1HeatView;
    this.top1LockIv = top1LockIv;
    this.top1ParentView = top1ParentView;
    this.top1RoomInfoView = top1RoomInfoView;
    this.top1RoomNameView = top1RoomNameView;
    this.top1StageView = top1StageView;
    this.top1UserAvatarIv = top1UserAvatarIv;
    this.top1UserInfoView = top1UserInfoView;
    this.top1UserNameView = top1UserNameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever view bind received, which may be a ViewGroup the caller owns rather than a
    // layout root created here.
    return root;
  }

  /**
   * Inflate rank room top header binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @return the rank room top header binding
   */
  @NonNull
  public static RankRoomTopHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so this check makes a null parent fail
    // early with the message "parent" instead of failing deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent straight away, so this method
    // does not return a detached view the way the attachToParent variants in the other holders do.
    inflater.inflate(R.layout.layout_rank_room_top_header_view, parent);
    // Binding against parent means every lookup below searches the caller's container; views with
    // matching IDs must sit beneath it after inflation.
    return bind(parent);
  }

  /**
   * Bind rank room top header binding.
   *
   * @param rootView the root view
   * @return the rank room top header binding
   */
  @NonNull
  public static RankRoomTopHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the block exits by break with id set to the first ID
    // not found; later lookups are skipped in that case.
    missingId: {
      id = R.id.rankThreeView;
      View rankThreeView = ViewBindings.findChildViewById(rootView, R.id.rankThreeView);
      if (rankThreeView == null) {
        break missingId;
      }
      // The nested holder is created as soon as its view is found, before the remaining lookups
      // run.
      RankUserItemBinding rankThreeViewBinding = RankUserItemBinding.bind(rankThreeView);

      id = R.id.rankTwoView;
      View rankTwoView = ViewBindings.findChildViewById(rootView, R.id.rankTwoView);
      if (rankTwoView == null) {
        break missingId;
      }
      RankUserItemBinding rankTwoViewBinding = RankUserItemBinding.bind(rankTwoView);

      id = R.id.top1_count_parent_view;
      // From here on each lookup pairs one ID with one field type; the typed result assumes the
      // view with that ID is of the declared class.
      LinearLayout top1CountParentView = ViewBindings.findChildViewById(rootView, R.id.top1_count_parent_view);
      if (top1CountParentView == null) {
        break missingId;
      }

      id = R.id.top1_count_view;
      TypeCompatTextView top1CountView = ViewBindings.findChildViewById(rootView, R.id.top1_count_view);
      if (top1CountView == null) {
        break missingId;
      }

      id = R.id.top1_country_flag_iv;
      ImageView top1CountryFlagIv = ViewBindings.findChildViewById(rootView, R.id.top1_country_flag_iv);
      if (top1CountryFlagIv == null) {
        break missingId;
      }

      id = R.id.top1_country_name_tv;
      TypeCompatTextView top1CountryNameTv = ViewBindings.findChildViewById(rootView, R.id.top1_country_name_tv);
      if (top1CountryNameTv == null) {
        break missingId;
      }

      id = R.id.top1_cover_empty_iv;
      ImageView top1CoverEmptyIv = ViewBindings.findChildViewById(rootView, R.id.top1_cover_empty_iv);
      if (top1CoverEmptyIv == null) {
        break missingId;
      }

      id = R.id.top1_cover_iv;
      SCImageView top1CoverIv = ViewBindings.findChildViewById(rootView, R.id.top1_cover_iv);
      if (top1CoverIv == null) {
        break missingId;
      }

      id = R.id.top1_default_stroke_view;
      ImageView top1DefaultStrokeView = ViewBindings.findChildViewById(rootView, R.id.top1_default_stroke_view);
      if (top1DefaultStrokeView == null) {
        break missingId;
      }

      id = R.id.top1_heat_iv;
      ImageView top1HeatIv = ViewBindings.findChildViewById(rootView, R.id.top1_heat_iv);
      if (top1HeatIv == null) {
        break missingId;
      }

      id = R.id.top1_heat_value_tv;
      TypeCompatTextView top1HeatValueTv = ViewBindings.findChildViewById(rootView, R.id.top1_heat_value_tv);
      if (top1HeatValueTv == null) {
        break missingId;
      }

      id = R.id.top1_heat_view;
      LinearLayout top1HeatView = ViewBindings.findChildViewById(rootView, R.id.top1_heat_view);
      if (top1HeatView == null) {
        break missingId;
      }

      id = R.id.top1_lock_iv;
      ImageView top1LockIv = ViewBindings.findChildViewById(rootView, R.id.top1_lock_iv);
      if (top1LockIv == null) {
        break missingId;
      }

      id = R.id.top1_parent_view;
      // The first-entry container is looked up by ID like its children; a child being found does
      // not depend on this container being present.
      ConstraintLayout top1ParentView = ViewBindings.findChildViewById(rootView, R.id.top1_parent_view);
      if (top1ParentView == null) {
        break missingId;
      }

      id = R.id.top1_room_info_view;
      LinearLayout top1RoomInfoView = ViewBindings.findChildViewById(rootView, R.id.top1_room_info_view);
      if (top1RoomInfoView == null) {
        break missingId;
      }

      id = R.id.top1_room_name_view;
      TypeCompatTextView top1RoomNameView = ViewBindings.findChildViewById(rootView, R.id.top1_room_name_view);
      if (top1RoomNameView == null) {
        break missingId;
      }

      id = R.id.top1_stage_view;
      ImageView top1StageView = ViewBindings.findChildViewById(rootView, R.id.top1_stage_view);
      if (top1StageView == null) {
        break missingId;
      }

      id = R.id.top1_user_avatar_iv;
      SCImageView top1UserAvatarIv = ViewBindings.findChildViewById(rootView, R.id.top1_user_avatar_iv);
      if (top1UserAvatarIv == null) {
        break missingId;
      }

      id = R.id.top1_user_info_view;
      LinearLayout top1UserInfoView = ViewBindings.findChildViewById(rootView, R.id.top1_user_info_view);
      if (top1UserInfoView == null) {
        break missingId;
      }

      id = R.id.top1_user_name_view;
      TypeCompatTextView top1UserNameView = ViewBindings.findChildViewById(rootView, R.id.top1_user_name_view);
      if (top1UserNameView == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the argument order must match the
      // constructor's parameter order exactly, because several neighbouring parameters share a
      // type and a swap would still compile.
      return new RankRoomTopHeaderBinding(rootView, rankThreeViewBinding, rankTwoViewBinding,
          top1CountParentView, top1CountView, top1CountryFlagIv, top1CountryNameTv,
          top1CoverEmptyIv, top1CoverIv, top1DefaultStrokeView, top1HeatIv, top1HeatValueTv,
          top1HeatView, top1LockIv, top1ParentView, top1RoomInfoView, top1RoomNameView,
          top1StageView, top1UserAvatarIv, top1UserInfoView, top1UserNameView);
    }
    // Converts the failing ID into its resource name, for example one ending in id/top1_lock_iv
    // when only the lock image is absent, and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
