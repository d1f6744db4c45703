/*
 * Holds typed references to the five named views of the dialog_master_lock layout and to its
 * RelativeLayout root. bind looks up editText, room_cover, root_view, tv_cancel and tv_done in
 * that order and throws on the first one missing. inflate builds the tree and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elmelin.hiui.PasswordEditText;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MasterLockDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PasswordEditText editText;

  @NonNull
  public final ImageView roomCover;

  /**
   * This is the view with id root_view, found among the root's descendants. It is a different
   * object from rootView, which is the RelativeLayout at the top of the tree.
   */
  @NonNull
  public final LinearLayout rootView2;

  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TypeCompatTextView tvDone;

  public MasterLockDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull PasswordEditText editText, @NonNull ImageView roomCover,
      @NonNull LinearLayout rootView2, @NonNull ImageView tvCancel,
      @NonNull TypeCompatTextView tvDone) {
    this.rootView = rootView;
    this.editText = editText;
    this.roomCover = roomCover;
    this.rootView2 = rootView2;
    this.tvCancel = tvCancel;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MasterLockDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only supplies layout parameters. The explicit add below
    // is the single point where the root joins parent, and it throws if attachToParent is true
    // with a null parent.
    View root = inflater.inflate(R.layout.dialog_master_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterLockDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.editText;
      PasswordEditText editText = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.room_cover;
      ImageView roomCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (roomCover == null) {
        break missingId;
      }

      id = R.id.root_view;
      // findChildViewById never matches the root it starts from, so a root_view id carried only by
      // the top RelativeLayout would make bind fail at this step.
      LinearLayout rootView2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView tvCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TypeCompatTextView tvDone = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      return new MasterLockDialogBinding((RelativeLayout) rootView, editText, roomCover, rootView2,
          tvCancel, tvDone);
    }
    // Example: if every view before tv_cancel is found but tv_cancel is not, the message ends with
    // id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
