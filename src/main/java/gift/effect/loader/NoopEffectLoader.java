/*
 * Loader that never reports an effect as available and always returns an empty local path. Its
 * parameter file cache is returned by getCache and is not read anywhere in this class.
 */
package gift.effect.loader;

import app.cache.AppStorage;
import app.filecache.ParamFileCache;
import app.filecache.ResourceCache;

import com.live.honey.gift.effect.bean.VideoEffectBean;

/**
 * 不提供本地路径、始终不可用的加载器
 */
public class NoopEffectLoader extends EffectLoader {

    public ResourceCache cache = new ParamFileCache(AppStorage.getEffectCacheDir());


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
