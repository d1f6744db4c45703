/*
 * Gives typed access to the views of the country wheel dialog layout. inflate builds the layout,
 * optionally adds it to the parent and passes it to bind. bind looks up the cancel, save and wheel
 * views by id in that order, then either returns a binding holding them with the frame root or
 * throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.WheelView;
import com.live.honeylite.R;

public final class CountryWheelDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TypeCompatTextView cancelView;

  @NonNull
  public final TypeCompatTextView saveView;

  @NonNull
  public final WheelView wheelView;

  public CountryWheelDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TypeCompatTextView cancelView, @NonNull TypeCompatTextView saveView,
      @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.saveView = saveView;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryWheelDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the layout root itself is returned, not the
    // parent, and attaching is done by hand below. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_country_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryWheelDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cancel_view;
      TypeCompatTextView cancelView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.save_view;
      TypeCompatTextView saveView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.wheel_view;
      WheelView wheelView = (WheelView) ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      return new CountryWheelDialogBinding((FrameLayout) rootView, cancelView, saveView,
          wheelView);
    }
    // Reached only through a break. id still holds the id whose lookup returned null, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
