/*
 * Binds the layout_current_play_music layout to typed fields. inflate builds the tree, and bind
 * looks up eleven required children, among them a MusicPlayView, two RtlImageViews and a volume
 * SeekBar, storing them with the ConstraintLayout root in a new instance. bind stops at the first
 * child it cannot find and throws a NullPointerException naming that ID's resource, so no instance
 * exists with a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.live.soundeffect.view.MusicPlayView;
import com.live.honey.view.RtlImageView;
import com.live.honeylite.R;

public final class LayoutCurrentPlayMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final ImageView maxVolumeView;

  @NonNull
  public final ImageView musicCloseView;

  @NonNull
  public final ImageView musicEmptyIv;

  @NonNull
  public final MusicPlayView musicPlayView;

  @NonNull
  public final ImageView muteView;

  @NonNull
  public final RtlImageView nextView;

  @NonNull
  public final RtlImageView preView;

  @NonNull
  public final TypeCompatTextView singerView;

  @NonNull
  public final TypeCompatTextView songView;

  @NonNull
  public final SeekBar volumeSeekBar;

  /**
   * Stores the views in the given order with no checks. coverIv, maxVolumeView, musicCloseView,
   * musicEmptyIv and muteView are all ImageView, so mixing up their positions would compile and
   * bind the wrong views.
   */
  public LayoutCurrentPlayMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverIv, @NonNull ImageView maxVolumeView,
      @NonNull ImageView musicCloseView, @NonNull ImageView musicEmptyIv,
      @NonNull MusicPlayView musicPlayView, @NonNull ImageView muteView,
      @NonNull RtlImageView nextView, @NonNull RtlImageView preView,
      @NonNull TypeCompatTextView singerView, @NonNull TypeCompatTextView songView,
      @NonNull SeekBar volumeSeekBar) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.maxVolumeView = maxVolumeView;
    this.musicCloseView = musicCloseView;
    this.musicEmptyIv = musicEmptyIv;
    this.musicPlayView = musicPlayView;
    this.muteView = muteView;
    this.nextView = nextView;
    this.preView = preView;
    this.singerView = singerView;
    this.songView = songView;
    this.volumeSeekBar = volumeSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCurrentPlayMusicBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attach is false so the layout root, not parent, is returned and later cast. When
    // attachToParent is true, parent must be non-null, and the root is added before bind runs, so
    // it stays attached even if bind throws.
    final View root = inflater.inflate(R.layout.layout_current_play_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCurrentPlayMusicBinding bind(@NonNull final View rootView) {
    // Assigned before each lookup so that, after a break, it names the failed view. For example,
    // with volumeSeekBar absent, all ten earlier lookups succeed and the message names
    // R.id.volumeSeekBar.
    int id;
    missingId: {
      id = R.id.coverIv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.maxVolumeView;
      ImageView maxVolumeView = ViewBindings.findChildViewById(rootView, id);
      if (maxVolumeView == null) {
        break missingId;
      }

      id = R.id.musicCloseView;
      ImageView musicCloseView = ViewBindings.findChildViewById(rootView, id);
      if (musicCloseView == null) {
        break missingId;
      }

      id = R.id.musicEmptyIv;
      ImageView musicEmptyIv = ViewBindings.findChildViewById(rootView, id);
      if (musicEmptyIv == null) {
        break missingId;
      }

      id = R.id.musicPlayView;
      MusicPlayView musicPlayView = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayView == null) {
        break missingId;
      }

      id = R.id.muteView;
      ImageView muteView = ViewBindings.findChildViewById(rootView, id);
      if (muteView == null) {
        break missingId;
      }

      id = R.id.nextView;
      RtlImageView nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      id = R.id.preView;
      RtlImageView preView = ViewBindings.findChildViewById(rootView, id);
      if (preView == null) {
        break missingId;
      }

      id = R.id.singerView;
      TypeCompatTextView singerView = ViewBindings.findChildViewById(rootView, id);
      if (singerView == null) {
        break missingId;
      }

      id = R.id.songView;
      TypeCompatTextView songView = ViewBindings.findChildViewById(rootView, id);
      if (songView == null) {
        break missingId;
      }

      id = R.id.volumeSeekBar;
      // The SeekBar type comes from this declaration; a different widget under volumeSeekBar would
      // fail with ClassCastException here, not with the missing-view message.
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      // Runs only when all eleven views were found; the cast requires the layout's top element to
      // be a ConstraintLayout.
      return new LayoutCurrentPlayMusicBinding((ConstraintLayout) rootView, coverIv, maxVolumeView,
          musicCloseView, musicEmptyIv, musicPlayView, muteView, nextView, preView, singerView,
          songView, volumeSeekBar);
    }
    // Turns the stored numeric ID into its resource name for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
