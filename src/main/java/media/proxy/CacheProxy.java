package media.proxy;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 缓存代理接口
 */
public interface CacheProxy {

    /**
     * 执行缓存逻辑
     *
     * @param context   上下文
     * @param player    IJK 播放器实例
     * @param url       原始视频 URL
     * @param headers   请求 Header
     * @param cacheDir  缓存目录
     */
    void doCacheLogic(Context context, IMediaPlayer player, String url, Map<String, String> headers, File cacheDir);

    /** 清理指定 URL 对应的缓存文件 */
    void clearCache(Context context, File cacheDir, String url);

    /** 是否开启了预缓存逻辑 */
    boolean cachePreview(Context context, File cacheDir, String url);

    /** 是否已缓存 */
    boolean hadCached();

    /** 释放资源 */
    void release();

    /** 设置缓存可用监听器 */
    void setCacheAvailableListener(CacheAvailableListener listener);

    /**
     * 缓存可用回调
     */
    interface CacheAvailableListener {
        /**
         * percentsAvailable reports how much of the cache file for url is ready.
         */
        void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
    }
}
