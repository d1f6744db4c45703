package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * The type Moment list footer binding.
 */
public final class MomentListFooterBinding implements ViewBinding {
  @NonNull
  public final View root;

  /**
   * The Text tv.
   */
  @NonNull
  public final TypeCompatTextView textTv;

  public MomentListFooterBinding(@NonNull View rootView, @NonNull TypeCompatTextView textTv) {
    this.root = rootView;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflate moment list footer binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @return the moment list footer binding
   */
  @NonNull
  public static MomentListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before inflation, because the annotation
    // alone does not stop it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag adds the views to parent itself. The lookup below
    // therefore runs over parent's descendants, and parent becomes the binding's root.
    inflater.inflate(R.layout.layout_moment_list_footer_view, parent);
    return bind(parent);
  }

  /**
   * Bind moment list footer binding.
   *
   * @param rootView the root view
   * @return the moment list footer binding
   */
  @NonNull
  public static MomentListFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textTv;
      TypeCompatTextView textTv = ViewBindings.findChildViewById(rootView, R.id.textTv);
      if (textTv == null) {
        break missingId;
      }

      return new MomentListFooterBinding(rootView, textTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
