package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honeylite.R;

public final class GuildWalletBinding implements ViewBinding {
  /**
   * Points at the parent passed to inflate, or at whatever view was given to bind. No cast is
   * applied, so any View type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView guildCashIconIv;

  @NonNull
  public final TypeCompatTextView guildCashTitleTv;

  @NonNull
  public final TypeCompatTextView guildCashTv;

  @NonNull
  public final ImageView guildCrystalIconIv;

  @NonNull
  public final TypeCompatTextView guildCrystalTitleTv;

  @NonNull
  public final TypeCompatTextView guildCrystalTv;

  @NonNull
  public final View guildWalletCashView;

  @NonNull
  public final View guildWalletCrystalView;

  @NonNull
  public final TypeCompatTextView guildWalletDescTv;

  @NonNull
  public final View guildWalletDivider;

  public GuildWalletBinding(@NonNull View rootView, @NonNull ImageView guildCashIconIv,
      @NonNull TypeCompatTextView guildCashTitleTv, @NonNull TypeCompatTextView guildCashTv,
      @NonNull ImageView guildCrystalIconIv, @NonNull TypeCompatTextView guildCrystalTitleTv,
      @NonNull TypeCompatTextView guildCrystalTv, @NonNull View guildWalletCashView,
      @NonNull View guildWalletCrystalView, @NonNull TypeCompatTextView guildWalletDescTv,
      @NonNull View guildWalletDivider) {
    this.rootView = rootView;
    this.guildCashIconIv = guildCashIconIv;
    this.guildCashTitleTv = guildCashTitleTv;
    this.guildCashTv = guildCashTv;
    this.guildCrystalIconIv = guildCrystalIconIv;
    this.guildCrystalTitleTv = guildCrystalTitleTv;
    this.guildCrystalTv = guildCrystalTv;
    this.guildWalletCashView = guildWalletCashView;
    this.guildWalletCrystalView = guildWalletCrystalView;
    this.guildWalletDescTv = guildWalletDescTv;
    this.guildWalletDivider = guildWalletDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuildWalletBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required since it becomes the root, and the check runs before inflation so nothing
    // is added when it is null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to the non-null parent and returns that
    // parent, which is why bind receives parent rather than a separate inflated root.
    inflater.inflate(R.layout.layout_guild_wallet, parent);
    // Every id is searched under the whole parent, so a view with one of these ids already in
    // parent may be matched instead of the new one. Calling inflate twice on one parent adds the
    // layout twice.
    return bind(parent);
  }

  @NonNull
  public static GuildWalletBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup records id before searching, so the throw names the first missing view. With
    // guild_crystal_tv absent, the five cash and crystal views before it are found and the message
    // names guild_crystal_tv.
    missingId: {
      id = R.id.guild_cash_icon_iv;
      ImageView guildCashIconIv = ViewBindings.findChildViewById(rootView, id);
      if (guildCashIconIv == null) {
        break missingId;
      }

      id = R.id.guild_cash_title_tv;
      TypeCompatTextView guildCashTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (guildCashTitleTv == null) {
        break missingId;
      }

      id = R.id.guild_cash_tv;
      TypeCompatTextView guildCashTv = ViewBindings.findChildViewById(rootView, id);
      if (guildCashTv == null) {
        break missingId;
      }

      id = R.id.guild_crystal_icon_iv;
      ImageView guildCrystalIconIv = ViewBindings.findChildViewById(rootView, id);
      if (guildCrystalIconIv == null) {
        break missingId;
      }

      id = R.id.guild_crystal_title_tv;
      TypeCompatTextView guildCrystalTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (guildCrystalTitleTv == null) {
        break missingId;
      }

      id = R.id.guild_crystal_tv;
      TypeCompatTextView guildCrystalTv = ViewBindings.findChildViewById(rootView, id);
      if (guildCrystalTv == null) {
        break missingId;
      }

      // This view and the next two are bound as plain View, so any view class under these ids is
      // accepted.
      id = R.id.guild_wallet_cash_view;
      View guildWalletCashView = ViewBindings.findChildViewById(rootView, id);
      if (guildWalletCashView == null) {
        break missingId;
      }

      id = R.id.guild_wallet_crystal_view;
      View guildWalletCrystalView = ViewBindings.findChildViewById(rootView, id);
      if (guildWalletCrystalView == null) {
        break missingId;
      }

      id = R.id.guild_wallet_desc_tv;
      TypeCompatTextView guildWalletDescTv = ViewBindings.findChildViewById(rootView, id);
      if (guildWalletDescTv == null) {
        break missingId;
      }

      id = R.id.guild_wallet_divider;
      View guildWalletDivider = ViewBindings.findChildViewById(rootView, id);
      if (guildWalletDivider == null) {
        break missingId;
      }

      return new GuildWalletBinding(rootView, guildCashIconIv, guildCashTitleTv, guildCashTv,
          guildCrystalIconIv, guildCrystalTitleTv, guildCrystalTv, guildWalletCashView,
          guildWalletCrystalView, guildWalletDescTv, guildWalletDivider);
    }
    // Only reached by a break; the resource name, not the numeric id, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
