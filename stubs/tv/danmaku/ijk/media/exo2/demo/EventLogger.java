/*
 * Stand-in for ijkplayer's exo2 bridge (tv.danmaku.ijk.media.exo2), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package tv.danmaku.ijk.media.exo2.demo;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.shuyu.gsyvideoplayer.utils.Debuger;

/** Writes the player's state changes, tracks and errors to the debug log (see Debuger). */
@UnstableApi
public class EventLogger implements Player.Listener {
    private final MappingTrackSelector trackSelector;

    public EventLogger(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        String name = state == Player.STATE_IDLE ? "IDLE" : state == Player.STATE_BUFFERING ? "BUFFERING"
                : state == Player.STATE_READY ? "READY" : "ENDED";
        Debuger.printfLog("EventLogger state: " + name);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Debuger.printfLog("EventLogger playing: " + isPlaying);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        if (trackSelector.getCurrentMappedTrackInfo() == null) {
            Debuger.printfLog("EventLogger tracks: none mapped");
            return;
        }
        for (Tracks.Group group : tracks.getGroups()) {
            for (int i = 0; i < group.length; i++) {
                Debuger.printfLog("EventLogger track: " + group.getTrackFormat(i) + (group.isTrackSelected(i) ? " [selected]" : ""));
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Debuger.printfError("EventLogger error: " + error.getErrorCodeName(), error);
    }
}
