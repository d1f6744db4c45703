/*
 * Checks whether an effect stored as a single cached file, not an unpacked directory, is ready,
 * and downloads it on demand. Unlike the zip-based loaders, getLocalPath returns the absolute path
 * of the cached file itself.
 */
package gift.effect.loader;

import app.cache.AppStorage;
import task.DownloadPriority;
import app.filecache.ParamFileCache;
import app.filecache.ResourceCache;

import com.live.honey.gift.effect.bean.VideoEffectBean;

import java.io.File;

public class DirectEffectLoader extends EffectLoader {

    public ResourceCache cache = new ParamFileCache(AppStorage.getEffectCacheDir());


    @Override
    public ResourceCache getCache() {
        return cache;
    }


    @Override
    public String getLocalPath(VideoEffectBean bean) {
        if (bean == null) {
            return "";
        }

        File file = cache.getFile(bean.getId(), bean.getHdType(), bean.getZip());

        return file.getAbsolutePath();

    }

    @Override
    public boolean checkAvailable(String giftId, boolean triggerDownload, int priority) {
        VideoEffectBean bean = findBean(giftId);

        LoaderState state = new LoaderState();

        if (cache != null && bean != null) {

            // A ready cache entry is enough here, and no config file is checked. When the entry is
            // not ready and triggerDownload is set, the download runs at high priority and passes
            // -1 in place of the caller's priority.
            if (cache.isReady(bean.getId(), bean.getHdType(), bean.getZip())) {
                return true;
            } else if (triggerDownload) {
                cache.download(bean.getId(), bean.getHdType(), bean.getZip(), bean.getMd5(),
                        DownloadPriority.HIGH, -1);
            }

        }

        return false;

    }


}
