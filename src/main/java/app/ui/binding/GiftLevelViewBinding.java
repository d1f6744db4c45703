/*
 * Binds the views of layout_gift_level_view directly into a caller-supplied parent. Unlike the
 * other bindings here, inflate attaches the inflated content to parent and binds parent itself, so
 * getRoot returns that parent and every lookup searches the whole parent. bind resolves six
 * children by id in order and either returns a full instance or throws, naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.live.honey.module.regist.view.CustomProgressView;
import com.live.honey.view.MarqueeTextView;
import com.live.honey.view.RtlImageView;
import com.live.honeylite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftLevelViewBinding implements ViewBinding {
  /**
   * Declared as a plain View because, after inflate, it is the parent passed in, not a view
   * created from this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RtlImageView arrowView;

  @NonNull
  public final MarqueeTextView levelDescTv;

  @NonNull
  public final ImageView levelIv;

  @NonNull
  public final CustomProgressView levelProgressBar;

  @NonNull
  public final LinearLayout levelSpeedUpView;

  @NonNull
  public final ImageView levelUpgradeIv;

  public GiftLevelViewBinding(@NonNull View rootView, @NonNull RtlImageView arrowView,
      @NonNull MarqueeTextView levelDescTv, @NonNull ImageView levelIv,
      @NonNull CustomProgressView levelProgressBar, @NonNull LinearLayout levelSpeedUpView,
      @NonNull ImageView levelUpgradeIv) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.levelDescTv = levelDescTv;
    this.levelIv = levelIv;
    this.levelProgressBar = levelProgressBar;
    this.levelSpeedUpView = levelSpeedUpView;
    this.levelUpgradeIv = levelUpgradeIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftLevelViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front so that a null parent fails with a NullPointerException whose message is
    // "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which the check above makes
    // non-null. bind then receives parent, so lookups also see any views parent already held.
    inflater.inflate(R.layout.layout_gift_level_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GiftLevelViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id holds the lookup in progress. For example, if arrow_view and levelDescTv are found but
    // levelIv is not, the break leaves id = R.id.levelIv and the message ends in id/levelIv.
    missingId: {
      id = R.id.arrow_view;
      RtlImageView arrowView = (RtlImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.levelDescTv;
      MarqueeTextView levelDescTv =
          (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (levelDescTv == null) {
        break missingId;
      }

      id = R.id.levelIv;
      ImageView levelIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (levelIv == null) {
        break missingId;
      }

      id = R.id.levelProgressBar;
      CustomProgressView levelProgressBar =
          (CustomProgressView) ViewBindings.findChildViewById(rootView, id);
      if (levelProgressBar == null) {
        break missingId;
      }

      id = R.id.levelSpeedUpView;
      LinearLayout levelSpeedUpView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (levelSpeedUpView == null) {
        break missingId;
      }

      id = R.id.levelUpgradeIv;
      ImageView levelUpgradeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (levelUpgradeIv == null) {
        break missingId;
      }

      // No cast of rootView is needed since the field is a plain View, so any root type is
      // accepted once all six children exist.
      return new GiftLevelViewBinding(rootView, arrowView, levelDescTv, levelIv, levelProgressBar,
          levelSpeedUpView, levelUpgradeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
