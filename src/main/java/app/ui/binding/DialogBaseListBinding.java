/*
 * Binds a dialog layout's title text, list and confirm text to final typed fields. inflate builds
 * the view tree, attaches it only on request, and passes it to bind. bind looks up the three
 * children by id and returns a filled binding, or throws an exception naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class DialogBaseListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView okTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TypeCompatTextView titleTv;

  public DialogBaseListBinding(@NonNull ConstraintLayout rootView, @NonNull TypeCompatTextView okTv,
      @NonNull RecyclerView recyclerView, @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.okTv = okTv;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params while the view stays
    // detached. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_base_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      TypeCompatTextView okTv = ViewBindings.findChildViewById(rootView, R.id.okTv);
      if (okTv == null) {
        id = R.id.okTv;
        break missingId;
      }
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
      if (titleTv == null) {
        id = R.id.titleTv;
        break missingId;
      }
      // The cast needs the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all three lookups pass.
      return new DialogBaseListBinding((ConstraintLayout) rootView, okTv, recyclerView, titleTv);
    }
    // Example: if okTv and titleTv are both absent, id holds R.id.okTv, and the message ends with
    // its full name in package:id/okTv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
