/*
 * Binds a small view group of images, texts, an SVGA image and a round-corner frame. inflate adds
 * the layout's views straight into a parent supplied by the caller and then binds that parent. The
 * binding's root is therefore the parent itself, not a separate view. bind resolves the ten
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find.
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
import com.tortaria.svgaplayer.view.SVGAImageView;
import com.live.honey.module.webview.RoundCornerFrameLayout;
import com.live.honeylite.R;

/**
 * Room Hot Level View 热力值
 */
public final class RoomHotLevelViewBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever view was handed to bind. No
   * cast is made, so bind accepts any view type as the root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView roomHeatIv;

  @NonNull
  public final RelativeLayout roomHotLevelFrame;

  @NonNull
  public final TypeCompatTextView roomHotLevelTv;

  @NonNull
  public final TypeCompatTextView roomHotValueDiffTv;

  @NonNull
  public final ImageView roomHotValueIncreaseIv;

  @NonNull
  public final RelativeLayout roomHotValueLayout;

  /**
   * The binding only keeps this SVGA view; it loads and starts no animation on it.
   */
  @NonNull
  public final SVGAImageView roomHotValueSvgaIv;

  @NonNull
  public final TypeCompatTextView roomHotValueTv;

  @NonNull
  public final ImageView shimmerIv;

  @NonNull
  public final RoundCornerFrameLayout shimmerView;

  /**
   * Keeps every argument as given. Nothing here checks that the children actually sit under
   * rootView.
   */
  public RoomHotLevelViewBinding(@NonNull View rootView, @NonNull ImageView roomHeatIv,
      @NonNull RelativeLayout roomHotLevelFrame, @NonNull TypeCompatTextView roomHotLevelTv,
      @NonNull TypeCompatTextView roomHotValueDiffTv,
      @NonNull ImageView roomHotValueIncreaseIv, @NonNull RelativeLayout roomHotValueLayout,
      @NonNull SVGAImageView roomHotValueSvgaIv, @NonNull TypeCompatTextView roomHotValueTv,
      @NonNull ImageView shimmerIv, @NonNull RoundCornerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.roomHeatIv = roomHeatIv;
    this.roomHotLevelFrame = roomHotLevelFrame;
    this.roomHotLevelTv = roomHotLevelTv;
    this.roomHotValueDiffTv = roomHotValueDiffTv;
    this.roomHotValueIncreaseIv = roomHotValueIncreaseIv;
    this.roomHotValueLayout = roomHotValueLayout;
    this.roomHotValueSvgaIv = roomHotValueSvgaIv;
    this.roomHotValueTv = roomHotValueTv;
    this.shimmerIv = shimmerIv;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomHotLevelViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime. This check turns a null parent into an immediate
    // NullPointerException with the message parent, instead of a failure later on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent and returns parent. The
    // layout's children become parent's children, which is why bind searches parent and not a
    // returned root. Calling this twice on the same parent adds a second copy, and the lookups may
    // then return views from the first copy.
    inflater.inflate(R.layout.layout_room_hot_level_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RoomHotLevelViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Ten lookups follow in field order. If room_hot_level_tv and shimmer_view are both absent,
      // the message names room_hot_level_tv, because it is checked third and the walk ends there.
      id = R.id.room_heat_iv;
      ImageView roomHeatIv = ViewBindings.findChildViewById(rootView, id);
      if (roomHeatIv == null) {
        break missingId;
      }

      id = R.id.room_hot_level_frame;
      RelativeLayout roomHotLevelFrame = ViewBindings.findChildViewById(rootView, id);
      if (roomHotLevelFrame == null) {
        break missingId;
      }

      id = R.id.room_hot_level_tv;
      TypeCompatTextView roomHotLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (roomHotLevelTv == null) {
        break missingId;
      }

      id = R.id.room_hot_value_diff_tv;
      TypeCompatTextView roomHotValueDiffTv = ViewBindings.findChildViewById(rootView, id);
      if (roomHotValueDiffTv == null) {
        break missingId;
      }

      id = R.id.room_hot_value_increase_iv;
      ImageView roomHotValueIncreaseIv = ViewBindings.findChildViewById(rootView, id);
      if (roomHotValueIncreaseIv == null) {
        break missingId;
      }

      id = R.id.room_hot_value_layout;
      RelativeLayout roomHotValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomHotValueLayout == null) {
        break missingId;
      }

      id = R.id.room_hot_value_svga_iv;
      SVGAImageView roomHotValueSvgaIv = ViewBindings.findChildViewById(rootView, id);
      if (roomHotValueSvgaIv == null) {
        break missingId;
      }

      id = R.id.room_hot_value_tv;
      TypeCompatTextView roomHotValueTv = ViewBindings.findChildViewById(rootView, id);
      if (roomHotValueTv == null) {
        break missingId;
      }

      id = R.id.shimmer_iv;
      ImageView shimmerIv = ViewBindings.findChildViewById(rootView, id);
      if (shimmerIv == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      RoundCornerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // rootView is passed through unchanged. A parent that already holds other children stays the
      // root, and getRoot returns that whole container.
      return new RoomHotLevelViewBinding(rootView, roomHeatIv, roomHotLevelFrame, roomHotLevelTv,
          roomHotValueDiffTv, roomHotValueIncreaseIv, roomHotValueLayout, roomHotValueSvgaIv,
          roomHotValueTv, shimmerIv, shimmerView);
    }
    // id still holds the lookup that broke out of the block, so the message names exactly one
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
