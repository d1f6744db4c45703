/*
 * Binds the layout_rank_guild_top_header_view layout, inflated straight into a caller's parent,
 * which becomes the root. The first-place block is held as individual views, while the second and
 * third places are nested RankItemBinding instances built from their container views. bind looks
 * up every child in a fixed order, wrapping the two place containers as it reaches them. It throws
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.SCImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RankGuildTopHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Wraps the view with id rankThreeView; its inner views come from RankItemBinding, not from
   * lookups in this class.
   */
  @NonNull
  public final RankItemBinding rankThreeView;

  @NonNull
  public final RankItemBinding rankTwoView;

  @NonNull
  public final LinearLayout top1CountParentView;

  @NonNull
  public final TypeCompatTextView top1CountView;

  @NonNull
  public final SCImageView top1CoverIv;

  @NonNull
  public final ImageView top1DefaultStrokeView;

  @NonNull
  public final TypeCompatTextView top1DescView;

  @NonNull
  public final TypeCompatTextView top1NameView;

  @NonNull
  public final ConstraintLayout top1ParentView;

  @NonNull
  public final ImageView top1StageView;

  /**
   * Takes already-built nested bindings for the two place views, so bind must resolve those before
   * construction. The constructor itself checks nothing.
   */
  public RankGuildTopHeaderBinding(@NonNull View rootView, @NonNull RankItemBinding rankThreeView,
      @NonNull RankItemBinding rankTwoView, @NonNull LinearLayout top1CountParentView,
      @NonNull TypeCompatTextView top1CountView, @NonNull SCImageView top1CoverIv,
      @NonNull ImageView top1DefaultStrokeView, @NonNull TypeCompatTextView top1DescView,
      @NonNull TypeCompatTextView top1NameView, @NonNull ConstraintLayout top1ParentView,
      @NonNull ImageView top1StageView) {
    this.rootView = rootView;
    this.rankThreeView = rankThreeView;
    this.rankTwoView = rankTwoView;
    this.top1CountParentView = top1CountParentView;
    this.top1CountView = top1CountView;
    this.top1CoverIv = top1CoverIv;
    this.top1DefaultStrokeView = top1DefaultStrokeView;
    this.top1DescView = top1DescView;
    this.top1NameView = top1NameView;
    this.top1ParentView = top1ParentView;
    this.top1StageView = top1StageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankGuildTopHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, and inflating into the parent needs one, so a
    // null parent is rejected up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The attaching inflate returns parent, so its result is dropped and parent is bound. Calling
    // this twice on one parent would leave two copies of the children, and bind would pick one
    // match per id.
    inflater.inflate(R.layout.layout_rank_guild_top_header_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RankGuildTopHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rankThreeView;
      // Fetched as a plain View because only RankItemBinding needs its concrete type. A missing
      // view breaks out before that nested bind runs.
      View rankThreeView = ViewBindings.findChildViewById(rootView, id);
      if (rankThreeView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups here, so if it throws, later missing ids
      // in this method are never reported.
      RankItemBinding binding_rankThreeView = RankItemBinding.bind(rankThreeView);

      id = R.id.rankTwoView;
      View rankTwoView = ViewBindings.findChildViewById(rootView, id);
      if (rankTwoView == null) {
        break missingId;
      }
      RankItemBinding binding_rankTwoView = RankItemBinding.bind(rankTwoView);

      id = R.id.top1_count_parent_view;
      LinearLayout top1CountParentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (top1CountParentView == null) {
        break missingId;
      }

      id = R.id.top1_count_view;
      TypeCompatTextView top1CountView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (top1CountView == null) {
        break missingId;
      }

      id = R.id.top1_cover_iv;
      SCImageView top1CoverIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (top1CoverIv == null) {
        break missingId;
      }

      id = R.id.top1_default_stroke_view;
      ImageView top1DefaultStrokeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (top1DefaultStrokeView == null) {
        break missingId;
      }

      id = R.id.top1_desc_view;
      TypeCompatTextView top1DescView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (top1DescView == null) {
        break missingId;
      }

      id = R.id.top1_name_view;
      TypeCompatTextView top1NameView = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (top1NameView == null) {
        break missingId;
      }

      id = R.id.top1_parent_view;
      ConstraintLayout top1ParentView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (top1ParentView == null) {
        break missingId;
      }

      id = R.id.top1_stage_view;
      ImageView top1StageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (top1StageView == null) {
        break missingId;
      }

      return new RankGuildTopHeaderBinding(rootView, binding_rankThreeView, binding_rankTwoView,
          top1CountParentView, top1CountView, top1CoverIv, top1DefaultStrokeView, top1DescView,
          top1NameView, top1ParentView, top1StageView);
    }
    // Example: a layout lacking top1_stage_view passes every other check, which leaves id set to
    // that id, so the message names top1_stage_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
