/*
 * Wraps the layout_series_gift_view layout, whose one required child is a RecyclerView. inflate
 * attaches the layout straight into the given parent and binds that parent, so getRoot returns it,
 * and bind throws a NullPointerException naming recycler_view if no such child is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class SeriesGiftBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public SeriesGiftBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so bind accepts any root that has this
      // child.
      return new SeriesGiftBinding(rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SeriesGiftBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_series_gift_view, parent);
    return SeriesGiftBinding.bind(parent);
  }
}
