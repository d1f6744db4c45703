package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

/**
 * The type Hot room operator binding.
 */
public final class HotRoomOperatorBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, not a view from the layout, so it may also hold other
   * children.
   */
  @NonNull
  public final View root;

  /**
   * The Operator rv.
   */
  @NonNull
  public final RecyclerView operatorRv;

  public HotRoomOperatorBinding(@NonNull View rootView, @NonNull RecyclerView operatorRv) {
    this.root = rootView;
    this.operatorRv = operatorRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflate hot room operator binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @return the hot room operator binding
   */
  @NonNull
  public static HotRoomOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here by name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload adds the inflated views straight into parent. Binding therefore searches
    // parent, and parent becomes the root.
    inflater.inflate(R.layout.layout_hot_living_room_operator, parent);
    return bind(parent);
  }

  /**
   * Bind hot room operator binding.
   *
   * @param rootView the root view
   * @return the hot room operator binding
   */
  @NonNull
  public static HotRoomOperatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.operator_rv;
      RecyclerView operatorRv = ViewBindings.findChildViewById(rootView, R.id.operator_rv);
      if (operatorRv == null) {
        break missingId;
      }

      return new HotRoomOperatorBinding(rootView, operatorRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
