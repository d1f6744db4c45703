/*
 * Binds the views of a merge-style task entrance layout. inflate adds the layout's children
 * straight into the given parent, then bind looks up the icon and the count text under that parent
 * and wraps them, so the parent itself becomes the binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * ViewBinding for {@link R.layout#layout_chat_anchor_task_entrance_view}
 */
public final class ChatAnchorTaskEntranceBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view given to bind; the layout adds no root view of
   * its own.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TypeCompatTextView taskCountText;

  public ChatAnchorTaskEntranceBinding(@NonNull View rootView, @NonNull ImageView iconImage,
      @NonNull TypeCompatTextView taskCountText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.taskCountText = taskCountText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAnchorTaskEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflated views can only exist as children of a parent, so a null parent fails here
    // instead of during binding.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_chat_anchor_task_entrance_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatAnchorTaskEntranceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so breaking out leaves the first missing view's id
    // for the error message.
    missingId: {
      id = R.id.icon_iv;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.task_count_tv;
      TypeCompatTextView taskCountText = ViewBindings.findChildViewById(rootView, id);
      if (taskCountText == null) {
        break missingId;
      }

      return new ChatAnchorTaskEntranceBinding(rootView, iconImage, taskCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
