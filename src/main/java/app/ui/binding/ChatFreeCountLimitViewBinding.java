/*
 * Holds typed references to the image and text views of the chat free-count limit layout. inflate
 * puts that layout's views straight into a caller-supplied parent and then binds against that
 * parent, so the parent becomes the binding's root. bind can also be called alone on any view
 * whose children carry the gift_iv and title_tv ids.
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

public final class ChatFreeCountLimitViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView giftIv;

  @NonNull
  public final TypeCompatTextView titleTv;

  public ChatFreeCountLimitViewBinding(@NonNull View rootView, @NonNull ImageView giftIv,
      @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.giftIv = giftIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFreeCountLimitViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this test gives a plain error; a
    // parent is required because the layout goes directly into it and it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so its return value is not kept
    // and bind searches parent instead.
    inflater.inflate(R.layout.layout_chat_free_count_limit_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatFreeCountLimitViewBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.gift_iv;
      ImageView giftIv = ViewBindings.findChildViewById(rootView, id);
      if (giftIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ChatFreeCountLimitViewBinding(rootView, giftIv, titleTv);
    }
    // Example: if gift_iv is found but title_tv is not, id still holds R.id.title_tv here and its
    // resource name, in package:type/entry form, ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
