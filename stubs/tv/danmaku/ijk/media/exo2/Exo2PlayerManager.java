/*
 * Stand-in for ijkplayer's exo2 bridge (tv.danmaku.ijk.media.exo2), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.view.Surface;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.SeekParameters;

import com.shuyu.gsyvideoplayer.player.BasePlayerManager;

import java.util.List;

import app.request.model.RequestOptions2;
import app.request.model.ResultStatus;
import media.proxy.CacheProxy;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The default player manager: an IjkExo2MediaPlayer for the url and headers in msg.obj (a
 * RequestOptions2), read through the cache manager when one is given. Every call is a no-op while
 * no player exists.
 */
@UnstableApi
public class Exo2PlayerManager extends BasePlayerManager {
    private IjkExo2MediaPlayer player;

    @Override
    public IMediaPlayer getMediaPlayer() {
        return player;
    }

    @Override
    public void initVideoPlayer(Context context, Message msg, List<ResultStatus> optionModelList, CacheProxy cacheManager) {
        player = new IjkExo2MediaPlayer(context);
        RequestOptions2 model = (RequestOptions2) msg.obj;
        if (cacheManager != null) {
            cacheManager.doCacheLogic(context, player, model.url, model.headers, model.file);
        } else {
            player.setDataSource(context, Uri.parse(model.url), model.headers);
        }
        // Unlike GSYVideoPlayer's own Exo2PlayerManager, which also sets looping and preview on
        // the new player from the model, this stub passes only the url, headers and cache file on.
        initSuccess(model);
    }

    public void setSeekParameter(SeekParameters seekParameters) {
        if (player != null) {
            player.setSeekParameter(seekParameters);
        }
    }

    @Override
    public void showDisplay(Message msg) {
        if (player != null) {
            player.setSurface((Surface) msg.obj);
        }
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        if (player != null) {
            player.setSpeed(speed, 1f);
        }
    }

    @Override
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        setSpeed(speed, soundTouch);
    }

    @Override
    public void setNeedMute(boolean needMute) {
        setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
    }

    @Override
    public void setVolume(float left, float right) {
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    /**
     * Empty in this stub, which keeps no surface of its own; the library's manager releases the
     * surface it holds here.
     */
    @Override
    public void releaseSurface() {
    }

    @Override
    public void release() {
        if (player != null) {
            player.setSurface(null);
            player.release();
            player = null;
        }
    }

    @Override
    public int getBufferedPercentage() {
        return player != null ? player.getBufferedPercentage() : 0;
    }

    /** The stand-in measures no network speed. */
    @Override
    public long getNetSpeed() {
        return 0;
    }

    @Override
    public boolean isSurfaceSupportLockCanvas() {
        return false;
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public int getVideoWidth() {
        return player != null ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null ? player.getVideoHeight() : 0;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }
}
