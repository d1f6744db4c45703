/*
 * Collects four required children of an already inflated view into one immutable holder: a
 * RecyclerView for honor levels, two title texts and a RankAchieveLabelsView. There are no inflate
 * methods, so callers obtain the root elsewhere and pass it to bind. bind looks up the children in
 * order and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.live.view.label.RankAchieveLabelsView;
import com.live.honeylite.R;

public final class HonorRankBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView honorLevelRecyclerView;

  @NonNull
  public final TypeCompatTextView honorLevelTitleText;

  @NonNull
  public final TypeCompatTextView honorRankLabelsTitleText;

  @NonNull
  public final RankAchieveLabelsView honorRankLabelsView;

  public HonorRankBinding(@NonNull View rootView,
      @NonNull RecyclerView honorLevelRecyclerView,
      @NonNull TypeCompatTextView honorLevelTitleText,
      @NonNull TypeCompatTextView honorRankLabelsTitleText,
      @NonNull RankAchieveLabelsView honorRankLabelsView) {
    this.rootView = rootView;
    this.honorLevelRecyclerView = honorLevelRecyclerView;
    this.honorLevelTitleText = honorLevelTitleText;
    this.honorRankLabelsTitleText = honorRankLabelsTitleText;
    this.honorRankLabelsView = honorRankLabelsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches only below rootView. If rootView is not a ViewGroup, the first
   * lookup returns null and the error names honor_level_recycler_view.
   */
  @NonNull
  public static HonorRankBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id set, for the error message.
    int id;
    missingId: {
      id = R.id.honor_level_recycler_view;
      RecyclerView honorLevelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (honorLevelRecyclerView == null) {
        break missingId;
      }

      // The two title texts share one type, so swapping their ids in the layout would still bind
      // without error but fill the wrong fields.
      id = R.id.honor_level_title_tv;
      TypeCompatTextView honorLevelTitleText = ViewBindings.findChildViewById(rootView, id);
      if (honorLevelTitleText == null) {
        break missingId;
      }

      id = R.id.honor_rank_labels_title_tv;
      TypeCompatTextView honorRankLabelsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (honorRankLabelsTitleText == null) {
        break missingId;
      }

      id = R.id.honor_rank_labels_view;
      RankAchieveLabelsView honorRankLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (honorRankLabelsView == null) {
        break missingId;
      }

      return new HonorRankBinding(rootView, honorLevelRecyclerView, honorLevelTitleText,
          honorRankLabelsTitleText, honorRankLabelsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
