/*
 * Wraps one inflated hobbies layout, exposing its root ConstraintLayout and five required child
 * views as final fields. Callers either use inflate, which builds the view tree and passes it to
 * bind, or call bind directly on a tree they already have. bind looks up each child by id in a
 * fixed order. It either returns a fully populated instance or throws as soon as one view is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.view.flowlayout.TagFlowLayout;
import com.live.honeylite.R;

public final class FragmentHobbiesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeCompatTextView hobbiesNextBtn;

  @NonNull
  public final TypeCompatTextView hobbiesSkipBtn;

  @NonNull
  public final TagFlowLayout registerHobbies;

  @NonNull
  public final TypeCompatTextView registerHobbiesDescTv;

  @NonNull
  public final TypeCompatTextView registerHobbiesTitleTv;

  public FragmentHobbiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeCompatTextView hobbiesNextBtn, @NonNull TypeCompatTextView hobbiesSkipBtn,
      @NonNull TagFlowLayout registerHobbies, @NonNull TypeCompatTextView registerHobbiesDescTv,
      @NonNull TypeCompatTextView registerHobbiesTitleTv) {
    this.rootView = rootView;
    this.hobbiesNextBtn = hobbiesNextBtn;
    this.hobbiesSkipBtn = hobbiesSkipBtn;
    this.registerHobbies = registerHobbies;
    this.registerHobbiesDescTv = registerHobbiesDescTv;
    this.registerHobbiesTitleTv = registerHobbiesTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHobbiesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it; attaching
    // happens separately below, so the parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hobbies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHobbiesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the exception after it, while id
    // still holds the id that was not found; each successful lookup falls through to the next.
    missingId: {
      id = R.id.hobbiesNextBtn;
      TypeCompatTextView hobbiesNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (hobbiesNextBtn == null) {
        break missingId;
      }

      id = R.id.hobbiesSkipBtn;
      TypeCompatTextView hobbiesSkipBtn = ViewBindings.findChildViewById(rootView, id);
      if (hobbiesSkipBtn == null) {
        break missingId;
      }

      id = R.id.registerHobbies;
      TagFlowLayout registerHobbies = ViewBindings.findChildViewById(rootView, id);
      if (registerHobbies == null) {
        break missingId;
      }

      id = R.id.register_hobbies_desc_tv;
      TypeCompatTextView registerHobbiesDescTv = ViewBindings.findChildViewById(rootView, id);
      if (registerHobbiesDescTv == null) {
        break missingId;
      }

      id = R.id.register_hobbies_title_tv;
      TypeCompatTextView registerHobbiesTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (registerHobbiesTitleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException rather than through the missing-id path.
      return new FragmentHobbiesBinding((ConstraintLayout) rootView, hobbiesNextBtn, hobbiesSkipBtn,
          registerHobbies, registerHobbiesDescTv, registerHobbiesTitleTv);
    }
    // This turns the numeric id into its resource name so the message names the first missing
    // view: if hobbiesNextBtn is found but hobbiesSkipBtn is not, id is still R.id.hobbiesSkipBtn
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
