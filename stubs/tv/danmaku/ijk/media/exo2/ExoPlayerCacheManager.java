/*
 * Stand-in for ijkplayer's exo2 bridge (tv.danmaku.ijk.media.exo2), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.util.UnstableApi;

import java.io.File;
import java.util.Map;

import media.proxy.CacheProxy;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Caching through media3's disk cache: the player reads through it while it plays, so no proxy is
 * needed. Progress of the cache file is not reported, as media3 caches by ranges.
 */
@UnstableApi
public class ExoPlayerCacheManager implements CacheProxy {
    private boolean hadCached;

    @Override
    public void doCacheLogic(Context context, IMediaPlayer player, String url, Map<String, String> headers, File cacheDir) {
        if (!(player instanceof IjkExo2MediaPlayer)) {
            throw new UnsupportedOperationException("ExoPlayerCacheManager works only with IjkExo2MediaPlayer");
        }
        IjkExo2MediaPlayer exoPlayer = (IjkExo2MediaPlayer) player;
        hadCached = ExoSourceManager.cachePreView(context, cacheDir, url);
        exoPlayer.setCache(true);
        exoPlayer.setCacheDir(cacheDir);
        exoPlayer.setDataSource(context, Uri.parse(url), headers);
    }

    @Override
    public void clearCache(Context context, File cacheDir, String url) {
        ExoSourceManager.clearCache(context, cacheDir, url);
    }

    @Override
    public boolean cachePreview(Context context, File cacheDir, String url) {
        return ExoSourceManager.cachePreView(context, cacheDir, url);
    }

    @Override
    public boolean hadCached() {
        return hadCached;
    }

    @Override
    public void release() {
    }

    @Override
    public void setCacheAvailableListener(CacheAvailableListener listener) {
    }
}
