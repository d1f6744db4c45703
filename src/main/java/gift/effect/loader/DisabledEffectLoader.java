/*
 * Loader that always reports an effect as unavailable and always returns an empty local path, so
 * nothing is downloaded or played through it. It still builds a zip directory cache in its
 * constructor and returns that cache from getCache.
 */
package gift.effect.loader;

import app.cache.AppStorage;
import app.filecache.ResourceCache;
import app.filecache.ZipDirectoryCache;

import com.live.honey.gift.effect.bean.VideoEffectBean;

/**
 * 主动禁止播放，始终不可用
 */
public class DisabledEffectLoader extends EffectLoader {

    public ResourceCache cache;

    public DisabledEffectLoader() {
        cache = new ZipDirectoryCache(AppStorage.getEffectCacheDir());
    }


    @Override
    public ResourceCache getCache() {
        return cache;
    }


    @Override
    public String getLocalPath(VideoEffectBean bean) {
        return "";
    }

    @Override
    public boolean checkAvailable(String giftId, boolean triggerDownload, int priority) {
        return false;
    }


}
