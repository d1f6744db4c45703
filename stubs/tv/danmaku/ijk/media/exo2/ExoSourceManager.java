/*
 * Stand-in for ijkplayer's exo2 bridge (tv.danmaku.ijk.media.exo2), which no registry serves. Not the
 * library: only what this project calls, written from its callers; media3 does the playing.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes media3 media sources for URLs: over HTTP with the player's headers, through a disk cache
 * when asked. One cache is kept per directory for the whole process, as media3 requires.
 */
@UnstableApi
public class ExoSourceManager {
    private static final long CACHE_SIZE = 512L * 1024 * 1024;
    private static final Map<String, SimpleCache> caches = new HashMap<>();

    private final Context context;
    private final Map<String, String> headers;

    public ExoSourceManager(Context context, Map<String, String> headers) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.headers = headers;
    }

    /**
     * A source for url. preview only marks a source that comes with its own headers, which are
     * sent either way; looping is left to the player's repeat mode; overrideExtension (such as
     * "m3u8") names the format when the URL does not show it.
     */
    public MediaSource getMediaSource(String url, boolean preview, boolean cacheEnable, boolean isLooping,
                                      File cacheDir, String overrideExtension) {
        String userAgent = headers != null ? headers.get("User-Agent") : null;
        DataSource.Factory upstream = new DefaultDataSource.Factory(context,
                getHttpDataSourceFactory(context, preview, userAgent, headers));
        DataSource.Factory factory = upstream;
        if (cacheEnable && url != null && !url.startsWith("file:") && !url.startsWith("/")) {
            factory = new CacheDataSource.Factory()
                    .setCache(getCache(context, cacheDir))
                    .setUpstreamDataSourceFactory(upstream)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        }
        MediaItem.Builder item = new MediaItem.Builder().setUri(url == null ? Uri.EMPTY : Uri.parse(url));
        if (overrideExtension != null && !overrideExtension.isEmpty()) {
            int type = Util.inferContentTypeForExtension(overrideExtension);
            if (type == C.CONTENT_TYPE_HLS) {
                item.setMimeType(MimeTypes.APPLICATION_M3U8);
            } else if (type == C.CONTENT_TYPE_DASH) {
                item.setMimeType(MimeTypes.APPLICATION_MPD);
            } else if (type == C.CONTENT_TYPE_SS) {
                item.setMimeType(MimeTypes.APPLICATION_SS);
            }
        }
        return new DefaultMediaSourceFactory(factory).createMediaSource(item.build());
    }

    /** Nothing is held per instance; the caches stay for the process. */
    public void release() {
    }

    public static HttpDataSource.Factory getHttpDataSourceFactory(Context context, boolean preview, String userAgent,
                                                                  Map<String, String> headers) {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true)
                .setConnectTimeoutMs(DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS)
                .setReadTimeoutMs(DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS);
        if (userAgent != null) {
            factory.setUserAgent(userAgent);
        }
        if (headers != null && !headers.isEmpty()) {
            factory.setDefaultRequestProperties(new HashMap<>(headers));
        }
        return factory;
    }

    /** Whether any of url is in the cache. */
    public static boolean cachePreView(Context context, File cacheDir, String url) {
        return url != null && !getCache(context, cacheDir).getCachedSpans(url).isEmpty();
    }

    /** Drops url from the cache, or everything when url is null. */
    public static void clearCache(Context context, File cacheDir, String url) {
        Cache cache = getCache(context, cacheDir);
        if (url != null) {
            cache.removeResource(url);
            return;
        }
        for (String key : cache.getKeys()) {
            cache.removeResource(key);
        }
    }

    static synchronized SimpleCache getCache(Context context, File cacheDir) {
        File dir = cacheDir != null ? cacheDir : new File(context.getCacheDir(), "exo");
        SimpleCache cache = caches.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(CACHE_SIZE),
                    new StandaloneDatabaseProvider(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context));
            caches.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }
}
