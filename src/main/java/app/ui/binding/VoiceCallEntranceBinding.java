/*
 * Binds an entrance layout whose LinearLayout root holds a RecyclerView and an SVGA animation
 * view. inflate builds the tree detached, attaches it on request, and passes the root to bind.
 * bind exposes the root twice, as rootView and as root, which are the same object, and resolves
 * the two children by id in order, throwing on the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code layout_voice_call_entrance.xml}.
 */
public final class VoiceCallEntranceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView; bind passes one cast of rootView for it, so it is
   * not a separate child view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SVGAImageView voiceCallSvga;

  public VoiceCallEntranceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull RecyclerView recyclerView, @NonNull SVGAImageView voiceCallSvga) {
    this.rootView = rootView;
    this.root = root;
    this.recyclerView = recyclerView;
    this.voiceCallSvga = voiceCallSvga;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceCallEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with parent supplies layout parameters only; attaching happens below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_voice_call_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceCallEntranceBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before either child is searched for.
    LinearLayout root = (LinearLayout) rootView;

    int id;
    // recyclerView is looked up before voiceCallSvga; if both are missing, the exception names
    // recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.voiceCallSvga;
      SVGAImageView voiceCallSvga = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (voiceCallSvga == null) {
        break missingId;
      }

      // rootView is cast again here, and the result is the same object already held in root, so
      // both fields end up pointing to one view.
      return new VoiceCallEntranceBinding((LinearLayout) rootView, root, recyclerView,
          voiceCallSvga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
