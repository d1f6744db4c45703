/*
 * Gives typed access to the views of the top notice dialog layout. inflate builds the layout and
 * hands it to bind. bind finds the avatar, title, subtitle and button under the root and returns
 * the binding only when all four exist; a missing one throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

/**
 * Binding for dialog_top_universal: avatar, title, subtitle and button of the top notice.
 */
public final class DialogTopUniversalBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView buttonTv;

  public DialogTopUniversalBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarIv,
      @NonNull TextView titleTv, @NonNull TextView subTitleTv, @NonNull TextView buttonTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.titleTv = titleTv;
    this.subTitleTv = subTitleTv;
    this.buttonTv = buttonTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopUniversalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added by hand, so bind receives the layout's own
    // root rather than parent. With attachToParent true, parent must not be null.
    View view = inflater.inflate(R.layout.dialog_top_universal, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogTopUniversalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.button_tv;
      TextView buttonTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException.
      return new DialogTopUniversalBinding((LinearLayout) rootView, avatarIv, titleTv, subTitleTv,
          buttonTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
