/*
 * Binds the three tap areas of a match card's click-handle layout to typed fields. bind looks each
 * one up by id under the given root and builds the binding only when all three exist. Otherwise it
 * throws an exception that names the first missing id.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.live.honeylite.R;

/**
 * Touch areas over a match card (card_click_handle_view): left, right and up taps.
 */
public final class CardClickHandleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View clickLeftView;

  @NonNull
  public final View clickRightView;

  @NonNull
  public final View clickUpView;

  private CardClickHandleBinding(@NonNull View rootView, @NonNull View clickLeftView, @NonNull View clickRightView, @NonNull View clickUpView) {
    this.rootView = rootView;
    this.clickLeftView = clickLeftView;
    this.clickRightView = clickRightView;
    this.clickUpView = clickUpView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardClickHandleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the error path while id still holds the
    // id that was not found.
    missingId: {
      id = R.id.click_left_view;
      View clickLeftView = ViewBindings.findChildViewById(rootView, id);
      if (clickLeftView == null) {
        break missingId;
      }

      id = R.id.click_right_view;
      View clickRightView = ViewBindings.findChildViewById(rootView, id);
      if (clickRightView == null) {
        break missingId;
      }

      id = R.id.click_up_view;
      View clickUpView = ViewBindings.findChildViewById(rootView, id);
      if (clickUpView == null) {
        break missingId;
      }

      return new CardClickHandleBinding(rootView, clickLeftView, clickRightView, clickUpView);
    }
    // The numeric id is turned into its resource name, so the exception names the view that the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
