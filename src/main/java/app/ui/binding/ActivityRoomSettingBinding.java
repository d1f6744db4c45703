/*
 * Gives typed access to the views of the activity_room_setting layout that bind requires, so
 * callers reach them without repeated lookups. Both inflate methods build the tree from that
 * layout and hand its root to bind. bind looks up each child by id in a fixed order and calls the
 * constructor only once every lookup has succeeded. All fields are final and set once in the
 * constructor, so an instance never changes which views it points to. The first id that cannot be
 * found stops binding with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.live.view.MicSettingView;
import com.live.honeylite.R;

public final class ActivityRoomSettingBinding implements ViewBinding {

  /**
   * The root passed to bind, which casts it to ConstraintLayout, and the object getRoot returns; a
   * root of any other type fails in bind with ClassCastException before a binding exists.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final View divider;

  /**
   * This and the other three MicSettingView fields are required like every other child; bind has
   * no optional lookups, so removing any of these ids from the layout makes bind throw.
   */
  @NonNull
  public final MicSettingView memberChatSettingFirst;

  @NonNull
  public final TypeCompatTextView memberChatSettingTv;

  @NonNull
  public final MicSettingView memberChatSettingTwo;

  @NonNull
  public final TypeCompatTextView memberCountTv;

  @NonNull
  public final MicSettingView memberMicSettingFirst;

  @NonNull
  public final TypeCompatTextView memberMicSettingTv;

  @NonNull
  public final MicSettingView memberMicSettingTwo;

  /**
   * Filled from the view with id memberSetting; bind holds it in a local named memberSettingTv and
   * passes it as the eleventh constructor argument.
   */
  @NonNull
  public final TypeCompatTextView memberSetting;

  @NonNull
  public final ConstraintLayout memberSettingView;

  @NonNull
  public final ConstraintLayout micBox;

  @NonNull
  public final TypeCompatTextView micLayoutDescTv;

  /**
   * Both SwitchCompat fields, this one and starsSwitch, are plain references; the binding sets no
   * checked state or listeners on them.
   */
  @NonNull
  public final SwitchCompat micMusicSwitch;

  @NonNull
  public final TypeCompatTextView micMusicTv;

  @NonNull
  public final TypeCompatTextView micTv;

  @NonNull
  public final TypeCompatTextView micView;

  @NonNull
  public final TypeCompatTextView modeActiveTagTv;

  @NonNull
  public final TypeCompatTextView modeChangeTv;

  @NonNull
  public final TypeCompatTextView modeDescTv;

  @NonNull
  public final View modeSetDivider;

  @NonNull
  public final ImageView modeSetIv;

  @NonNull
  public final TypeCompatTextView modeTitleTv;

  @NonNull
  public final ImageView roomCoverIv;

  @NonNull
  public final TypeCompatTextView roomDescTv;

  /**
   * roomMicNumChangeView and roomModeChangeView are typed as plain View, so without a cast only
   * View methods, such as setting a click listener, are available on them.
   */
  @NonNull
  public final View roomMicNumChangeView;

  @NonNull
  public final View roomModeChangeView;

  @NonNull
  public final TypeCompatTextView roomTitleTv;

  @NonNull
  public final ConstraintLayout seatLayoutView;

  @NonNull
  public final TypeCompatTextView seatLayoutViewTv;

  @NonNull
  public final TypeCompatTextView seatNumChangeTv;

  @NonNull
  public final ImageView seatNumSetIv;

  @NonNull
  public final TypeCompatTextView seatNumTitleTv;

  @NonNull
  public final SwitchCompat starsSwitch;

  @NonNull
  public final ConstraintLayout titleBox;

  @NonNull
  public final TypeCompatTextView titleTags;

  /**
   * Takes 37 views in field declaration order and stores each unchanged. Many parameters share the
   * type TypeCompatTextView, so two swapped arguments would still compile and silently point
   * fields at the wrong views. Any reordering here needs the same change in the call at the end of
   * bind.
   */
  public ActivityRoomSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIv,
      @NonNull View divider, @NonNull MicSettingView memberChatSettingFirst,
      @NonNull TypeCompatTextView memberChatSettingTv,
      @NonNull MicSettingView memberChatSettingTwo, @NonNull TypeCompatTextView memberCountTv,
      @NonNull MicSettingView memberMicSettingFirst,
      @NonNull TypeCompatTextView memberMicSettingTv, @NonNull MicSettingView memberMicSettingTwo,
      @NonNull TypeCompatTextView memberSetting,
      @NonNull ConstraintLayout memberSettingView, @NonNull ConstraintLayout micBox,
      @NonNull TypeCompatTextView micLayoutDescTv,
      @NonNull SwitchCompat micMusicSwitch, @NonNull TypeCompatTextView micMusicTv,
      @NonNull TypeCompatTextView micTv,
      @NonNull TypeCompatTextView micView, @NonNull TypeCompatTextView modeActiveTagTv,
      @NonNull TypeCompatTextView modeChangeTv,
      @NonNull TypeCompatTextView modeDescTv, @NonNull View modeSetDivider,
      @NonNull ImageView modeSetIv,
      @NonNull TypeCompatTextView modeTitleTv, @NonNull ImageView roomCoverIv,
      @NonNull TypeCompatTextView roomDescTv,
      @NonNull View roomMicNumChangeView, @NonNull View roomModeChangeView,
      @NonNull TypeCompatTextView roomTitleTv,
      @NonNull ConstraintLayout seatLayoutView, @NonNull TypeCompatTextView seatLayoutViewTv,
      @NonNull TypeCompatTextView seatNumChangeTv,
      @NonNull ImageView seatNumSetIv, @NonNull TypeCompatTextView seatNumTitleTv,
      @NonNull SwitchCompat starsSwitch,
      @NonNull ConstraintLayout titleBox, @NonNull TypeCompatTextView titleTags) {
    // No null checks: the non-null guarantee comes from bind, which reaches this constructor only
    // after every lookup has succeeded. A direct call to this public constructor gets no such
    // check.
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.divider = divider;
    this.memberChatSettingFirst = memberChatSettingFirst;
    this.memberChatSettingTv = memberChatSettingTv;
    this.memberChatSettingTwo = memberChatSettingTwo;
    this.memberCountTv = memberCountTv;
    this.memberMicSettingFirst = memberMicSettingFirst;
    this.memberMicSettingTv = memberMicSettingTv;
    this.memberMicSettingTwo = memberMicSettingTwo;
    this.memberSetting = memberSetting;
    this.memberSettingView = memberSettingView;
    this.micBox = micBox;
    this.micLayoutDescTv = micLayoutDescTv;
    this.micMusicSwitch = micMusicSwitch;
    this.micMusicTv = micMusicTv;
    this.micTv = micTv;
    this.micView = micView;
    this.modeActiveTagTv = modeActiveTagTv;
    this.modeChangeTv = modeChangeTv;
    this.modeDescTv = modeDescTv;
    this.modeSetDivider = modeSetDivider;
    this.modeSetIv = modeSetIv;
    this.modeTitleTv = modeTitleTv;
    this.roomCoverIv = roomCoverIv;
    this.roomDescTv = roomDescTv;
    this.roomMicNumChangeView = roomMicNumChangeView;
    this.roomModeChangeView = roomModeChangeView;
    this.roomTitleTv = roomTitleTv;
    this.seatLayoutView = seatLayoutView;
    this.seatLayoutViewTv = seatLayoutViewTv;
    this.seatNumChangeTv = seatNumChangeTv;
    this.seatNumSetIv = seatNumSetIv;
    this.seatNumTitleTv = seatNumTitleTv;
    this.starsSwitch = starsSwitch;
    this.titleBox = titleBox;
    this.titleTags = titleTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater creates no layout params for the root from its XML attributes,
   * so whatever container later receives getRoot() supplies them.
   */
  @NonNull
  public static ActivityRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. parent only supplies
    // layout params for the new root, and the returned View is the layout's own root, not parent.
    View root = inflater.inflate(R.layout.activity_room_setting, parent, false);
    // The root is added by hand only when asked. attachToParent true with a null parent throws a
    // NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws while the root is already added to
    // parent when attachToParent is true.
    return ActivityRoomSettingBinding.bind(root);
  }

  @NonNull
  public static ActivityRoomSettingBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup returns null the break
    // leaves it naming the missing view.
    int id;
    // Labeled block: each break missingId skips the return at the end of the block and falls
    // through to the throw below. The block cannot finish normally because it ends in a return.
    missingId: {
      id = R.id.arrow_iv;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
      // rootView itself, and returns null when no view with the id is found.
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.memberChatSettingFirst;
      // The lookup's generic result is cast to the declared type on assignment, so a view found
      // under this id but of another class throws ClassCastException here and does not take the
      // missing-id path.
      MicSettingView memberChatSettingFirst = ViewBindings.findChildViewById(rootView, id);
      if (memberChatSettingFirst == null) {
        break missingId;
      }

      id = R.id.memberChatSettingTv;
      TypeCompatTextView memberChatSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (memberChatSettingTv == null) {
        break missingId;
      }

      id = R.id.memberChatSettingTwo;
      MicSettingView memberChatSettingTwo = ViewBindings.findChildViewById(rootView, id);
      if (memberChatSettingTwo == null) {
        break missingId;
      }

      id = R.id.memberCountTv;
      TypeCompatTextView memberCountTv = ViewBindings.findChildViewById(rootView, id);
      if (memberCountTv == null) {
        break missingId;
      }

      id = R.id.memberMicSettingFirst;
      MicSettingView memberMicSettingFirst = ViewBindings.findChildViewById(rootView, id);
      if (memberMicSettingFirst == null) {
        break missingId;
      }

      id = R.id.memberMicSettingTv;
      TypeCompatTextView memberMicSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (memberMicSettingTv == null) {
        break missingId;
      }

      id = R.id.memberMicSettingTwo;
      MicSettingView memberMicSettingTwo = ViewBindings.findChildViewById(rootView, id);
      if (memberMicSettingTwo == null) {
        break missingId;
      }

      id = R.id.memberSetting;
      TypeCompatTextView memberSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (memberSettingTv == null) {
        break missingId;
      }

      id = R.id.memberSettingView;
      ConstraintLayout memberSettingView = ViewBindings.findChildViewById(rootView, id);
      if (memberSettingView == null) {
        break missingId;
      }

      id = R.id.mic_box;
      ConstraintLayout micBox = ViewBindings.findChildViewById(rootView, id);
      if (micBox == null) {
        break missingId;
      }

      id = R.id.mic_layout_desc_tv;
      TypeCompatTextView micLayoutDescTv = ViewBindings.findChildViewById(rootView, id);
      if (micLayoutDescTv == null) {
        break missingId;
      }

      id = R.id.micMusicSwitch;
      SwitchCompat micMusicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (micMusicSwitch == null) {
        break missingId;
      }

      id = R.id.micMusicTv;
      TypeCompatTextView micMusicTv = ViewBindings.findChildViewById(rootView, id);
      if (micMusicTv == null) {
        break missingId;
      }

      id = R.id.micTv;
      TypeCompatTextView micTv = ViewBindings.findChildViewById(rootView, id);
      if (micTv == null) {
        break missingId;
      }

      id = R.id.mic_view;
      TypeCompatTextView micView = ViewBindings.findChildViewById(rootView, id);
      if (micView == null) {
        break missingId;
      }

      id = R.id.mode_active_tag_tv;
      TypeCompatTextView modeActiveTagTv = ViewBindings.findChildViewById(rootView, id);
      if (modeActiveTagTv == null) {
        break missingId;
      }

      id = R.id.mode_change_tv;
      TypeCompatTextView modeChangeTv = ViewBindings.findChildViewById(rootView, id);
      if (modeChangeTv == null) {
        break missingId;
      }

      id = R.id.mode_desc_tv;
      TypeCompatTextView modeDescTv = ViewBindings.findChildViewById(rootView, id);
      if (modeDescTv == null) {
        break missingId;
      }

      id = R.id.mode_set_divider;
      View modeSetDivider = ViewBindings.findChildViewById(rootView, id);
      if (modeSetDivider == null) {
        break missingId;
      }

      id = R.id.mode_set_iv;
      ImageView modeSetIv = ViewBindings.findChildViewById(rootView, id);
      if (modeSetIv == null) {
        break missingId;
      }

      id = R.id.mode_title_tv;
      TypeCompatTextView modeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (modeTitleTv == null) {
        break missingId;
      }

      id = R.id.roomCoverIv;
      ImageView roomCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (roomCoverIv == null) {
        break missingId;
      }

      id = R.id.roomDescTv;
      TypeCompatTextView roomDescTv = ViewBindings.findChildViewById(rootView, id);
      if (roomDescTv == null) {
        break missingId;
      }

      id = R.id.room_mic_num_change_view;
      View roomMicNumChangeView = ViewBindings.findChildViewById(rootView, id);
      if (roomMicNumChangeView == null) {
        break missingId;
      }

      id = R.id.room_mode_change_view;
      View roomModeChangeView = ViewBindings.findChildViewById(rootView, id);
      if (roomModeChangeView == null) {
        break missingId;
      }

      id = R.id.roomTitleTv;
      TypeCompatTextView roomTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (roomTitleTv == null) {
        break missingId;
      }

      id = R.id.seat_layout_view;
      ConstraintLayout seatLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (seatLayoutView == null) {
        break missingId;
      }

      id = R.id.seat_layout_view_tv;
      TypeCompatTextView seatLayoutViewTv = ViewBindings.findChildViewById(rootView, id);
      if (seatLayoutViewTv == null) {
        break missingId;
      }

      id = R.id.seat_num_change_tv;
      TypeCompatTextView seatNumChangeTv = ViewBindings.findChildViewById(rootView, id);
      if (seatNumChangeTv == null) {
        break missingId;
      }

      id = R.id.seat_num_set_iv;
      ImageView seatNumSetIv = ViewBindings.findChildViewById(rootView, id);
      if (seatNumSetIv == null) {
        break missingId;
      }

      id = R.id.seat_num_title_tv;
      TypeCompatTextView seatNumTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (seatNumTitleTv == null) {
        break missingId;
      }

      id = R.id.starsSwitch;
      SwitchCompat starsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (starsSwitch == null) {
        break missingId;
      }

      id = R.id.titleBox;
      ConstraintLayout titleBox = ViewBindings.findChildViewById(rootView, id);
      if (titleBox == null) {
        break missingId;
      }

      id = R.id.title_tags;
      TypeCompatTextView titleTags = ViewBindings.findChildViewById(rootView, id);
      if (titleTags == null) {
        break missingId;
      }

      // Reached only after all 36 lookups return non-null. The cast of rootView to
      // ConstraintLayout comes last, so a root of the wrong type still has its children checked
      // before failing with ClassCastException.
      return new ActivityRoomSettingBinding((ConstraintLayout) rootView, arrowIv, divider,
          memberChatSettingFirst, memberChatSettingTv, memberChatSettingTwo, memberCountTv,
          memberMicSettingFirst, memberMicSettingTv, memberMicSettingTwo, memberSettingTv,
          memberSettingView, micBox, micLayoutDescTv, micMusicSwitch, micMusicTv, micTv, micView,
          modeActiveTagTv, modeChangeTv, modeDescTv, modeSetDivider, modeSetIv, modeTitleTv,
          roomCoverIv, roomDescTv, roomMicNumChangeView, roomModeChangeView, roomTitleTv,
          seatLayoutView, seatLayoutViewTv, seatNumChangeTv, seatNumSetIv, seatNumTitleTv,
          starsSwitch, titleBox, titleTags);
    }
    // getResourceName turns the numeric id back into its full name, of the form
    // package:type/entry. For example, if the view with id mic_box is absent, the break after that
    // lookup leaves id at R.id.mic_box and the message ends with that full name.
    String missingId = rootView.getResources().getResourceName(id);
    // Either every field gets set or the caller receives this exception, so no partly filled
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
