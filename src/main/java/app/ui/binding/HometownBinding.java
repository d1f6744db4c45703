/*
 * Binds a constraint-layout screen that holds a barrier, a country picker, three text views and a
 * RecyclerView, all required. inflate creates the layout and passes it to bind. bind looks up each
 * child by ID in a fixed order, casts it to its declared type, and builds the binding only when
 * every lookup succeeded. Otherwise it throws a NullPointerException naming the first missing
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.live.honeylite.R;
import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.regist.view.CountryPickerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HometownBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout only after all children were found.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CountryPickerView registerHometown;

  @NonNull
  public final TypeCompatTextView registerHometownDescTv;

  @NonNull
  public final TypeCompatTextView registerHometownNextBtn;

  @NonNull
  public final TypeCompatTextView registerHometownTitleTv;

  @NonNull
  public final RecyclerView registerSelectAreaRv;

  /**
   * All seven references are final, so a binding always reflects the view tree it was built from.
   */
  public HometownBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
      @NonNull CountryPickerView registerHometown,
      @NonNull TypeCompatTextView registerHometownDescTv,
      @NonNull TypeCompatTextView registerHometownNextBtn,
      @NonNull TypeCompatTextView registerHometownTitleTv,
      @NonNull RecyclerView registerSelectAreaRv) {
    this.root = root;
    this.barrier = barrier;
    this.registerHometown = registerHometown;
    this.registerHometownDescTv = registerHometownDescTv;
    this.registerHometownNextBtn = registerHometownNextBtn;
    this.registerHometownTitleTv = registerHometownTitleTv;
    this.registerSelectAreaRv = registerSelectAreaRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HometownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through com.live.honeylite.R because the imported R is com.live.honeylite.R.
    View root = inflater.inflate(com.live.honeylite.R.layout.fragment_hometown, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it; with false the
    // view is returned unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HometownBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each break leaves the block with id set to the ID that failed, which the code after the
    // block turns into a name.
    missingId: {
      // The short R and the fully qualified name used from the next lookup on denote the same
      // class, so mixing them does not change which IDs are read.
      id = R.id.barrier;
      // The barrier is a layout helper, yet bind requires it like any other child and fails if the
      // layout lacks it.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = com.live.honeylite.R.id.registerHometown;
      CountryPickerView registerHometown = (CountryPickerView) ViewBindings.findChildViewById(rootView, id);
      if (registerHometown == null) {
        break missingId;
      }

      id = com.live.honeylite.R.id.register_hometown_desc_tv;
      TypeCompatTextView registerHometownDescTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerHometownDescTv == null) {
        break missingId;
      }

      id = com.live.honeylite.R.id.registerHometownNextBtn;
      TypeCompatTextView registerHometownNextBtn = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerHometownNextBtn == null) {
        break missingId;
      }

      id = com.live.honeylite.R.id.register_hometown_title_tv;
      TypeCompatTextView registerHometownTitleTv = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (registerHometownTitleTv == null) {
        break missingId;
      }

      id = com.live.honeylite.R.id.register_select_area_rv;
      RecyclerView registerSelectAreaRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (registerSelectAreaRv == null) {
        break missingId;
      }

      // The root cast happens last, so a root of another type only fails after all six children
      // were found.
      return new HometownBinding((ConstraintLayout) rootView, barrier, registerHometown,
          registerHometownDescTv, registerHometownNextBtn, registerHometownTitleTv,
          registerSelectAreaRv);
    }
    // Example: with the barrier and country picker present but register_hometown_desc_tv absent,
    // id holds that ID, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
