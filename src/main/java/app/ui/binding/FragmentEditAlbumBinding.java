/*
 * Binds the six child views of an album-editing screen to final typed fields under a
 * NestedScrollView root. They are a list, a title, a description and three more text views, two of
 * which act as save and skip controls. inflate creates the tree and passes it to bind. bind
 * accepts it only if every id is found, and otherwise throws an exception naming the first absent
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class FragmentEditAlbumBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TypeCompatTextView editAlbumFirstTv;

  @NonNull
  public final RecyclerView editAlbumRecycleView;

  @NonNull
  public final TypeCompatTextView registerEditAlbumDescTv;

  /**
   * Save and skip are typed as TypeCompatTextView, not a button class. Click handling is whatever
   * listeners callers set on these text views.
   */
  @NonNull
  public final TypeCompatTextView registerEditAlbumSaveBtn;

  @NonNull
  public final TypeCompatTextView registerEditAlbumSkipBtn;

  @NonNull
  public final TypeCompatTextView registerEditAlbumTitleTv;

  /**
   * Stores the six references unchecked. The five TypeCompatTextView parameters are positional, so
   * mixing up save and skip compiles and binds each to the other's view.
   */
  public FragmentEditAlbumBinding(@NonNull NestedScrollView rootView,
      @NonNull TypeCompatTextView editAlbumFirstTv, @NonNull RecyclerView editAlbumRecycleView,
      @NonNull TypeCompatTextView registerEditAlbumDescTv,
      @NonNull TypeCompatTextView registerEditAlbumSaveBtn,
      @NonNull TypeCompatTextView registerEditAlbumSkipBtn,
      @NonNull TypeCompatTextView registerEditAlbumTitleTv) {
    this.rootView = rootView;
    this.editAlbumFirstTv = editAlbumFirstTv;
    this.editAlbumRecycleView = editAlbumRecycleView;
    this.registerEditAlbumDescTv = registerEditAlbumDescTv;
    this.registerEditAlbumSaveBtn = registerEditAlbumSaveBtn;
    this.registerEditAlbumSkipBtn = registerEditAlbumSkipBtn;
    this.registerEditAlbumTitleTv = registerEditAlbumTitleTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView root, so callers can call its scroll methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentEditAlbumBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view joins parent through addView when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Ids here mix snake_case and camelCase. Each R.id name must match the layout id
      // exactly, spelling included, or the lookup returns null and bind throws.
      TypeCompatTextView editAlbumFirstTv = ViewBindings.findChildViewById(rootView, R.id.edit_album_first_tv);
      // Lookups follow field-name alphabetical order. Example: if both registerEditAlbumSaveBtn
      // and register_edit_album_title_tv are missing, the save button, checked fourth, is the one
      // reported.
      if (editAlbumFirstTv == null) {
        id = R.id.edit_album_first_tv;
        break missingId;
      }
      RecyclerView editAlbumRecycleView = ViewBindings.findChildViewById(rootView, R.id.editAlbumRecycleView);
      if (editAlbumRecycleView == null) {
        id = R.id.editAlbumRecycleView;
        break missingId;
      }
      TypeCompatTextView registerEditAlbumDescTv = ViewBindings.findChildViewById(rootView, R.id.register_edit_album_descTv);
      if (registerEditAlbumDescTv == null) {
        id = R.id.register_edit_album_descTv;
        break missingId;
      }
      TypeCompatTextView registerEditAlbumSaveBtn = ViewBindings.findChildViewById(rootView, R.id.registerEditAlbumSaveBtn);
      if (registerEditAlbumSaveBtn == null) {
        id = R.id.registerEditAlbumSaveBtn;
        break missingId;
      }
      TypeCompatTextView registerEditAlbumSkipBtn = ViewBindings.findChildViewById(rootView, R.id.registerEditAlbumSkipBtn);
      if (registerEditAlbumSkipBtn == null) {
        id = R.id.registerEditAlbumSkipBtn;
        break missingId;
      }
      TypeCompatTextView registerEditAlbumTitleTv = ViewBindings.findChildViewById(rootView, R.id.register_edit_album_title_tv);
      if (registerEditAlbumTitleTv == null) {
        id = R.id.register_edit_album_title_tv;
        break missingId;
      }
      // A root that is not a NestedScrollView throws ClassCastException at this cast, after all
      // six lookups succeeded.
      return new FragmentEditAlbumBinding((NestedScrollView) rootView, editAlbumFirstTv,
          editAlbumRecycleView, registerEditAlbumDescTv, registerEditAlbumSaveBtn,
          registerEditAlbumSkipBtn, registerEditAlbumTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
