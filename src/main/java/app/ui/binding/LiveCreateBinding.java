/*
 * Binds the live room creation screen to typed fields: a background area with a background list,
 * an avatar, a name input, description and title texts, a create button, a progress indicator and
 * a close control. inflate builds the layout and passes its root to bind. bind looks up fourteen
 * children in a fixed order and casts the root for the remaining field. It returns the full
 * instance only if every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveCreateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout backgroundBoxView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final TypeCompatTextView btnCreateRoom;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final RelativeLayout editBoxView;

  @NonNull
  public final TypeCompatEditView etRoomName;

  @NonNull
  public final FrameLayout layoutCreateRoom;

  /**
   * Resolved from the id progressbar, whose spelling differs from the field name; renaming either
   * one must keep the id in bind matching the layout.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView roomAvatar;

  @NonNull
  public final RecyclerView roomBgRv;

  @NonNull
  public final TypeCompatTextView roomCreateDescTv;

  /**
   * Holds the root view itself, cast in bind, so it is the same object as root; changes through
   * either field affect one view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout scrollRl;

  @NonNull
  public final TypeCompatTextView titleTv;

  public LiveCreateBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout backgroundBoxView, @NonNull ImageView bgView,
      @NonNull TypeCompatTextView btnCreateRoom, @NonNull ImageView closeIv,
      @NonNull TypeCompatTextView descTv, @NonNull RelativeLayout editBoxView,
      @NonNull TypeCompatEditView etRoomName, @NonNull FrameLayout layoutCreateRoom,
      @NonNull ProgressBar progressBar, @NonNull ImageView roomAvatar,
      @NonNull RecyclerView roomBgRv, @NonNull TypeCompatTextView roomCreateDescTv,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout scrollRl,
      @NonNull TypeCompatTextView titleTv) {
    this.root = root;
    this.backgroundBoxView = backgroundBoxView;
    this.bgView = bgView;
    this.btnCreateRoom = btnCreateRoom;
    this.closeIv = closeIv;
    this.descTv = descTv;
    this.editBoxView = editBoxView;
    this.etRoomName = etRoomName;
    this.layoutCreateRoom = layoutCreateRoom;
    this.progressBar = progressBar;
    this.roomAvatar = roomAvatar;
    this.roomBgRv = roomBgRv;
    this.roomCreateDescTv = roomCreateDescTv;
    this.rootLayout = rootLayout;
    this.scrollRl = scrollRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so bind receives the screen's own root; when
    // attachToParent is true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_live_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCreateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is written to id before its lookup, so a break anywhere in this block leaves id
      // naming the view that was not found. For example, if close_iv is missing, the four lookups
      // before it succeed, id equals close_iv, and that name appears in the exception.
      id = R.id.background_box_view;
      RelativeLayout backgroundBoxView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backgroundBoxView == null) {
        break missingId;
      }

      id = R.id.bg_view;
      ImageView bgView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btn_create_room;
      TypeCompatTextView btnCreateRoom = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRoom == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.edit_box_view;
      RelativeLayout editBoxView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (editBoxView == null) {
        break missingId;
      }

      id = R.id.et_room_name;
      // The name input is cast to TypeCompatEditView; if the layout declares et_room_name as
      // another widget type, this line throws ClassCastException rather than taking the missing-id
      // path.
      TypeCompatEditView etRoomName = (TypeCompatEditView) ViewBindings.findChildViewById(rootView, id);
      if (etRoomName == null) {
        break missingId;
      }

      id = R.id.layout_create_room;
      FrameLayout layoutCreateRoom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateRoom == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.room_avatar;
      ImageView roomAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (roomAvatar == null) {
        break missingId;
      }

      id = R.id.room_bg_rv;
      RecyclerView roomBgRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (roomBgRv == null) {
        break missingId;
      }

      id = R.id.room_create_desc_tv;
      TypeCompatTextView roomCreateDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (roomCreateDescTv == null) {
        break missingId;
      }

      // The root cannot be found with findChildViewById, which searches only below rootView, so it
      // is taken directly by a cast. This sits between the lookups but does not change id, so a
      // later failure still reports the correct id.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.scroll_rl;
      RelativeLayout scrollRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Sixteen fields are filled in constructor order; the root view is passed twice, once as
      // root and once as rootLayout.
      return new LiveCreateBinding((RelativeLayout) rootView, backgroundBoxView, bgView,
          btnCreateRoom, closeIv, descTv, editBoxView, etRoomName, layoutCreateRoom, progressBar,
          roomAvatar, roomBgRv, roomCreateDescTv, rootLayout, scrollRl, titleTv);
    }
    // getResourceName converts the stored numeric id into its full resource name, which is
    // appended to the fixed message before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
