/*
 * Decides whether an effect unpacked from a zip has a config.json file and whether the runtime
 * checks pass, and requests a download when the unpacked files are absent. A ready directory that
 * lacks config.json is deleted. Each failure writes a short reason into a LoaderState created
 * inside the method.
 */
package gift.effect.loader;

import task.DownloadPriority;
import app.filecache.ResourceCache;
import app.filecache.ZipDirectoryCache;
import app.cache.AppStorage;

import com.live.honey.gift.effect.bean.VideoEffectBean;
import com.welvavik.core.util.utilcode.util.FileUtils;

import java.io.File;

/**
 * 需要 config.json 配置文件且依赖 Lua 支持的特效
 */
public class JsonEffectLoader extends EffectLoader {

    public ResourceCache cache = new ZipDirectoryCache(AppStorage.getEffectCacheDir());

    public final boolean isSdkSupported() {
        return true;
    }

    public int getRequiredVersion(String path) {
        return 0;
    }

    public final boolean isLuaLoaded() {
        return false;
    }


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
        LoaderState state = new LoaderState();


        boolean isAvailable = false;
        VideoEffectBean bean = findBean(giftId);
        if (cache != null && bean != null) {

            File file = null;
            // Availability starts false. It becomes true only when the cache entry is ready and
            // config.json sits directly inside the unpacked directory.
            if (cache.isReady(bean.getId(), bean.getHdType(), bean.getZip())) {
                file = cache.getFile(bean.getId(), bean.getHdType(), bean.getZip());

                File config = new File(file.getAbsolutePath() + "/config.json");
                if (config.exists()) {
                    isAvailable = true;
                } else {
                    state.setPath("config.json配置文件不存在");
                    // The ready but incomplete directory is removed from disk.
                    FileUtils.delete(file);
                }

            } else {
                // A download is requested only when triggerDownload is set. It runs at high
                // priority and passes -1 in place of the caller's priority.
                if (triggerDownload) {
                    cache.download(bean.getId(), bean.getHdType(), bean.getZip(), bean.getMd5(),
                            DownloadPriority.HIGH, -1);
                }
                state.setPath("本地资源不存在");
            }

        }

        // The SDK and Lua checks run after the cache check, even when the bean is null, and
        // override its result. The Lua check returns false directly, so it takes precedence over
        // every earlier step.
        if (!isSdkSupported()) {
            state.setPath("不支持的android sdk版本");
            isAvailable = false;
        }

        if (!isLuaLoaded()) {
            state.setPath("Lua SO not loaded");
            return false;
        }

        return isAvailable;

    }


}
