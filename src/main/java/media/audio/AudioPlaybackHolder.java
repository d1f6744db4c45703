/*
 * Holds process-wide audio playback state: the playing path and URL, plus weak references to the
 * active and cached PlayAudioView, so the views can still be collected. release wipes all of it
 * and drops the singleton, so the next getInstance starts fresh.
 */
package media.audio;

import com.live.honey.module.feed.view.create.PlayAudioView;

import audio.AudioPlayer;

import java.lang.ref.WeakReference;

public class AudioPlaybackHolder {
    public static AudioPlaybackHolder instance;
    public WeakReference<PlayAudioView> currentAudioView;
    public String playingPath;
    public String playingUrl;
    public WeakReference<PlayAudioView> cachedAudioView;
    public static AudioPlaybackHolder getInstance() {
        if (instance == null) {
            instance = new AudioPlaybackHolder();
        }
        return instance;
    }

    public final void clearCachedView() {
        // Reset to an empty string, not null.
        playingPath = "";
        if (cachedAudioView != null) {
            cachedAudioView.clear();
            cachedAudioView = null;
        }
    }

    public void release() {
        playingUrl = "";
        clearCachedView();
        if (currentAudioView != null) {
            currentAudioView.clear();
            currentAudioView = null;
        }
        instance = null;
    }

    public void stopPlayback() {
        // Delegates to the shared AudioPlayer; the holder's own state is left unchanged.
        AudioPlayer.getInstance().stopIfPlaying();
    }
}
