/*
 * Binds the new-user rank fragment layout. Its RelativeLayout root holds a background image, a
 * fragment container, a rank activity image and a status-bar area wrapped in a nested binding.
 * inflate delegates to bind, which checks the four children in order and throws naming the first
 * one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.live.honeylite.R;

public final class FragmentNewUserRankBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView rankActivityIv;

  @NonNull
  public final RootFrameBinding statusBarEdge;

  public FragmentNewUserRankBinding(@NonNull RelativeLayout root, @NonNull ImageView backgroundIv,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView rankActivityIv,
      @NonNull RootFrameBinding statusBarEdge) {
    this.root = root;
    this.backgroundIv = backgroundIv;
    this.fragmentContainer = fragmentContainer;
    this.rankActivityIv = rankActivityIv;
    this.statusBarEdge = statusBarEdge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNewUserRankBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added to parent only if attachToParent is true; a true flag
    // with a null parent throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.fragment_new_user_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewUserRankBinding bind(@NonNull View rootView) {
    // Look up each required child view in turn; the first missing one is reported by its resource name.
    int id;
    // Lookup order sets which id is reported: if background_iv is missing, the error names
    // background_iv even when every other view is also absent.
    missingId: {
      id = R.id.background_iv;
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.rank_activity_iv;
      ImageView rankActivityIv = ViewBindings.findChildViewById(rootView, id);
      if (rankActivityIv == null) {
        break missingId;
      }

      id = R.id.status_bar_edge_view;
      View statusBarEdge = ViewBindings.findChildViewById(rootView, id);
      if (statusBarEdge == null) {
        break missingId;
      }
      // The status-bar view is wrapped in a RootFrameBinding only after it is found; the field
      // stores that nested binding, not the view.
      RootFrameBinding binding_statusBarEdge = RootFrameBinding.bind(statusBarEdge);

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown after all lookups succeed.
      return new FragmentNewUserRankBinding((RelativeLayout) rootView, backgroundIv,
          fragmentContainer, rankActivityIv, binding_statusBarEdge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
