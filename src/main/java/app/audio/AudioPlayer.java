/*
 * Plays a local audio file through Android's MediaPlayer for the cache player base class, reusing
 * one MediaPlayer across opens. open checks the file, then resets or creates the player. It wires
 * the completion and error listeners to the base notify calls and prepares synchronously. It
 * starts from position only when playing is already set. release clears playing and drops the
 * player, so the next open builds a fresh one.
 */
package app.audio;

import android.media.MediaPlayer;

import common.Util;

public class AudioPlayer extends app.cache.api.AudioPlayer {
    public MediaPlayer mediaPlayer = null;
    public boolean pause = false;

    public AudioPlayer() {
    }

    @Override
    public boolean prepare() {
        // Reports readiness as the current playing flag and does no preparation itself.
        return this.playing;
    }

    @Override
    public void open() {
        // A null or missing file reports an error but, unlike the later failures, sends no finish
        // notification.
        if (this.file == null || !this.file.exists()) {
            this.playing = false;
            notifyError();
        } else {

            // reset returns a reused player to the idle state that setDataSource requires, and
            // stopping first is only needed while it still plays.
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.reset();
            } else {
                this.mediaPlayer = new MediaPlayer();
            }
            this.mediaPlayer.setAudioStreamType(this.streamType);
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Util.logError("AudioPlayer", "mediaPlayer onCompletion");
                    AudioPlayer.this.notifyComplete();
                    AudioPlayer.this.notifyFinish();
                }
            });
            this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    Util.logError("AudioPlayer", "mediaPlayer onError what:" + what + " extra:" + extra);
                    AudioPlayer.this.notifyError();
                    AudioPlayer.this.notifyFinish();
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });

            try {
                this.mediaPlayer.setDataSource(this.file.getAbsolutePath());
            } catch (Exception e) {
                Util.logException("AudioPlayer", e);
                this.notifyError();
                this.notifyFinish();
                return;
            }
            try {
                // Synchronous prepare blocks the calling thread until the file is ready to play.
                this.mediaPlayer.prepare();
            } catch (Exception e) {
                Util.logException("AudioPlayer", e);
                this.notifyError();
                this.notifyFinish();
                return;
            }


            Util.logError("AudioPlayer", "mediaPlayer ready to play");

            if (this.playing) {
                Util.logError("AudioPlayer", "mediaPlayer start to play");
                // position is cast to int milliseconds, and seeking before start resumes playback
                // from the stored offset.
                this.mediaPlayer.seekTo((int) this.position);
                this.mediaPlayer.start();

                this.pause = false;
            }
            Util.logError("AudioPlayer", "mediaPlayer after to call start");
        }
    }


    @Override
    public void release() {
        this.playing = false;
        try {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
        } catch (Exception e) {
            Util.logException("AudioPlayer", e);
        } finally {
            // Nulling in finally makes the next open create a new MediaPlayer even if stop threw,
            // since a released player cannot be reused.
            this.mediaPlayer = null;
        }
    }
}
