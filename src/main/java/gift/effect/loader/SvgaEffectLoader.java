/*
 * Finds the first .svga file in a gift's unpacked zip directory. It reports the effect as
 * available only when the cache entry is ready and such a file exists, and it downloads the effect
 * otherwise. getLocalPath has a side effect: when it finds no .svga file, it deletes the cached
 * entry. checkAvailable calls getLocalPath, so it can trigger that deletion.
 */
package gift.effect.loader;

import app.cache.AppStorage;
import task.DownloadPriority;
import app.filecache.ResourceCache;
import app.filecache.ZipDirectoryCache;

import com.live.honey.gift.effect.bean.VideoEffectBean;
import com.welvavik.core.util.utilcode.util.FileUtils;

import java.io.File;

import device.util.StringUtils;

/**
 * 从解压目录中查找 .svga 文件的特效加载器
 */
public class SvgaEffectLoader extends EffectLoader {

    public ResourceCache cache = new ZipDirectoryCache(AppStorage.getEffectCacheDir());


    @Override
    public ResourceCache getCache() {
        return cache;
    }


    /**
     * @return 查询文件的路径
     */
    @Override
    public String getLocalPath(VideoEffectBean bean) {

        if (bean == null) {
            return "";
        }

        File file = null;

        if (cache != null) {
            file = cache.getFile(bean.getId(), bean.getHdType(), bean.getZip());
            // Only the top level of the directory is scanned, and the first name ending in .svga,
            // in listFiles order, wins. A null listing falls through to the cleanup below.
            if (file.isDirectory()) {
                File[] list = file.listFiles();
                if (list != null) {
                    for (File zf : list) {
                        if (zf.getName().endsWith(".svga")) {
                            return zf.getAbsolutePath();
                        }
                    }
                }
            }
        }

        // 没有找到 .svga 文件时清理该目录
        if (file != null && file.exists()) {
            FileUtils.delete(file);
        }

        return "";
    }

    @Override
    public boolean checkAvailable(String giftId, boolean triggerDownload, int priority) {

        VideoEffectBean bean = findBean(giftId);

        LoaderState state = new LoaderState();

        if (cache != null && bean != null) {

            // The && short-circuits, so getLocalPath and its possible deletion run only for
            // entries the cache already reports ready. A ready entry with no .svga file is deleted
            // and, when triggerDownload is set, downloaded again in the same call.
            if (cache.isReady(bean.getId(), bean.getHdType(), bean.getZip()) && StringUtils.isNotEmpty(getLocalPath(bean))) {
                return true;
            } else if (triggerDownload) {
                cache.download(bean.getId(), bean.getHdType(), bean.getZip(), bean.getMd5(),
                        DownloadPriority.HIGH, priority);
            }

        }

        return false;

    }


}
