/*
 * Binds the dialog layout whose root is a CardView, exposing two image views and three text views
 * as public fields. inflate creates the view tree, attaches it to parent only when asked, and
 * passes the new root to bind. bind resolves the five children by ID and only then builds the
 * instance. The first missing child stops bind with a NullPointerException naming its resource, so
 * no instance exists with an unresolved field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class LayoutDialogTwoNormalBinding implements ViewBinding {

  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TypeCompatTextView buttonTv;

  @NonNull
  public final TypeCompatTextView cancelTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TypeCompatTextView titleTv;

  /**
   * Keeps the references exactly as passed and checks none of them; only bind ensures that each
   * view was actually found.
   */
  public LayoutDialogTwoNormalBinding(@NonNull CardView rootView, @NonNull ImageView bgIv,
      @NonNull TypeCompatTextView buttonTv, @NonNull TypeCompatTextView cancelTv,
      @NonNull ImageView iconIv, @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.buttonTv = buttonTv;
    this.cancelTv = cancelTv;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link app.ui.binding.LayoutDialogTwoNormalBinding} instance from the
   * given LayoutInflater.
   *
   * @param inflater the layout inflater
   * @param parent the parent ViewGroup for inflate
   * @return a new {@link app.ui.binding.LayoutDialogTwoNormalBinding} instance
   */
  @NonNull
  public static LayoutDialogTwoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only provides layout parameters; addView
    // attaches on request. attachToParent true with a null parent fails in addView with a
    // NullPointerException.
    View view = inflater.inflate(R.layout.layout_dialog_two_normal, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind an already inflated view hierarchy to a new
   * {@link app.ui.binding.LayoutDialogTwoNormalBinding} instance.
   *
   * @param rootView the root view of the inflated layout
   * @return a new {@link app.ui.binding.LayoutDialogTwoNormalBinding} instance bound to {@code rootView}
   */
  @NonNull
  public static LayoutDialogTwoNormalBinding bind(@NonNull View rootView) {
    // Holds the ID under check so the code after the labeled block can report which view is
    // missing.
    int id;
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.button_tv;
      TypeCompatTextView buttonTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonTv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TypeCompatTextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast only once all five children exist; a root that is not a CardView throws a
      // ClassCastException here.
      return new LayoutDialogTwoNormalBinding((CardView) rootView, bgIv, buttonTv, cancelTv,
          iconIv, titleTv);
    }
    // Reached only by a break; for example, if cancel_tv is absent, id still holds its ID and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
