/*
 * Binds the birthday registration screen's layout so callers get typed fields instead of repeated
 * view lookups. inflate builds the tree from R.layout.fragment_birthdate and hands it to bind.
 * bind finds the four required children and stores them with the root in one immutable holder, so
 * both entry points fail the same way when the layout lacks a view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.module.regist.view.BirthdayPickerView;
import com.live.honeylite.R;

public final class BirthdateFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView registerBirthdayDescTv;

  @NonNull
  public final TypeCompatTextView registerBirthdayNextBtn;

  @NonNull
  public final BirthdayPickerView registerBirthdayPickerView;

  @NonNull
  public final TypeCompatTextView registerBirthdayTitleTv;

  public BirthdateFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView registerBirthdayDescTv,
      @NonNull TypeCompatTextView registerBirthdayNextBtn,
      @NonNull BirthdayPickerView registerBirthdayPickerView,
      @NonNull TypeCompatTextView registerBirthdayTitleTv) {
    this.rootView = rootView;
    this.registerBirthdayDescTv = registerBirthdayDescTv;
    this.registerBirthdayNextBtn = registerBirthdayNextBtn;
    this.registerBirthdayPickerView = registerBirthdayPickerView;
    this.registerBirthdayTitleTv = registerBirthdayTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent only for the root's
    // layout params; attaching happens separately below, so bind always receives the inflated root
    // and not the parent.
    View root = inflater.inflate(R.layout.fragment_birthdate, parent, false);
    if (attachToParent) {
      // Reached only when the caller asks to attach; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdateFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding that lookup's id, so only the
    // first missing view is reported; if both the next button and the title are absent, the
    // message names registerBirthdayNextBtn.
    missingId: {
      id = R.id.registerBirthdayDescTv;
      TypeCompatTextView registerBirthdayDescTv = ViewBindings.findChildViewById(rootView, id);
      if (registerBirthdayDescTv == null) {
        break missingId;
      }

      id = R.id.registerBirthdayNextBtn;
      TypeCompatTextView registerBirthdayNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBirthdayNextBtn == null) {
        break missingId;
      }

      id = R.id.registerBirthdayPickerView;
      BirthdayPickerView registerBirthdayPickerView = ViewBindings.findChildViewById(rootView, id);
      if (registerBirthdayPickerView == null) {
        break missingId;
      }

      id = R.id.register_birthday_title_tv;
      TypeCompatTextView registerBirthdayTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (registerBirthdayTitleTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BirthdateFragmentBinding((ConstraintLayout) rootView, registerBirthdayDescTv,
          registerBirthdayNextBtn, registerBirthdayPickerView, registerBirthdayTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
