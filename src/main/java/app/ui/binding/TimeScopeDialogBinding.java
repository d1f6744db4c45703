/*
 * Binds the time scope dialog layout, whose root is a LinearLayout, to four text views and one
 * RecyclerView. inflate builds the view tree from the layout resource and calls bind. bind fetches
 * each child by id in a fixed order and either returns the complete binding or throws a
 * NullPointerException naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class TimeScopeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TypeCompatTextView cancelView;

  @NonNull
  public final TypeCompatTextView confirmView;

  @NonNull
  public final TypeCompatTextView descTv;

  /**
   * The binding gives this RecyclerView no layout manager or adapter, so the owner must attach
   * both before any items appear.
   */
  @NonNull
  public final RecyclerView kickOutRecyclerview;

  @NonNull
  public final TypeCompatTextView titleTv;

  public TimeScopeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TypeCompatTextView cancelView, @NonNull TypeCompatTextView confirmView,
      @NonNull TypeCompatTextView descTv, @NonNull RecyclerView kickOutRecyclerview,
      @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.descTv = descTv;
    this.kickOutRecyclerview = kickOutRecyclerview;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeScopeDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters to the inflater; the view is added only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_time_scope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeScopeDialogBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.cancel_view;
      TypeCompatTextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.confirm_view;
      TypeCompatTextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      // desc_tv and title_tv are ids also used by other bindings' layouts; the lookup searches
      // only below this root, so views from another tree are not picked up.
      id = R.id.desc_tv;
      TypeCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.kick_out_recyclerview;
      RecyclerView kickOutRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (kickOutRecyclerview == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after all five lookups, so a missing id is reported
      // before a wrong root type would be.
      return new TimeScopeDialogBinding((LinearLayout) rootView, cancelView, confirmView, descTv,
          kickOutRecyclerview, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
