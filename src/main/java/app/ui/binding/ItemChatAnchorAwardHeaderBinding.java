package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * Binding for item_chat_anchor_award_header: a LinearLayout root with one ImageView and one
 * TypeCompatTextView, both required.
 */
public final class ItemChatAnchorAwardHeaderBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TypeCompatTextView finishTv;

  public ItemChatAnchorAwardHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowIv, @NonNull TypeCompatTextView finishTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.finishTv = finishTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link app.ui.binding.ItemChatAnchorAwardHeaderBinding} instance from the
   * given LayoutInflater.
   *
   * @param inflater the layout inflater
   * @param parent the parent ViewGroup for inflate
   * @return a new {@link app.ui.binding.ItemChatAnchorAwardHeaderBinding} instance
   */
  @NonNull
  public static ItemChatAnchorAwardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. parent still supplies layout params, which matters when the caller
    // attaches the view later.
    View view = inflater.inflate(R.layout.item_chat_anchor_award_header, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind an already inflated view hierarchy to a new
   * {@link app.ui.binding.ItemChatAnchorAwardHeaderBinding} instance.
   *
   * @param rootView the root view of the inflated layout
   * @return a new {@link app.ui.binding.ItemChatAnchorAwardHeaderBinding} instance bound to {@code rootView}
   */
  @NonNull
  public static ItemChatAnchorAwardHeaderBinding bind(@NonNull View rootView) {
    int id;
    // arrow_iv is checked before finish_tv, so if both are absent the error names arrow_iv.
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.finish_tv;
      TypeCompatTextView finishTv = ViewBindings.findChildViewById(rootView, id);
      if (finishTv == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ItemChatAnchorAwardHeaderBinding((LinearLayout) rootView, arrowIv, finishTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
