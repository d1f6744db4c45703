/*
 * Binds the guild greeting entrance layout, which is inflated directly into a required parent, to
 * five typed child views: a frame with a count label, a description label, an icon and a stroked
 * title. inflate adds the layout's views into parent and passes parent to bind, so the parent
 * becomes rootView. bind looks up each child by id and throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.elmelin.hiui.textview.TypeStrokeTextView;
import com.live.honeylite.R;

public final class GuildAiGreetingEntranceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout crystalFrameView;

  @NonNull
  public final TypeCompatTextView crystalTv;

  @NonNull
  public final TypeCompatTextView descTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TypeStrokeTextView titleTv;

  public GuildAiGreetingEntranceBinding(@NonNull View rootView,
      @NonNull LinearLayout crystalFrameView, @NonNull TypeCompatTextView crystalTv,
      @NonNull TypeCompatTextView descTv, @NonNull ImageView iconIv,
      @NonNull TypeStrokeTextView titleTv) {
    this.rootView = rootView;
    this.crystalFrameView = crystalFrameView;
    this.crystalTv = crystalTv;
    this.descTv = descTv;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuildAiGreetingEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null because the inflated views are added to it and it then serves as the
    // binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the inflated views to parent
    // immediately.
    inflater.inflate(R.layout.layout_guild_ai_greeting_entrance, parent);
    return bind(parent);
  }

  @NonNull
  public static GuildAiGreetingEntranceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups go in field order. If titleTv were the only missing view, the four earlier lookups
    // would succeed and the message would name title_tv.
    missingId: {
      id = R.id.crystal_frame_view;
      LinearLayout crystalFrameView = ViewBindings.findChildViewById(rootView, id);
      if (crystalFrameView == null) {
        break missingId;
      }

      id = R.id.crystal_tv;
      TypeCompatTextView crystalTv = ViewBindings.findChildViewById(rootView, id);
      if (crystalTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TypeCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TypeStrokeTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // rootView is passed without a cast, so a root of any View type is accepted here.
      return new GuildAiGreetingEntranceBinding(rootView, crystalFrameView, crystalTv, descTv,
          iconIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
