/*
 * Binds a party tab selection layout whose root is a RelativeLayout. inflate creates the layout
 * without attaching it, adds it to parent on request and passes it to bind. bind looks up the
 * arrow image, the selected tab row and the tag flow layout in that order. Any absent view stops
 * binding with an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honey.view.flowlayout.TagFlowLayout;
import com.live.honeylite.R;

/**
 * ViewBinding for {@link R.layout#layout_party_tab_select_view}
 */
public final class PartyTabSelectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout selectTabLayout;

  @NonNull
  public final TagFlowLayout tabSelectFlowLayout;

  public PartyTabSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowImage,
      @NonNull LinearLayout selectTabLayout, @NonNull TagFlowLayout tabSelectFlowLayout) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.selectTabLayout = selectTabLayout;
    this.tabSelectFlowLayout = tabSelectFlowLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyTabSelectBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; otherwise addView below needs it.
    View root = inflater.inflate(R.layout.layout_party_tab_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyTabSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets one error path serve all three lookups, and id keeps whichever
    // lookup just failed.
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.select_tab_ll_view;
      LinearLayout selectTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectTabLayout == null) {
        break missingId;
      }

      id = R.id.tab_select_view;
      TagFlowLayout tabSelectFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabSelectFlowLayout == null) {
        break missingId;
      }

      // Casting to RelativeLayout ties this binding to the layout's root type; a root of a
      // different type throws ClassCastException here.
      return new PartyTabSelectBinding((RelativeLayout) rootView, arrowImage, selectTabLayout,
          tabSelectFlowLayout);
    }
    // The message carries the full resource name, for example ending in id/tab_select_view when
    // only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
