/*
 * Wraps the dialog_music_channel layout: inflate builds it, and bind collects its list, image,
 * playing-music and title views by id into final fields. bind checks each id in turn and throws
 * naming the first id with no matching view; otherwise it passes every reference to the
 * constructor. The root must be a ConstraintLayout, exposed both as rootView and as rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelin.hiui.textview.TypeCompatTextView;
import com.live.honey.live.soundeffect.view.PlayingMusicView;
import com.live.honeylite.R;

public final class MusicChannelDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView channelRecyclerView;

  @NonNull
  public final ImageView localView;

  @NonNull
  public final PlayingMusicView playingMusicView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TypeCompatTextView titleText;

  public MusicChannelDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView channelRecyclerView, @NonNull ImageView localView,
      @NonNull PlayingMusicView playingMusicView, @NonNull ConstraintLayout rootLayout,
      @NonNull TypeCompatTextView titleText) {
    this.rootView = rootView;
    this.channelRecyclerView = channelRecyclerView;
    this.localView = localView;
    this.playingMusicView = playingMusicView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicChannelDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one exit. After it, id still holds the id
    // that failed, such as title_tv when the three earlier views exist but the title does not.
    missingId: {
      id = R.id.channel_recyclerview;
      RecyclerView channelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (channelRecyclerView == null) {
        break missingId;
      }

      id = R.id.local_view;
      ImageView localView = ViewBindings.findChildViewById(rootView, id);
      if (localView == null) {
        break missingId;
      }

      id = R.id.playing_music_view;
      PlayingMusicView playingMusicView = ViewBindings.findChildViewById(rootView, id);
      if (playingMusicView == null) {
        break missingId;
      }

      // This line has no null check because it uses the root that was passed in, not a search
      // result. It aliases rootView, and a root that is not a ConstraintLayout throws
      // ClassCastException here, before title_tv is looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.title_tv;
      TypeCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MusicChannelDialogBinding((ConstraintLayout) rootView, channelRecyclerView,
          localView, playingMusicView, rootLayout, titleText);
    }
    // Reached only via break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MusicChannelDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root. If attachToParent is
    // true, that root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.dialog_music_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
