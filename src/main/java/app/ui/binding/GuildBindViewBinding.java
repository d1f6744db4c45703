/*
 * Binds the title and description texts, the remind icon and the arrow icon of the
 * layout_guild_bind_view layout to typed fields under a RelativeLayout root. inflate creates the
 * layout and passes its root to bind. bind resolves the four children in order and throws naming
 * the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class GuildBindViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final ImageView remindIv;

  @NonNull
  public final TypeCompatTextView titleTv;

  public GuildBindViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIv,
      @NonNull TypeCompatTextView descTv, @NonNull ImageView remindIv,
      @NonNull TypeCompatTextView titleTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.descTv = descTv;
    this.remindIv = remindIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuildBindViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the new root instead of parent.
    // Attaching is done separately below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_guild_bind_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuildBindViewBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup jump straight to the error path with id still set;
    // for example, a missing remind_iv skips the title_tv lookup and is the ID reported.
    int id;
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.remind_iv;
      ImageView remindIv = ViewBindings.findChildViewById(rootView, id);
      if (remindIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new GuildBindViewBinding((RelativeLayout) rootView, arrowIv, descTv, remindIv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
