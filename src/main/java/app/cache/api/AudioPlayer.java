/*
 * Base for audio players. start sets playing and calls the subclass's open. The notify methods
 * update playing where needed, call the weakly held listener and post a numeric code to
 * AudioEvents. create chooses the implementation.
 */
package app.cache.api;

import android.media.AudioManager;

import events.AudioEvents;
import app.player3.OpusPlayer;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class AudioPlayer {

	public final String tag = "AudioPlayer";

	public static enum AudioFormat {
		AMR, WAV, MP3;

		/**
		 * Returns a new array on each call, so a caller can change it without affecting other
		 * callers.
		 */
		public static AudioFormat[] allFormats() {
			return new AudioFormat[] { AMR, WAV, MP3 };
		}
	}

	public static interface PlaybackListener {
		void onStart();
		void onComplete();
		void onError(int what);
		void onFinish();
	}

	public abstract void open();
	public abstract void release();
	public abstract boolean prepare();

	/**
	 * Held weakly, so the caller must keep its own reference to the listener; once the listener is
	 * collected, callbacks are skipped but the events are still posted.
	 */
	public WeakReference<PlaybackListener> listener;
	public boolean playing = false;

	public File file = null;
	public long position = 0;

	public int retries = 0;
	public int streamType = AudioManager.STREAM_MUSIC;

	public void setFile(File file) {
		this.file = file;
	}

	/**
	 * A second start while playing does nothing. Only notifyComplete and notifyError clear
	 * playing; notifyFinish does not.
	 */
	public void start() {
		if (!playing) {
			playing = true;
			open();
			notifyStart();
		}
	}

	public void notifyStart() {
		if (listener != null) {
			final PlaybackListener playbackListener = this.listener.get();
			if (playbackListener != null) {
				playbackListener.onStart();
			}
		}

		AudioEvents.post(1);
	}

	public void notifyComplete() {
		playing = false;

		if (listener != null) {
			final PlaybackListener playbackListener = this.listener.get();
			if (playbackListener != null) {
				playbackListener.onComplete();
			}
		}

		AudioEvents.post(11);
	}

	public void notifyError() {
		playing = false;

		if (listener != null) {
			final PlaybackListener playbackListener = this.listener.get();
			if (playbackListener != null) {
				playbackListener.onError(0);
			}
		}

		AudioEvents.post(12);
	}

	public void notifyFinish() {
		if (listener != null) {
			final PlaybackListener playbackListener = this.listener.get();
			if (playbackListener != null) {
				playbackListener.onFinish();

			}
		}

		AudioEvents.post(2);
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	public void setListener(PlaybackListener listener) {
		this.listener = new WeakReference<>(listener);
	}

	/**
	 * When the flag is true it returns the OpusPlayer singleton. Otherwise both remaining paths
	 * return a new app.audio.AudioPlayer, whatever DeviceQuirks and format say.
	 */
	public static AudioPlayer create(boolean g2, AudioFormat format) {
		if (g2) {
			return OpusPlayer.getInstance();
		}

		if (!DeviceQuirks.isGalaxyS2 && AudioFormat.MP3 != format) {
			return new app.audio.AudioPlayer();
		}

		return new app.audio.AudioPlayer();
	}

}
