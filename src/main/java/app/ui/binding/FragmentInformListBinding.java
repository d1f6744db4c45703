package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

/**
 * rootView and swipeRefreshLayout refer to the same object, because the root itself is the
 * SwipeRefreshLayout.
 */
public final class FragmentInformListBinding implements ViewBinding {

  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView scRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ViewStub vsEmptyView;

  public FragmentInformListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView scRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ViewStub vsEmptyView) {
    this.rootView = rootView;
    this.scRecyclerView = scRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.vsEmptyView = vsEmptyView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new {@link app.ui.binding.FragmentInformListBinding} instance from the
   * given LayoutInflater.
   *
   * @param inflater the layout inflater
   * @param parent the parent ViewGroup for inflate
   * @return a new {@link app.ui.binding.FragmentInformListBinding} instance
   */
  @NonNull
  public static FragmentInformListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent supplies only layout params.
    View view = inflater.inflate(R.layout.fragment_inform_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind an already inflated view hierarchy to a new
   * {@link app.ui.binding.FragmentInformListBinding} instance.
   *
   * @param rootView the root view of the inflated layout
   * @return a new {@link app.ui.binding.FragmentInformListBinding} instance bound to {@code rootView}
   */
  @NonNull
  public static FragmentInformListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sc_recycler_view;
      RecyclerView scRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scRecyclerView == null) {
        break missingId;
      }

      // This is not looked up because findChildViewById searches only below rootView, so the root
      // is taken directly. The cast throws ClassCastException if the root is another type.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // A ViewStub leaves the tree once it is inflated, so calling bind again after that can stop
      // here with the missing-view error.
      id = R.id.vs_empty_view;
      ViewStub vsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (vsEmptyView == null) {
        break missingId;
      }

      return new FragmentInformListBinding((SwipeRefreshLayout) rootView, scRecyclerView,
          swipeRefreshLayout, vsEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
