/*
 * Stand-in for the video manager base of GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no
 * registry serves. Not the library: only what this project calls, written from its callers; the
 * player manager that a subclass creates (media3 through ExoPlayerManager) does the playing.
 */
package player.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.io.File;
import java.lang.ref.WeakReference;

import media.proxy.VideoCacheManager;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Drives one player manager for the video view that is its listener. Commands arrive as messages
 * (0 prepare with the source in obj, 1 show the surface in obj, 2 release, 3 release the surface)
 * and run in order on the main looper; the player's events go to the listener.
 */
public abstract class BaseVideoPlayer implements GSYVideoViewBridge, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener {

    private static final int MSG_PREPARE = 0;
    private static final int MSG_SET_DISPLAY = 1;
    private static final int MSG_RELEASE = 2;
    private static final int MSG_RELEASE_SURFACE = 3;

    /** The manager of the current source; null before the first prepare. */
    public IPlayerManager playerManager;

    protected Context context;
    private Handler mediaHandler;
    private WeakReference<GSYMediaPlayerListener> listener;
    private String playTag = "";
    private int playPosition = -1;
    private int videoWidth;
    private int videoHeight;

    /** The manager that plays the next source. */
    protected abstract IPlayerManager createPlayerManager();

    /** Sets up the command queue; subclasses call it once when they are made. */
    protected void initPlayer() {
        // In this stub every command, prepare and release included, runs on the main looper.
        // GSYVideoPlayer's manager runs these commands on its own HandlerThread and posts only the
        // listener events to the main thread.
        mediaHandler = new Handler(Looper.getMainLooper(), this::handleCommand);
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void sendMessage(Message msg) {
        mediaHandler.sendMessage(msg);
    }

    private boolean handleCommand(Message msg) {
        switch (msg.what) {
            case MSG_PREPARE:
                prepare(msg);
                break;
            case MSG_SET_DISPLAY:
                if (playerManager != null) {
                    playerManager.showDisplay(msg);
                }
                break;
            case MSG_RELEASE:
                if (playerManager != null) {
                    playerManager.release();
                }
                videoWidth = 0;
                videoHeight = 0;
                break;
            case MSG_RELEASE_SURFACE:
                if (playerManager != null) {
                    playerManager.releaseSurface();
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /** A new source replaces the player of the previous one; the new player starts preparing it. */
    private void prepare(Message msg) {
        if (playerManager != null) {
            playerManager.release();
        }
        videoWidth = 0;
        videoHeight = 0;
        playerManager = createPlayerManager();
        // The option list and cache manager go in as null here. The library passes the manager's
        // configured player options and its cache manager at this point.
        playerManager.initVideoPlayer(context, msg, null, null);
        IMediaPlayer mediaPlayer = playerManager.getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    @Override
    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    @Override
    public IPlayerManager getPlayer() {
        return playerManager;
    }

    public IPlayerManager currentPlayerManager() {
        return playerManager;
    }

    @Override
    public void setDisplay(Surface surface) {
        Message msg = new Message();
        msg.what = MSG_SET_DISPLAY;
        msg.obj = surface;
        sendMessage(msg);
    }

    @Override
    public void releaseSurface(Surface surface) {
        Message msg = new Message();
        msg.what = MSG_RELEASE_SURFACE;
        msg.obj = surface;
        sendMessage(msg);
    }

    @Override
    public void releaseMediaPlayer() {
        Message msg = new Message();
        msg.what = MSG_RELEASE;
        sendMessage(msg);
        playTag = "";
        playPosition = -1;
    }

    @Override
    public void start() {
        if (playerManager != null) {
            playerManager.start();
        }
    }

    @Override
    public void pause() {
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    @Override
    public void seekTo(long time) {
        if (playerManager != null) {
            playerManager.seekTo(time);
        }
    }

    @Override
    public boolean isPlaying() {
        return playerManager != null && playerManager.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return playerManager == null ? 0 : playerManager.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return playerManager == null ? 0 : playerManager.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return playerManager == null ? 0 : playerManager.getBufferedPercentage();
    }

    @Override
    public int getCurrentVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getCurrentVideoHeight() {
        return videoHeight;
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        if (playerManager != null) {
            playerManager.setSpeed(speed, soundTouch);
        }
    }

    /** Clears through the cache set at start-up. */
    @Override
    public void clearCache(Context context, File cacheDir, String url) {
        // This stub always clears through the VideoCacheManager singleton. The library clears
        // through the cache manager set on its video manager.
        VideoCacheManager.getInstance().clearCache(context, cacheDir, url);
    }

    // The player's events, handed to the listener on the main thread.

    @Override
    public void onPrepared(IMediaPlayer mp) {
        postToListener(GSYMediaPlayerListener::onPrepared);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        postToListener(GSYMediaPlayerListener::onAutoCompletion);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        postToListener(l -> l.onBufferingUpdate(percent));
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        postToListener(GSYMediaPlayerListener::onSeekComplete);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        postToListener(l -> l.onError(what, extra));
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        postToListener(l -> l.onInfo(what, extra));
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        videoWidth = width;
        videoHeight = height;
        postToListener(GSYMediaPlayerListener::onVideoSizeChanged);
    }

    private interface ListenerCall {
        void call(GSYMediaPlayerListener listener);
    }

    private void postToListener(ListenerCall call) {
        mediaHandler.post(() -> {
            GSYMediaPlayerListener l = listener();
            if (l != null) {
                call.call(l);
            }
        });
    }
}
