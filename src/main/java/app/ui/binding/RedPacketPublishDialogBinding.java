/*
 * Binds the red packet publish dialog layout, whose root is a FrameLayout, to nineteen typed child
 * views: five ImageViews, two text views, one edit view, four RecyclerViews, three FrameLayouts,
 * two LinearLayouts, a NestedScrollView and an EmptyView. inflate builds the view tree from the
 * layout resource and passes it to bind. bind checks the child ids in alphabetical order of their
 * names and stops at the first one that is absent, throwing with its resource name. The binding
 * sets no adapters, listeners or text; everything beyond handing out the references is up to the
 * code that owns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatEditView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;

public final class RedPacketPublishDialogBinding implements ViewBinding {
  /**
   * A different view from parentLayout: findChildViewById only searches below the root, so the
   * child with the parent_layout id can never be the root itself.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView announceBannerIv;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TypeCompatTextView coinDescTv;

  /**
   * One of four RecyclerViews, along with countdownRv, quantityRv and taskRv; the binding gives
   * none of them a layout manager or adapter, so the owner must set both before any items are
   * shown.
   */
  @NonNull
  public final RecyclerView coinRv;

  @NonNull
  public final RecyclerView countdownRv;

  @NonNull
  public final FrameLayout historyContainer;

  @NonNull
  public final ImageView msgClearIv;

  @NonNull
  public final TypeCompatEditView msgInputEt;

  @NonNull
  public final LinearLayout msgSection;

  @NonNull
  public final FrameLayout parentLayout;

  /**
   * A LinearLayout rather than a button type, so any click handling has to be set on this layout
   * by the code that owns the binding.
   */
  @NonNull
  public final LinearLayout publishBtn;

  @NonNull
  public final TypeCompatTextView publishCostTv;

  @NonNull
  public final EmptyView publishEmptyView;

  @NonNull
  public final NestedScrollView publishScroll;

  @NonNull
  public final RecyclerView quantityRv;

  @NonNull
  public final FrameLayout receiveContainer;

  @NonNull
  public final ImageView redPacketCloseIv;

  @NonNull
  public final ImageView redPacketPublishHistoryIv;

  @NonNull
  public final RecyclerView taskRv;

  /**
   * Takes the twenty views by position, and several share a type (five ImageViews, four
   * RecyclerViews, three FrameLayouts), so swapping two arguments of one type still compiles and
   * silently binds fields to the wrong views; bind passes them in field order.
   */
  public RedPacketPublishDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView announceBannerIv, @NonNull ImageView bgIv,
      @NonNull TypeCompatTextView coinDescTv, @NonNull RecyclerView coinRv,
      @NonNull RecyclerView countdownRv, @NonNull FrameLayout historyContainer,
      @NonNull ImageView msgClearIv, @NonNull TypeCompatEditView msgInputEt,
      @NonNull LinearLayout msgSection, @NonNull FrameLayout parentLayout,
      @NonNull LinearLayout publishBtn, @NonNull TypeCompatTextView publishCostTv,
      @NonNull EmptyView publishEmptyView, @NonNull NestedScrollView publishScroll,
      @NonNull RecyclerView quantityRv, @NonNull FrameLayout receiveContainer,
      @NonNull ImageView redPacketCloseIv, @NonNull ImageView redPacketPublishHistoryIv,
      @NonNull RecyclerView taskRv) {
    this.rootView = rootView;
    this.announceBannerIv = announceBannerIv;
    this.bgIv = bgIv;
    this.coinDescTv = coinDescTv;
    this.coinRv = coinRv;
    this.countdownRv = countdownRv;
    this.historyContainer = historyContainer;
    this.msgClearIv = msgClearIv;
    this.msgInputEt = msgInputEt;
    this.msgSection = msgSection;
    this.parentLayout = parentLayout;
    this.publishBtn = publishBtn;
    this.publishCostTv = publishCostTv;
    this.publishEmptyView = publishEmptyView;
    this.publishScroll = publishScroll;
    this.quantityRv = quantityRv;
    this.receiveContainer = receiveContainer;
    this.redPacketCloseIv = redPacketCloseIv;
    this.redPacketPublishHistoryIv = redPacketPublishHistoryIv;
    this.taskRv = taskRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketPublishDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; the view is added only when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_red_packet_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketPublishDialogBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.announce_banner_iv;
      // findChildViewById casts its result to the declared type with no check inside, so if the
      // layout has a different widget class under an id, the ClassCastException is thrown at that
      // assignment rather than as the missing-id error.
      ImageView announceBannerIv = ViewBindings.findChildViewById(rootView, id);
      if (announceBannerIv == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.coin_desc_tv;
      TypeCompatTextView coinDescTv = ViewBindings.findChildViewById(rootView, id);
      if (coinDescTv == null) {
        break missingId;
      }

      id = R.id.coin_rv;
      RecyclerView coinRv = ViewBindings.findChildViewById(rootView, id);
      if (coinRv == null) {
        break missingId;
      }

      id = R.id.countdown_rv;
      RecyclerView countdownRv = ViewBindings.findChildViewById(rootView, id);
      if (countdownRv == null) {
        break missingId;
      }

      id = R.id.history_container;
      FrameLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.msg_clear_iv;
      ImageView msgClearIv = ViewBindings.findChildViewById(rootView, id);
      if (msgClearIv == null) {
        break missingId;
      }

      id = R.id.msg_input_et;
      TypeCompatEditView msgInputEt = ViewBindings.findChildViewById(rootView, id);
      if (msgInputEt == null) {
        break missingId;
      }

      id = R.id.msg_section;
      LinearLayout msgSection = ViewBindings.findChildViewById(rootView, id);
      if (msgSection == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      FrameLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.publish_btn;
      LinearLayout publishBtn = ViewBindings.findChildViewById(rootView, id);
      if (publishBtn == null) {
        break missingId;
      }

      id = R.id.publish_cost_tv;
      TypeCompatTextView publishCostTv = ViewBindings.findChildViewById(rootView, id);
      if (publishCostTv == null) {
        break missingId;
      }

      id = R.id.publish_empty_view;
      EmptyView publishEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (publishEmptyView == null) {
        break missingId;
      }

      id = R.id.publish_scroll;
      NestedScrollView publishScroll = ViewBindings.findChildViewById(rootView, id);
      if (publishScroll == null) {
        break missingId;
      }

      id = R.id.quantity_rv;
      RecyclerView quantityRv = ViewBindings.findChildViewById(rootView, id);
      if (quantityRv == null) {
        break missingId;
      }

      id = R.id.receive_container;
      FrameLayout receiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveContainer == null) {
        break missingId;
      }

      id = R.id.red_packet_close_iv;
      ImageView redPacketCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (redPacketCloseIv == null) {
        break missingId;
      }

      id = R.id.red_packet_publish_history_iv;
      ImageView redPacketPublishHistoryIv = ViewBindings.findChildViewById(rootView, id);
      if (redPacketPublishHistoryIv == null) {
        break missingId;
      }

      id = R.id.task_rv;
      RecyclerView taskRv = ViewBindings.findChildViewById(rootView, id);
      if (taskRv == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups have returned views; the cast of the root to
      // FrameLayout is the last check, so a root of another type throws ClassCastException.
      return new RedPacketPublishDialogBinding((FrameLayout) rootView, announceBannerIv, bgIv,
          coinDescTv, coinRv, countdownRv, historyContainer, msgClearIv, msgInputEt, msgSection,
          parentLayout, publishBtn, publishCostTv, publishEmptyView, publishScroll, quantityRv,
          receiveContainer, redPacketCloseIv, redPacketPublishHistoryIv, taskRv);
    }
    // Example: if the layout lacks task_rv but has the other eighteen ids, id still holds
    // R.id.task_rv here, so the message ends with that id's resource name in package:id/task_rv
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
