/*
 * Wraps the layout_emoji_view layout, whose root is a LinearLayout, in a binding that does no
 * child lookups. inflate creates the tree detached, optionally adds it to the parent, and hands it
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.live.honeylite.R;

public final class EmojiViewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the root LinearLayout itself, so contentView and rootView are the same object.
   */
  @NonNull
  public final LinearLayout contentView;

  public EmojiViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_emoji_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiViewBinding bind(@NonNull View rootView) {
    // A null root fails fast with the message rootView. With no id lookup there is no missing-view
    // error, but a root that is not a LinearLayout throws ClassCastException in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout contentView = (LinearLayout) rootView;

    return new EmojiViewBinding((LinearLayout) rootView, contentView);
  }
}
