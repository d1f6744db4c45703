/*
 * Binds the dialog_top_more layout. It exposes chat, more, share and whatsapp items, a room-mode
 * section with its own recycler and shadow, a top recycler, and a nested binding for the
 * status-bar edge. inflate builds the tree and passes its root to bind. bind resolves fifteen
 * child ids in order, builds a RootFrameBinding from one of them, and throws, naming the first
 * missing id. The root ConstraintLayout fills both rootView and rootContent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.recyclerview.MaxHeightRecyclerView;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TopMoreDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatIv;

  @NonNull
  public final TypeCompatTextView chatTv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TypeCompatTextView moreTv;

  @NonNull
  public final RelativeLayout operateView;

  /**
   * Filled from the view whose id is room_mode_recycler_shadow_view, so the field name and the
   * layout id differ.
   */
  @NonNull
  public final View roomModeShadowView;

  @NonNull
  public final MaxHeightRecyclerView roomModeRecyclerView;

  @NonNull
  public final TypeCompatTextView roomModeTv;

  @NonNull
  public final ConstraintLayout roomModeView;

  /**
   * When built by bind this is the same object as rootView; no child lookup supplies it.
   */
  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TypeCompatTextView shareTv;

  /**
   * Holds the binding that bind builds from the view with id status_bar_edge_view, rather than
   * that view itself.
   */
  @NonNull
  public final RootFrameBinding statusBarEdge;

  @NonNull
  public final RecyclerView topMoreView;

  @NonNull
  public final ImageView whatsappIv;

  @NonNull
  public final TypeCompatTextView whatsappTv;

  public TopMoreDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chatIv,
      @NonNull TypeCompatTextView chatTv, @NonNull ImageView moreIv,
      @NonNull TypeCompatTextView moreTv, @NonNull RelativeLayout operateView,
      @NonNull View roomModeShadowView, @NonNull MaxHeightRecyclerView roomModeRecyclerView,
      @NonNull TypeCompatTextView roomModeTv, @NonNull ConstraintLayout roomModeView,
      @NonNull ConstraintLayout rootContent, @NonNull View shadowView,
      @NonNull TypeCompatTextView shareTv, @NonNull RootFrameBinding statusBarEdge,
      @NonNull RecyclerView topMoreView, @NonNull ImageView whatsappIv,
      @NonNull TypeCompatTextView whatsappTv) {
    this.rootView = rootView;
    this.chatIv = chatIv;
    this.chatTv = chatTv;
    this.moreIv = moreIv;
    this.moreTv = moreTv;
    this.operateView = operateView;
    this.roomModeShadowView = roomModeShadowView;
    this.roomModeRecyclerView = roomModeRecyclerView;
    this.roomModeTv = roomModeTv;
    this.roomModeView = roomModeView;
    this.rootContent = rootContent;
    this.shadowView = shadowView;
    this.shareTv = shareTv;
    this.statusBarEdge = statusBarEdge;
    this.topMoreView = topMoreView;
    this.whatsappIv = whatsappIv;
    this.whatsappTv = whatsappTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added to it below when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_top_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopMoreDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.chatIv;
      ImageView chatIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chatIv == null) {
        break missingId;
      }

      id = R.id.chatTv;
      TypeCompatTextView chatTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (chatTv == null) {
        break missingId;
      }

      id = R.id.moreIv;
      ImageView moreIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.moreTv;
      TypeCompatTextView moreTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.operate_view;
      RelativeLayout operateView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      id = R.id.room_mode_recycler_shadow_view;
      // Kept as a plain View with no cast, so any view type with this id is accepted; shadow_view
      // and status_bar_edge_view are handled the same way.
      View roomModeShadowView = ViewBindings.findChildViewById(rootView, id);
      if (roomModeShadowView == null) {
        break missingId;
      }

      id = R.id.room_mode_recycler_view;
      MaxHeightRecyclerView roomModeRecyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (roomModeRecyclerView == null) {
        break missingId;
      }

      id = R.id.room_mode_tv;
      TypeCompatTextView roomModeTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (roomModeTv == null) {
        break missingId;
      }

      id = R.id.room_mode_view;
      ConstraintLayout roomModeView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (roomModeView == null) {
        break missingId;
      }

      // No lookup happens here: the root itself becomes rootContent. id keeps the room_mode_view
      // value, and a root of another type throws ClassCastException.
      ConstraintLayout rootContent = (ConstraintLayout) rootView;

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TypeCompatTextView shareTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.status_bar_edge_view;
      View statusBarEdge = ViewBindings.findChildViewById(rootView, id);
      if (statusBarEdge == null) {
        break missingId;
      }
      // Any exception from RootFrameBinding.bind comes out of this method before topMoreView and
      // the later ids are looked up. The throw below covers only the lookups made in this method.
      RootFrameBinding binding_statusBarEdge = RootFrameBinding.bind(statusBarEdge);

      id = R.id.topMoreView;
      RecyclerView topMoreView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (topMoreView == null) {
        break missingId;
      }

      id = R.id.whatsappIv;
      ImageView whatsappIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (whatsappIv == null) {
        break missingId;
      }

      id = R.id.whatsappTv;
      TypeCompatTextView whatsappTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (whatsappTv == null) {
        break missingId;
      }

      // binding_statusBarEdge fills the statusBarEdge field. The root cast fills rootView, and the
      // same object was already taken as rootContent.
      return new TopMoreDialogBinding((ConstraintLayout) rootView, chatIv, chatTv, moreIv, moreTv,
          operateView, roomModeShadowView, roomModeRecyclerView, roomModeTv, roomModeView,
          rootContent, shadowView, shareTv, binding_statusBarEdge, topMoreView, whatsappIv,
          whatsappTv);
    }
    // Turns the id left by the failed lookup into its resource name, so the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
