/*
 * Keeps typed references to the eight views of the red packet receive record layout: the
 * FrameLayout root plus three image views and four text views. inflate always inflates without
 * attaching, attaches the result itself on request, and then hands it to bind. bind looks up each
 * of the seven children by ID in a fixed order. Only when all are found does it cast the root to
 * FrameLayout and call the constructor; the first missing child ends the search with a
 * NullPointerException naming it. An instance does no lookups later and only holds the views it
 * was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class FragmentRedPacketReceiveRecordBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView receiveBackIv;

  @NonNull
  public final TypeCompatTextView receiveClaimedTv;

  @NonNull
  public final ImageView receiveCloseIv;

  @NonNull
  public final TypeCompatTextView receiveHeaderCoinTv;

  @NonNull
  public final TypeCompatTextView receiveHeaderCountTv;

  @NonNull
  public final TypeCompatTextView receiveHeaderTimeTv;

  /**
   * Stores the references exactly as given, with no null checks; bind is the path that makes sure
   * each one is present, so a direct call with null leaves that field null despite its annotation.
   */
  public FragmentRedPacketReceiveRecordBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bgIv, @NonNull ImageView receiveBackIv,
      @NonNull TypeCompatTextView receiveClaimedTv, @NonNull ImageView receiveCloseIv,
      @NonNull TypeCompatTextView receiveHeaderCoinTv,
      @NonNull TypeCompatTextView receiveHeaderCountTv,
      @NonNull TypeCompatTextView receiveHeaderTimeTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.receiveBackIv = receiveBackIv;
    this.receiveClaimedTv = receiveClaimedTv;
    this.receiveCloseIv = receiveCloseIv;
    this.receiveHeaderCoinTv = receiveHeaderCoinTv;
    this.receiveHeaderCountTv = receiveHeaderCountTv;
    this.receiveHeaderTimeTv = receiveHeaderTimeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link app.ui.binding.FragmentRedPacketReceiveRecordBinding} instance from the
   * given LayoutInflater.
   *
   * @param inflater the layout inflater
   * @param parent the parent ViewGroup for inflate
   * @return a new {@link app.ui.binding.FragmentRedPacketReceiveRecordBinding} instance
   */
  @NonNull
  public static FragmentRedPacketReceiveRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout parameters;
    // the addView below attaches when asked. If attachToParent is true while parent is null,
    // addView throws a NullPointerException.
    View view = inflater.inflate(R.layout.fragment_red_packet_receive_record, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind an already inflated view hierarchy to a new
   * {@link app.ui.binding.FragmentRedPacketReceiveRecordBinding} instance.
   *
   * @param rootView the root view of the inflated layout
   * @return a new {@link app.ui.binding.FragmentRedPacketReceiveRecordBinding} instance bound
   * to {@code rootView}
   */
  @NonNull
  public static FragmentRedPacketReceiveRecordBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      // The checks run in the order written, so when several views are absent the reported one is
      // the earliest: with receive_close_iv and receive_header_time_tv both missing, the message
      // names receive_close_iv.
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.receive_back_iv;
      ImageView receiveBackIv = ViewBindings.findChildViewById(rootView, id);
      if (receiveBackIv == null) {
        break missingId;
      }

      id = R.id.receive_claimed_tv;
      TypeCompatTextView receiveClaimedTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveClaimedTv == null) {
        break missingId;
      }

      id = R.id.receive_close_iv;
      ImageView receiveCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (receiveCloseIv == null) {
        break missingId;
      }

      id = R.id.receive_header_coin_tv;
      TypeCompatTextView receiveHeaderCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveHeaderCoinTv == null) {
        break missingId;
      }

      id = R.id.receive_header_count_tv;
      TypeCompatTextView receiveHeaderCountTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveHeaderCountTv == null) {
        break missingId;
      }

      id = R.id.receive_header_time_tv;
      TypeCompatTextView receiveHeaderTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveHeaderTimeTv == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all seven lookups succeed, so a missing child
      // is reported before a root of the wrong type could fail the cast.
      return new FragmentRedPacketReceiveRecordBinding((FrameLayout) rootView, bgIv, receiveBackIv,
          receiveClaimedTv, receiveCloseIv, receiveHeaderCoinTv, receiveHeaderCountTv,
          receiveHeaderTimeTv);
    }
    // Only reachable through a break; the ID left in id is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
