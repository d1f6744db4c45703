/*
 * Binds fourteen child views of one dialog layout to final typed fields: paired blue and red
 * lists, empty views and text views, plus images, a progress bar and a header. inflate creates the
 * tree and bind checks every child in turn. Only a complete set reaches the constructor, so a
 * binding returned by bind never holds a null field. The object keeps references and no other
 * state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.elmelin.hiui.textview.TypeStrokeTextView;
import com.live.honeylite.R;

public final class DialogPkResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blueEmptyView;

  @NonNull
  public final TypeCompatTextView blueGroupDiamondView;

  @NonNull
  public final RecyclerView blueRecyclerView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final ImageView pkResultAnimView;

  @NonNull
  public final LinearLayout pkResultSubtitle;

  /**
   * A ConstraintLayout nested inside the root, separate from rootView. bind finds it among
   * rootView's descendants, so the root's own id never satisfies this lookup.
   */
  @NonNull
  public final ConstraintLayout pkResultView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout redEmptyView;

  @NonNull
  public final TypeCompatTextView redGroupDiamondView;

  @NonNull
  public final RecyclerView redRecyclerView;

  @NonNull
  public final ImageView rightIv;

  /**
   * The only TypeStrokeTextView here. The view with this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TypeStrokeTextView winHeaderTextView;

  public DialogPkResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blueEmptyView, @NonNull TypeCompatTextView blueGroupDiamondView,
      @NonNull RecyclerView blueRecyclerView, @NonNull ImageView closeView,
      @NonNull ImageView leftIv, @NonNull ImageView pkResultAnimView,
      @NonNull LinearLayout pkResultSubtitle, @NonNull ConstraintLayout pkResultView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout redEmptyView,
      @NonNull TypeCompatTextView redGroupDiamondView, @NonNull RecyclerView redRecyclerView,
      @NonNull ImageView rightIv, @NonNull TypeStrokeTextView winHeaderTextView) {
    this.rootView = rootView;
    this.blueEmptyView = blueEmptyView;
    this.blueGroupDiamondView = blueGroupDiamondView;
    this.blueRecyclerView = blueRecyclerView;
    this.closeView = closeView;
    this.leftIv = leftIv;
    this.pkResultAnimView = pkResultAnimView;
    this.pkResultSubtitle = pkResultSubtitle;
    this.pkResultView = pkResultView;
    this.progressBar = progressBar;
    this.redEmptyView = redEmptyView;
    this.redGroupDiamondView = redGroupDiamondView;
    this.redRecyclerView = redRecyclerView;
    this.rightIv = rightIv;
    this.winHeaderTextView = winHeaderTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout handed to the constructor, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogPkResultBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent can supply layout params. It is added only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pk_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPkResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in alphabetical order of field name, and the first null decides the error.
    // Example: with both close_view and progress_bar missing, close_view is checked fourth and
    // progress_bar ninth, so the message names close_view.
    missingId: {
      LinearLayout blueEmptyView = ViewBindings.findChildViewById(rootView, R.id.blue_empty_view);
      if (blueEmptyView == null) {
        id = R.id.blue_empty_view;
        break missingId;
      }
      TypeCompatTextView blueGroupDiamondView = ViewBindings.findChildViewById(rootView, R.id.blue_group_diamond_view);
      if (blueGroupDiamondView == null) {
        id = R.id.blue_group_diamond_view;
        break missingId;
      }
      RecyclerView blueRecyclerView = ViewBindings.findChildViewById(rootView, R.id.blue_recyclerview);
      if (blueRecyclerView == null) {
        id = R.id.blue_recyclerview;
        break missingId;
      }
      ImageView closeView = ViewBindings.findChildViewById(rootView, R.id.close_view);
      if (closeView == null) {
        id = R.id.close_view;
        break missingId;
      }
      ImageView leftIv = ViewBindings.findChildViewById(rootView, R.id.left_iv);
      if (leftIv == null) {
        id = R.id.left_iv;
        break missingId;
      }
      ImageView pkResultAnimView = ViewBindings.findChildViewById(rootView, R.id.pk_result_anim_view);
      if (pkResultAnimView == null) {
        id = R.id.pk_result_anim_view;
        break missingId;
      }
      LinearLayout pkResultSubtitle = ViewBindings.findChildViewById(rootView, R.id.pk_result_subtitle);
      if (pkResultSubtitle == null) {
        id = R.id.pk_result_subtitle;
        break missingId;
      }
      ConstraintLayout pkResultView = ViewBindings.findChildViewById(rootView, R.id.pk_result_view);
      if (pkResultView == null) {
        id = R.id.pk_result_view;
        break missingId;
      }
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }
      LinearLayout redEmptyView = ViewBindings.findChildViewById(rootView, R.id.red_empty_view);
      if (redEmptyView == null) {
        id = R.id.red_empty_view;
        break missingId;
      }
      TypeCompatTextView redGroupDiamondView = ViewBindings.findChildViewById(rootView, R.id.red_group_diamond_view);
      if (redGroupDiamondView == null) {
        id = R.id.red_group_diamond_view;
        break missingId;
      }
      RecyclerView redRecyclerView = ViewBindings.findChildViewById(rootView, R.id.red_recyclerview);
      if (redRecyclerView == null) {
        id = R.id.red_recyclerview;
        break missingId;
      }
      ImageView rightIv = ViewBindings.findChildViewById(rootView, R.id.right_iv);
      if (rightIv == null) {
        id = R.id.right_iv;
        break missingId;
      }
      TypeStrokeTextView winHeaderTextView = ViewBindings.findChildViewById(rootView, R.id.win_header_text_view);
      if (winHeaderTextView == null) {
        id = R.id.win_header_text_view;
        break missingId;
      }
      // The root must itself be a ConstraintLayout. Any other root type throws ClassCastException
      // here, after all fourteen lookups have succeeded.
      return new DialogPkResultBinding((ConstraintLayout) rootView, blueEmptyView, blueGroupDiamondView,
          blueRecyclerView, closeView, leftIv, pkResultAnimView, pkResultSubtitle, pkResultView,
          progressBar, redEmptyView, redGroupDiamondView, redRecyclerView, rightIv,
          winHeaderTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as NullPointerException. Code that recovers from a missing view must
    // catch that type, not a resource or state exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
