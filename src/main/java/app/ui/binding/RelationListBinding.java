/*
 * Wraps the fragment_relation_list layout, whose root is a SwipeRefreshLayout, without any child
 * lookups. inflate builds the tree detached, optionally adds it to the parent, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.live.honeylite.R;

public final class RelationListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  /**
   * Refers to the root itself, so swipeRefreshLayout and rootView are the same object.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public RelationListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelationListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_relation_list, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationListBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. A root of another class throws
    // ClassCastException in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

    return new RelationListBinding((SwipeRefreshLayout) rootView, swipeRefreshLayout);
  }
}
