/*
 * Binds a frame-layout screen with three required image views. inflate creates the layout and
 * hands it to bind, which finds each image by ID in order, casts it, and constructs the binding. A
 * missing image throws a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RedPacketHistoryBinding implements ViewBinding {
  /**
   * The root view given to bind, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView historyBackIv;

  @NonNull
  public final ImageView historyCloseIv;

  public RedPacketHistoryBinding(@NonNull FrameLayout root, @NonNull ImageView bgIv,
      @NonNull ImageView historyBackIv, @NonNull ImageView historyCloseIv) {
    this.root = root;
    this.bgIv = bgIv;
    this.historyBackIv = historyBackIv;
    this.historyCloseIv = historyCloseIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RedPacketHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout parameters until the explicit
    // addView below.
    View root = inflater.inflate(R.layout.fragment_red_packet_history, parent, false);
    // attachToParent true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketHistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Every failed lookup jumps past the return with id set to the ID that was not found.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.history_back_iv;
      ImageView historyBackIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (historyBackIv == null) {
        break missingId;
      }

      id = R.id.history_close_iv;
      ImageView historyCloseIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (historyCloseIv == null) {
        break missingId;
      }

      // The root cast runs only after all three images were found.
      return new RedPacketHistoryBinding((FrameLayout) rootView, bgIv, historyBackIv,
          historyCloseIv);
    }
    // Example: with bg_iv and history_back_iv present but history_close_iv absent, id holds
    // R.id.history_close_iv, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
