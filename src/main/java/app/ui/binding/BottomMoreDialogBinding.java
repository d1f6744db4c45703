/*
 * Holds typed references to a dialog layout whose root is a LinearLayout containing one
 * RecyclerView. Callers get an instance through inflate, which builds the view tree and hands its
 * root to bind, or through bind alone for a tree that already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code dialog_bottom_more.xml}.
 */
public final class BottomMoreDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView bottomMoreRv;

  public BottomMoreDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView bottomMoreRv) {
    this.rootView = rootView;
    this.bottomMoreRv = bottomMoreRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters; the root is
    // added by hand only when attachToParent is true, and parent must then be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_bottom_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomMoreDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor call and leaving
    // id holding the lookup that failed, so the exception below names that exact view.
    missingId: {
      id = R.id.bottom_more_rv;
      RecyclerView bottomMoreRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bottomMoreRv == null) {
        break missingId;
      }

      return new BottomMoreDialogBinding((LinearLayout) rootView, bottomMoreRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
