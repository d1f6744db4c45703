/*
 * Holds typed references to the views of the view_red_packet_winners layout, which is added into
 * an existing parent rather than built as a standalone tree. inflate requires a parent, inflates
 * the layout straight into it and then calls bind on that parent. As a result, rootView and
 * getRoot return the parent, not a newly created view. bind can also be called on any view that
 * already contains the five ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RedPacketWinnersBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller supplied.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout winnersClaimedLl;

  @NonNull
  public final TypeCompatTextView winnersClaimedTv;

  @NonNull
  public final ImageView winnersCloseIv;

  @NonNull
  public final EmptyView winnersEmptyView;

  @NonNull
  public final RecyclerView winnersRv;

  public RedPacketWinnersBinding(@NonNull View rootView, @NonNull LinearLayout winnersClaimedLl,
      @NonNull TypeCompatTextView winnersClaimedTv, @NonNull ImageView winnersCloseIv,
      @NonNull EmptyView winnersEmptyView, @NonNull RecyclerView winnersRv) {
    this.rootView = rootView;
    this.winnersClaimedLl = winnersClaimedLl;
    this.winnersClaimedTv = winnersClaimedTv;
    this.winnersCloseIv = winnersCloseIv;
    this.winnersEmptyView = winnersEmptyView;
    this.winnersRv = winnersRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketWinnersBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.winners_claimed_ll;
      LinearLayout winnersClaimedLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (winnersClaimedLl == null) {
        break missingId;
      }

      id = R.id.winners_claimed_tv;
      TypeCompatTextView winnersClaimedTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (winnersClaimedTv == null) {
        break missingId;
      }

      id = R.id.winners_close_iv;
      ImageView winnersCloseIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (winnersCloseIv == null) {
        break missingId;
      }

      id = R.id.winners_empty_view;
      EmptyView winnersEmptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
      if (winnersEmptyView == null) {
        break missingId;
      }

      id = R.id.winners_rv;
      RecyclerView winnersRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (winnersRv == null) {
        break missingId;
      }

      // rootView is passed on without a cast, so any root type is accepted once all five lookups
      // succeed.
      return new RedPacketWinnersBinding(rootView, winnersClaimedLl, winnersClaimedTv,
          winnersCloseIv, winnersEmptyView, winnersRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RedPacketWinnersBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time. This check throws with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the inflated views to it, and
    // the returned view is ignored. bind then searches all of parent's descendants, so a view with
    // one of these ids that parent already held can be found instead of the newly added one.
    inflater.inflate(R.layout.view_red_packet_winners, parent);
    return bind(parent);
  }
}
