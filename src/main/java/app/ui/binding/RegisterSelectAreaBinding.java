/*
 * Gives typed access to the views of the area-selection screen in registration: a confirm text, a
 * hometown title and description, and the list of selectable areas. inflate creates the layout and
 * passes its root to bind. bind checks the four children in turn and builds the holder only when
 * every one is present, otherwise throwing with the first missing ID's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

/**
 * The type Register select area binding.
 */
public final class RegisterSelectAreaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The Confirm tv.
   */
  @NonNull
  public final TypeCompatTextView confirmTv;

  /**
   * The Hometown desc tv.
   */
  @NonNull
  public final TypeCompatTextView hometownDescTv;

  /**
   * The Hometown title tv.
   */
  @NonNull
  public final TypeCompatTextView hometownTitleTv;

  /**
   * The Select area rv.
   */
  @NonNull
  public final RecyclerView selectAreaRv;

  /**
   * Stores the given views as final fields; bind is the path that guarantees they came from one
   * layout and were non-null.
   */
  public RegisterSelectAreaBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull TypeCompatTextView confirmTv,
                                   @NonNull TypeCompatTextView hometownDescTv,
                                   @NonNull TypeCompatTextView hometownTitleTv,
                                   @NonNull RecyclerView selectAreaRv) {
    this.root = rootView;
    this.confirmTv = confirmTv;
    this.hometownDescTv = hometownDescTv;
    this.hometownTitleTv = hometownTitleTv;
    this.selectAreaRv = selectAreaRv;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflate register select area binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent  the attachToParent
   * @return the register select area binding
   */
  @NonNull
  public static RegisterSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
    // attach is false so parent only supplies layout params here; the root is added to parent
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_register_select_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind register select area binding.
   *
   * @param rootView the root view
   * @return the register select area binding
   */
  @NonNull
  public static RegisterSelectAreaBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID about to be searched, so when a lookup returns null and breaks out, id
    // names that missing view for the message below.
    missingId: {
      id = R.id.register_area_select_confirm_tv;
      TypeCompatTextView confirmTv = ViewBindings.findChildViewById(rootView, R.id.register_area_select_confirm_tv);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.register_hometown_desc_tv;
      TypeCompatTextView hometownDescTv = ViewBindings.findChildViewById(rootView, R.id.register_hometown_desc_tv);
      if (hometownDescTv == null) {
        break missingId;
      }

      id = R.id.register_hometown_title_tv;
      TypeCompatTextView hometownTitleTv = ViewBindings.findChildViewById(rootView, R.id.register_hometown_title_tv);
      if (hometownTitleTv == null) {
        break missingId;
      }

      id = R.id.register_select_area_rv;
      RecyclerView selectAreaRv = ViewBindings.findChildViewById(rootView, R.id.register_select_area_rv);
      if (selectAreaRv == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new RegisterSelectAreaBinding((ConstraintLayout) rootView, confirmTv, hometownDescTv,
          hometownTitleTv, selectAreaRv);
    }
    // getResourceName gives the full name of the missing ID, for example one ending in
    // id/register_select_area_rv if the list alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
