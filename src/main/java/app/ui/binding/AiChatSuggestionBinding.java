/*
 * Holds typed references to four views found by id under one root, for the
 * layout_ai_generates_chat_suggestion_view layout. inflate adds the layout's views straight into
 * the caller's parent and then binds that parent, so the parent itself becomes the root. bind can
 * also be called on an existing tree. All four lookups must succeed, or bind throws and no
 * instance is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honeylite.R;

public final class AiChatSuggestionBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The caller's parent when built by inflate, not a view taken from the layout itself; getRoot
   * returns it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final SVGAImageView aiStatusIv;

  @NonNull
  public final CardView aiStatusView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final RecyclerView recyclerView;

  public AiChatSuggestionBinding(@NonNull View rootView, @NonNull SVGAImageView aiStatusIv,
      @NonNull CardView aiStatusView, @NonNull View backgroundView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.aiStatusIv = aiStatusIv;
    this.aiStatusView = aiStatusView;
    this.backgroundView = backgroundView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are attached to it directly; a null parent
    // fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, inflate attaches the views to parent and returns parent,
    // so each call adds another copy of the layout's views to it.
    inflater.inflate(R.layout.layout_ai_generates_chat_suggestion_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AiChatSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view not
    // found. For example, if ai_status_iv and ai_status_view exist but background_view does not,
    // the exception names background_view and recycler_view is never searched.
    missingId: {
      id = R.id.ai_status_iv;
      SVGAImageView aiStatusIv = (SVGAImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aiStatusIv == null) {
        break missingId;
      }

      id = R.id.ai_status_view;
      CardView aiStatusView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aiStatusView == null) {
        break missingId;
      }

      id = R.id.background_view;
      View backgroundView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new AiChatSuggestionBinding(rootView, aiStatusIv, aiStatusView, backgroundView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
