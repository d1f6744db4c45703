/*
 * Callback that receives playback events with the session, a video id, a type code and a clear
 * flag.
 */
package player.listener;

import playback.PlaybackSession;

public interface PlaybackListener {
    void onPlaybackEvent(PlaybackSession playbackSession, String videoId, int type, boolean clear);
}
