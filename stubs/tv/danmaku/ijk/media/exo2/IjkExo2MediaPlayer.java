/*
 * Stand-in for ijkplayer's exo2 bridge (tv.danmaku.ijk.media.exo2), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.demo.EventLogger;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * An IMediaPlayer over a media3 ExoPlayer. The player is built in prepareAsync on the main looper
 * and its events, taken as its analytics listener, are turned into the IMediaPlayer listener calls: prepared on the first READY,
 * buffering start and end as info 701/702, completion on ENDED, errors with the media3 code as
 * extra.
 */
@UnstableApi
public class IjkExo2MediaPlayer implements IMediaPlayer, AnalyticsListener {
    protected Context mAppContext;
    protected ExoPlayer mInternalPlayer;
    protected EventLogger mEventLogger;
    protected RenderersFactory mRendererFactory;
    protected LoadControl mLoadControl;
    protected MappingTrackSelector mTrackSelector;
    protected MediaSource mMediaSource;
    protected ExoSourceManager mExoHelper;
    protected String mDataSource;
    protected Surface mSurface;
    protected Map<String, String> mHeaders = new HashMap<>();
    protected PlaybackParameters mSpeedPlaybackParameters;
    protected int mVideoWidth;
    protected int mVideoHeight;
    protected boolean isLooping;
    protected boolean isPreview;
    protected boolean isCache;
    protected File mCacheDir;
    protected String overrideExtension;
    protected SeekParameters mSeekParameters;

    private boolean isPrepared;
    private boolean isBuffering;
    private float leftVolume = 1f;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public IjkExo2MediaPlayer(Context context) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mExoHelper = new ExoSourceManager(mAppContext, mHeaders);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        if (headers != null) {
            mHeaders.clear();
            mHeaders.putAll(headers);
        }
        mDataSource = uri == null ? null : uri.toString();
        mMediaSource = mExoHelper.getMediaSource(mDataSource, isPreview, isCache, isLooping, mCacheDir, overrideExtension);
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public void setCacheDir(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public void setOverrideExtension(String extension) {
        overrideExtension = extension;
    }

    public void setSeekParameter(SeekParameters seekParameters) {
        mSeekParameters = seekParameters;
        if (mInternalPlayer != null) {
            mInternalPlayer.setSeekParameters(seekParameters);
        }
    }

    @Override
    public void prepareAsync() {
        if (mInternalPlayer != null) {
            throw new IllegalStateException("can't prepare a prepared player");
        }
        prepareAsyncInternal();
    }

    /** Builds the ExoPlayer, attaches it and starts preparing mMediaSource. */
    protected void prepareAsyncInternal() {
        // Runs at once on the calling thread in this stub, unlike GSYVideoPlayer's
        // IjkExo2MediaPlayer, which posts this setup to the main looper; media3 expects calls on
        // the looper given to the builder below, so a caller off the main thread behaves
        // differently here.
        if (mTrackSelector == null) {
            mTrackSelector = new DefaultTrackSelector(mAppContext);
        }
        if (mRendererFactory == null) {
            mRendererFactory = new DefaultRenderersFactory(mAppContext);
        }
        if (mLoadControl == null) {
            mLoadControl = new DefaultLoadControl();
        }
        mEventLogger = new EventLogger(mTrackSelector);
        mInternalPlayer = new ExoPlayer.Builder(mAppContext, mRendererFactory)
                .setLooper(Looper.getMainLooper())
                .setTrackSelector(mTrackSelector)
                .setLoadControl(mLoadControl)
                .build();
        mInternalPlayer.addAnalyticsListener(this);
        mInternalPlayer.addListener(mEventLogger);
        if (mSpeedPlaybackParameters != null) {
            mInternalPlayer.setPlaybackParameters(mSpeedPlaybackParameters);
        }
        if (mSeekParameters != null) {
            mInternalPlayer.setSeekParameters(mSeekParameters);
        }
        if (mSurface != null) {
            mInternalPlayer.setVideoSurface(mSurface);
        }
        if (mMediaSource != null) {
            mInternalPlayer.setMediaSource(mMediaSource);
        }
        mInternalPlayer.setRepeatMode(isLooping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        mInternalPlayer.setVolume(leftVolume);
        mInternalPlayer.prepare();
        mInternalPlayer.setPlayWhenReady(false);
    }

    @Override
    public void start() {
        if (mInternalPlayer != null) {
            mInternalPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void stop() {
        if (mInternalPlayer != null) {
            mInternalPlayer.stop();
        }
    }

    @Override
    public void pause() {
        if (mInternalPlayer != null) {
            mInternalPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void reset() {
        if (mInternalPlayer != null) {
            mInternalPlayer.release();
            mInternalPlayer = null;
        }
        mSurface = null;
        mDataSource = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
        isPrepared = false;
        isBuffering = false;
    }

    @Override
    public void release() {
        reset();
        if (mExoHelper != null) {
            mExoHelper.release();
        }
        mEventLogger = null;
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mInternalPlayer != null) {
            mInternalPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mInternalPlayer == null) {
            return false;
        }
        int state = mInternalPlayer.getPlaybackState();
        return (state == Player.STATE_READY || state == Player.STATE_BUFFERING) && mInternalPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long msec) {
        if (mInternalPlayer != null) {
            mInternalPlayer.seekTo(msec);
        }
    }

    @Override
    public long getCurrentPosition() {
        return mInternalPlayer == null ? 0 : mInternalPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (mInternalPlayer == null) {
            return 0;
        }
        long duration = mInternalPlayer.getDuration();
        return duration < 0 ? 0 : duration;
    }

    public int getBufferedPercentage() {
        return mInternalPlayer == null ? 0 : mInternalPlayer.getBufferedPercentage();
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setVolume(float left, float right) {
        leftVolume = (left + right) / 2;
        if (mInternalPlayer != null) {
            mInternalPlayer.setVolume(leftVolume);
        }
    }

    /** Speed and pitch; 1 is normal. */
    public void setSpeed(float speed, float pitch) {
        mSpeedPlaybackParameters = new PlaybackParameters(speed, pitch);
        if (mInternalPlayer != null) {
            mInternalPlayer.setPlaybackParameters(mSpeedPlaybackParameters);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        isLooping = looping;
        if (mInternalPlayer != null) {
            mInternalPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public boolean isLooping() {
        return isLooping;
    }

    /** media3 plays through audio attributes; a stream type has nothing to set. */
    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    protected final boolean notifyOnInfo(int what, int extra) {
        return onInfoListener != null && onInfoListener.onInfo(this, what, extra);
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        if (state == Player.STATE_BUFFERING) {
            if (isPrepared && !isBuffering) {
                isBuffering = true;
                notifyOnInfo(MEDIA_INFO_BUFFERING_START, getBufferedPercentage());
            }
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(this, getBufferedPercentage());
            }
        } else if (state == Player.STATE_READY) {
            if (!isPrepared) {
                isPrepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(this);
                }
            } else if (isBuffering) {
                isBuffering = false;
                notifyOnInfo(MEDIA_INFO_BUFFERING_END, getBufferedPercentage());
            }
        } else if (state == Player.STATE_ENDED) {
            isBuffering = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(EventTime eventTime, Player.PositionInfo oldPosition,
                                        Player.PositionInfo newPosition, int reason) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK && onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(this);
        }
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        // Takes the stored width as it is, while the library's IjkExo2MediaPlayer scales it by
        // videoSize.pixelWidthHeightRatio and also reports an unapplied rotation as info; neither
        // happens here.
        mVideoWidth = videoSize.width;
        mVideoHeight = videoSize.height;
        if (onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(this, mVideoWidth, mVideoHeight, 1, 1);
        }
    }

    @Override
    public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        notifyOnInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    @Override
    public void onPlayerError(EventTime eventTime, PlaybackException error) {
        if (onErrorListener != null) {
            onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, error.errorCode);
        }
    }
}
