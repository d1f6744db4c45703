/*
 * Reports a gift effect as usable only when its zip has been unpacked into the effect cache and
 * the config file exists inside it. When the effect is not ready, it asks the same cache for a
 * high-priority download. getLocalPath returns the cache key built from the bean's id, HD type and
 * zip, not an absolute file path.
 */
package gift.effect.loader;

import app.cache.AppStorage;
import task.DownloadPriority;
import app.filecache.ResourceCache;
import app.filecache.ZipDirectoryCache;

import com.live.honey.gift.effect.bean.VideoEffectBean;
import com.live.honey.gift.viedoeffect.anim.model.VideoEffectModel;

import java.io.File;

/**
 * 需要配置文件存在才可用的特效加载器
 */
public class ConfigEffectLoader extends EffectLoader {

    public ResourceCache cache = new ZipDirectoryCache(AppStorage.getEffectCacheDir());


    @Override
    public ResourceCache getCache() {
        return cache;
    }


    @Override
    public String getLocalPath(VideoEffectBean bean) {
        if (bean == null) {
            return "";
        }
        return cache.getKey(bean.getId(), bean.getHdType(), bean.getZip());
    }

    @Override
    public boolean checkAvailable(String giftId, boolean triggerDownload, int priority) {

        // The bean comes from the effect manager. When there is no bean or no cache, the method
        // returns false without downloading.
        VideoEffectBean bean = findBean(giftId);

        if (cache != null && bean != null) {


            File file = cache.getFile(bean.getId(), bean.getHdType(), bean.getZip());

            if (cache.isReady(giftId, bean.getHdType(), bean.getZip())) {
                // Readiness alone is not enough: true is returned only when the config file
                // derived from the unpacked directory also exists. A ready entry without that file
                // returns false and requests no download.
                File config = new File(VideoEffectModel.getConfigPath(file.getAbsolutePath()));
                if (config.exists()) {
                    return true;
                }
            } else if (triggerDownload) {
                cache.download(giftId, bean.getHdType(), bean.getZip(), bean.getMd5(),
                        DownloadPriority.HIGH, priority);
            }

        }

        return false;

    }


}
