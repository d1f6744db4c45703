/*
 * Gives typed access to the unlock audience dialog layout: a FrameLayout root holding a password
 * field, back and report images, a room cover image and a room name text. inflate builds the
 * layout, optionally adds it to the parent and calls bind. bind looks up the five children by id
 * in the order they are declared, then returns them in one binding or throws naming the first id
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.PasswordEditText;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class UnlockAudienceDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PasswordEditText editText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView roomCover;

  @NonNull
  public final TypeCompatTextView roomName;

  public UnlockAudienceDialogBinding(@NonNull FrameLayout rootView,
      @NonNull PasswordEditText editText, @NonNull ImageView ivBack, @NonNull ImageView ivReport,
      @NonNull ImageView roomCover, @NonNull TypeCompatTextView roomName) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivBack = ivBack;
    this.ivReport = ivReport;
    this.roomCover = roomCover;
    this.roomName = roomName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockAudienceDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned. With attachToParent true, parent must be
    // non-null for addView to work.
    View root = inflater.inflate(R.layout.dialog_unlock_audience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockAudienceDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step records its id before the lookup, so after a break, id names the view that failed.
    // For example, if iv_report is absent, the back image was already found and the error names
    // iv_report.
    missingId: {
      id = R.id.editText;
      PasswordEditText editText = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.room_cover;
      ImageView roomCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (roomCover == null) {
        break missingId;
      }

      id = R.id.room_name;
      TypeCompatTextView roomName = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new UnlockAudienceDialogBinding((FrameLayout) rootView, editText, ivBack, ivReport,
          roomCover, roomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
