/*
 * Binds the upgrade dialog layout, rooted in a ConstraintLayout, to typed fields for an image, two
 * close controls, a text list, a title and an upgrade action. inflate creates the view tree and
 * passes it to bind. bind resolves six children in a fixed order; it returns the complete instance
 * only when all are present and otherwise throws a NullPointerException naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogUpgradeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerViewText;

  @NonNull
  public final TypeCompatTextView tvClose;

  @NonNull
  public final TypeCompatTextView tvTitle;

  @NonNull
  public final TypeCompatTextView tvUpgrade;

  public DialogUpgradeBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageView,
      @NonNull ImageView ivClose, @NonNull RecyclerView recyclerViewText,
      @NonNull TypeCompatTextView tvClose, @NonNull TypeCompatTextView tvTitle,
      @NonNull TypeCompatTextView tvUpgrade) {
    this.root = root;
    this.imageView = imageView;
    this.ivClose = ivClose;
    this.recyclerViewText = recyclerViewText;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
    this.tvUpgrade = tvUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards, so bind always sees the
    // dialog's own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order: imageView, iv_close, recyclerView_text, tv_close, tv_title,
      // tv_upgrade. If iv_close and tv_upgrade are both missing, the break happens at iv_close and
      // only that id is reported.
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView_text;
      RecyclerView recyclerViewText = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewText == null) {
        break missingId;
      }

      id = R.id.tv_close;
      // findChildViewById returns a plain View; the cast assumes tv_close is declared as
      // TypeCompatTextView, and a different widget type fails here with a ClassCastException.
      TypeCompatTextView tvClose = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TypeCompatTextView tvTitle = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TypeCompatTextView tvUpgrade = (TypeCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root is cast to ConstraintLayout here, so a
      // root of another type fails at this point rather than through the missing-id path.
      return new DialogUpgradeBinding((ConstraintLayout) rootView, imageView, ivClose,
          recyclerViewText, tvClose, tvTitle, tvUpgrade);
    }
    // id still holds the value set just before the failed lookup, so the resource name in the
    // message matches the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
