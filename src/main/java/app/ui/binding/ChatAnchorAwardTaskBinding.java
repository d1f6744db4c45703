/*
 * Binds the award task item layout, a LinearLayout holding a completion image and two text views,
 * to typed fields. inflate creates the layout and passes its root to bind, which looks up the
 * three children in a fixed order. bind either returns the instance or throws a
 * NullPointerException for the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatAnchorAwardTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView completeIv;

  @NonNull
  public final TypeCompatTextView endTv;

  @NonNull
  public final TypeCompatTextView titleTv;

  public ChatAnchorAwardTaskBinding(@NonNull LinearLayout root, @NonNull ImageView completeIv,
      @NonNull TypeCompatTextView endTv, @NonNull TypeCompatTextView titleTv) {
    this.root = root;
    this.completeIv = completeIv;
    this.endTv = endTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatAnchorAwardTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand means bind always
    // receives the new item root rather than the parent. The cost is that attachToParent being
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_anchor_award_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAnchorAwardTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. For example, if end_tv and
      // title_tv are both absent, complete_iv is found, id becomes end_tv, the break fires and the
      // message names end_tv only.
      id = R.id.complete_iv;
      ImageView completeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (completeIv == null) {
        break missingId;
      }

      id = R.id.end_tv;
      TypeCompatTextView endTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (endTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException rather than the missing-id error.
      return new ChatAnchorAwardTaskBinding((LinearLayout) rootView, completeIv, endTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
