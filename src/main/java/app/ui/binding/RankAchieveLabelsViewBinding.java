/*
 * Binds the rank achievement labels layout, which is inflated directly into a caller-supplied
 * parent. inflate adds the layout's children to the parent and calls bind on that parent. bind
 * finds a more container and a label list and returns them with the parent as root, or throws a
 * NullPointerException for the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RankAchieveLabelsViewBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, not a view from this layout, so it is stored as a plain
   * View.
   */
  @NonNull
  public final View root;

  @NonNull
  public final LinearLayout moreView;

  @NonNull
  public final RecyclerView recyclerView;

  public RankAchieveLabelsViewBinding(@NonNull View root, @NonNull LinearLayout moreView,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.moreView = moreView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static RankAchieveLabelsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout's children are added straight into it; null fails
    // immediately with a NullPointerException named parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate call attaches the children at once, so bind on the next
    // line can find them inside parent.
    inflater.inflate(R.layout.layout_rank_achieve_labels_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RankAchieveLabelsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_view;
      LinearLayout moreView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // If more_view is absent the break happens before recycler_view is checked, so only
      // more_view is reported.
      return new RankAchieveLabelsViewBinding(rootView, moreView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
