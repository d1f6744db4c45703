/*
 * Binds a linear-layout dialog with four required children: a cancel text, two inner linear
 * layouts and a setting text. inflate builds the layout and passes it to bind. bind resolves the
 * children by ID in a fixed order and creates the binding only when all four exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomCardMasterManageBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to LinearLayout; it is distinct from the two inner layouts.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TypeCompatTextView btnCancel;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final TypeCompatTextView tvSetting;

  public RoomCardMasterManageBinding(@NonNull LinearLayout root,
      @NonNull TypeCompatTextView btnCancel, @NonNull LinearLayout llBackground,
      @NonNull LinearLayout llSetting, @NonNull TypeCompatTextView tvSetting) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.llBackground = llBackground;
    this.llSetting = llSetting;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoomCardMasterManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachToRoot stays false so that attaching is
    // controlled by attachToParent.
    View root = inflater.inflate(R.layout.dialog_room_card_master_manage_layout, parent, false);
    // Requesting attachment requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomCardMasterManageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each break leaves id holding the ID whose lookup returned null, so the code after the block
    // can name it.
    missingId: {
      id = R.id.btn_cancel;
      TypeCompatTextView btnCancel = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // A child of the root looked up by ID, not the root itself.
      id = R.id.ll_background;
      LinearLayout llBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TypeCompatTextView tvSetting = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // The root cast happens only after all four children were found.
      return new RoomCardMasterManageBinding((LinearLayout) rootView, btnCancel, llBackground,
          llSetting, tvSetting);
    }
    // Example: if btn_cancel and ll_background exist but ll_setting does not, id equals
    // R.id.ll_setting, and the exception carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
