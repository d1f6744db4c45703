/*
 * Binds layout_header_master, whose one required child is a TypeCompatTextView with id
 * header_title. inflate attaches the layout into the given parent and binds that parent. The
 * binding's root is therefore the caller's ViewGroup, not a newly created view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;
import com.elmelin.hiui.textview.TypeCompatTextView;

public final class HeaderMasterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TypeCompatTextView headerTitle;

  public HeaderMasterBinding(@NonNull View rootView, @NonNull TypeCompatTextView headerTitle) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMasterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, and parent then serves as the root; without one
    // there is no root to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(com.live.honeylite.R.layout.layout_header_master, parent);
    return bind(parent);
  }

  @NonNull
  public static HeaderMasterBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block; the id is fixed, so the failure path names
    // header_title directly.
    TypeCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, R.id.header_title);
    if (headerTitle == null) {
      String id = rootView.getResources().getResourceName(R.id.header_title);
      throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
    return new HeaderMasterBinding(rootView, headerTitle);
  }
}
