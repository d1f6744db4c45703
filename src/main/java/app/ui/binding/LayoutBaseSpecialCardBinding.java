/*
 * Binds the base special card layout: a CardView root with a background image, title and
 * description texts, click and skip buttons, and a Guideline. inflate delegates to bind, which
 * checks the six children in a fixed order and throws naming the first one absent, so a returned
 * binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class LayoutBaseSpecialCardBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TypeCompatTextView clickBtn;

  /**
   * A ConstraintLayout Guideline is a View, so it is looked up and stored like the other children
   * even though it draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TypeCompatTextView otherCardDescView;

  @NonNull
  public final TypeCompatTextView otherCardTitleView;

  @NonNull
  public final TypeCompatTextView skipBtn;

  public LayoutBaseSpecialCardBinding(@NonNull CardView root, @NonNull ImageView bgIv,
      @NonNull TypeCompatTextView clickBtn, @NonNull Guideline guideline,
      @NonNull TypeCompatTextView otherCardDescView, @NonNull TypeCompatTextView otherCardTitleView,
      @NonNull TypeCompatTextView skipBtn) {
    this.root = root;
    this.bgIv = bgIv;
    this.clickBtn = clickBtn;
    this.guideline = guideline;
    this.otherCardDescView = otherCardDescView;
    this.otherCardTitleView = otherCardTitleView;
    this.skipBtn = skipBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBaseSpecialCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params, and attaching is a separate step afterwards.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_base_special_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseSpecialCardBinding bind(@NonNull View rootView) {
    // Look up each required child view in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup uses the id exactly as it is declared in the layout. If bgIv and clickBtn are
    // found but guide_line is not, the error reports guide_line.
    missingId: {
      id = R.id.bgIv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.clickBtn;
      TypeCompatTextView clickBtn = ViewBindings.findChildViewById(rootView, id);
      if (clickBtn == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.otherCardDescView;
      TypeCompatTextView otherCardDescView = ViewBindings.findChildViewById(rootView, id);
      if (otherCardDescView == null) {
        break missingId;
      }

      id = R.id.otherCardTitleView;
      TypeCompatTextView otherCardTitleView = ViewBindings.findChildViewById(rootView, id);
      if (otherCardTitleView == null) {
        break missingId;
      }

      id = R.id.skipBtn;
      TypeCompatTextView skipBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBtn == null) {
        break missingId;
      }

      // The cast requires a CardView root; any other root type throws ClassCastException after all
      // six lookups pass.
      return new LayoutBaseSpecialCardBinding((CardView) rootView, bgIv, clickBtn, guideline,
          otherCardDescView, otherCardTitleView, skipBtn);
    }
    // getResourceName yields the package:type/entry form, so the message ends with id/ followed by
    // the missing entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
