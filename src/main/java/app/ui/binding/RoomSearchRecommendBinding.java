/*
 * Binds the room search recommend layout, whose views are inflated straight into a parent the
 * caller supplies rather than under a root of their own. inflate adds the layout content to parent
 * and then calls bind on parent itself, so rootView is that parent and the six lookups search its
 * children. bind throws with the resource name of the first of the six views it cannot find. There
 * is no detached inflate because the content has no single root to return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeStrokeTextView;
import com.live.honey.view.EmptyView;
import com.live.honeylite.R;

public final class RoomSearchRecommendBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout emptyViewContainer;

  @NonNull
  public final ImageView recommendIv;

  @NonNull
  public final TypeStrokeTextView recommendTitle;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final LinearLayout refreshView;

  public RoomSearchRecommendBinding(@NonNull View rootView, @NonNull EmptyView emptyView,
      @NonNull FrameLayout emptyViewContainer, @NonNull ImageView recommendIv,
      @NonNull TypeStrokeTextView recommendTitle, @NonNull RecyclerView recycleView,
      @NonNull LinearLayout refreshView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewContainer = emptyViewContainer;
    this.recommendIv = recommendIv;
    this.recommendTitle = recommendTitle;
    this.recycleView = recycleView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout directly into the given parent and binds it. */
  @NonNull
  public static RoomSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The content is attached to parent and bound through it, so a null parent leaves nothing to
    // bind. This check fails early with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument overload attaches the inflated content to parent.
    // The returned view is ignored because bind is given parent directly.
    inflater.inflate(R.layout.layout_room_search_recommend_view, parent);
    // Binding parent means the lookups run over all of its children, including any views it held
    // before. Each lookup takes the first match, so a view with one of these ids that was already
    // in parent can be bound instead of the newly added one.
    return bind(parent);
  }

  @NonNull
  public static RoomSearchRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_container;
      FrameLayout emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }

      id = R.id.recommend_iv;
      ImageView recommendIv = ViewBindings.findChildViewById(rootView, id);
      if (recommendIv == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      TypeStrokeTextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      LinearLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      // rootView is kept as the plain View it was given, with no cast, since the root here is
      // whatever parent the caller supplied.
      return new RoomSearchRecommendBinding(rootView, emptyView, emptyViewContainer, recommendIv,
          recommendTitle, recycleView, refreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
