/*
 * Binds the red packet receive result layout, a FrameLayout holding a claimed-state container, a
 * claimed text, a close image and a title. inflate creates the view and passes its root to bind.
 * bind looks up the four children in a fixed order and either returns the instance or throws a
 * NullPointerException naming the first id that could not be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RedPacketReceiveResultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout resultClaimedLl;

  @NonNull
  public final TypeCompatTextView resultClaimedTv;

  @NonNull
  public final ImageView resultHeaderCloseIv;

  @NonNull
  public final TypeCompatTextView resultTitleTv;

  public RedPacketReceiveResultBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout resultClaimedLl, @NonNull TypeCompatTextView resultClaimedTv,
      @NonNull ImageView resultHeaderCloseIv, @NonNull TypeCompatTextView resultTitleTv) {
    this.root = root;
    this.resultClaimedLl = resultClaimedLl;
    this.resultClaimedTv = resultClaimedTv;
    this.resultHeaderCloseIv = resultHeaderCloseIv;
    this.resultTitleTv = resultTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RedPacketReceiveResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards ensures bind gets the layout's own root;
    // with attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_red_packet_receive_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketReceiveResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is result_claimed_ll, result_claimed_tv, result_header_close_iv,
      // result_title_tv. If both the claimed text and the title are missing, id holds
      // result_claimed_tv at the break, and that is the name reported.
      id = R.id.result_claimed_ll;
      LinearLayout resultClaimedLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (resultClaimedLl == null) {
        break missingId;
      }

      id = R.id.result_claimed_tv;
      TypeCompatTextView resultClaimedTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (resultClaimedTv == null) {
        break missingId;
      }

      id = R.id.result_header_close_iv;
      ImageView resultHeaderCloseIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (resultHeaderCloseIv == null) {
        break missingId;
      }

      id = R.id.result_title_tv;
      TypeCompatTextView resultTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (resultTitleTv == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast requires the layout's root to be a
      // FrameLayout, and any other type fails with a ClassCastException.
      return new RedPacketReceiveResultBinding((FrameLayout) rootView, resultClaimedLl,
          resultClaimedTv, resultHeaderCloseIv, resultTitleTv);
    }
    // The message is the fixed prefix followed by the full resource name of the id that failed,
    // which makes the missing view identifiable from the exception alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
