/*
 * Holds typed references to the avatar image and the edit icon inside an inflated avatar-edit
 * layout, so callers avoid repeated id lookups. Callers either call inflate, which builds the
 * layout and then delegates to bind, or call bind on a view tree that already exists. Both paths
 * end in the constructor, and every field is set once and never changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.live.honey.view.SCImageView;
import com.live.honeylite.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AvatarEditViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SCImageView avatarIv;

  @NonNull
  public final ImageView editIv;

  public AvatarEditViewBinding(@NonNull ConstraintLayout rootView, @NonNull SCImageView avatarIv,
      @NonNull ImageView editIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.editIv = editIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while the attach flag is false lets the inflater give the root layout params
    // that suit that parent. Attaching, if asked for, happens on the next lines, and parent must
    // then be non-null or addView fails.
    View root = inflater.inflate(R.layout.layout_avatar_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarEditViewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.avatarIv;
      SCImageView avatarIv = (SCImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.editIv;
      ImageView editIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editIv == null) {
        break missingId;
      }

      return new AvatarEditViewBinding((ConstraintLayout) rootView, avatarIv, editIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
