package com.live.honey.gift.effect;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.cache.AppStorage;
import app.filecache.ResourceCache;
import app.filecache.ZipDirectoryCache;
import app.log.LoganLogger;

import com.live.honey.gift.effect.bean.EffectListBean;
import com.live.honey.gift.effect.bean.VideoEffectBean;
import com.live.honey.gift.viedoeffect.anim.model.VideoEffectModel;

import device.util.StringUtils;

import config.AppConfig;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import task.MainThread;
import task.TaskExecutor;
import task.TaskPriority;

/**
 * Holds the shared effect catalogue: a map from effect id to VideoEffectBean, the list version,
 * and a zip directory cache in the effect cache dir. updateEffectList merges a server list into
 * the map. For entries whose download flag is 0, it starts downloads through the cache of the
 * loader for the entry's type, or through this manager's own cache when the type is empty.
 * loadVideoEffect resolves an effect's local file, parses it on a high-priority background task
 * and hands the model to the callback on the main thread. The holder class creates the shared
 * instance on the first getInstance call.
 */
public class EffectManager {

    public long version = 0;
    /**
     * A ConcurrentHashMap, so entries put by one thread are visible to readers on others. It
     * rejects null keys, so an entry with a null id cannot be stored.
     */
    public Map<String, VideoEffectBean> effects = new ConcurrentHashMap<>();
    public ResourceCache downloader = new ZipDirectoryCache(AppStorage.getEffectCacheDir());

    /**
     * Only delegates to the no-argument constructor. The holder passes null as the tag.
     */
    public EffectManager(EffectConstructorTag tag) {
        this();
    }

    public EffectManager() {
    }

    public static class InstanceHolder {
        public static EffectManager instance = new EffectManager(null);
    }

    public static EffectManager getInstance() {

        return InstanceHolder.instance;
    }

    /**
     * Clears only the loader cache of EffectHandlerFactory. The effects map and version stay as
     * they are.
     */
    public void clearCache() {
        EffectHandlerFactory.clearCache();
    }

    public long getVersion() {
        return version;
    }

    public VideoEffectBean getEffect(String id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }

        return effects.get(id);
    }

    public void loadVideoEffect(String id, String settings, String url, String md5, OnEffectLoadListener callback) {
        LoganLogger.INSTANCE.info("EffectManager", "GetVideoEffect" +
                ": definition=" + EffectManager.getInstance().getDefinition()
                + ", effectId=" + id
                + ", hdType=" + settings
                + ", md5=" + md5
                + ", zipUrl=" + url
        );

        // The file is resolved on the calling thread. The background task then reads it by
        // absolute path.
        File srcFile = downloader.getFile(id, settings, url);

        // 在后台解析特效，回调在主线程执行
        TaskExecutor.post(TaskPriority.High, () -> {
            VideoEffectModel videoEffectModel = VideoEffectModel.parseByPath(srcFile.getAbsolutePath());
            // The parse runs even with no callback. The null check happens only once back on the
            // main thread.
            MainThread.run(() -> {
                if (callback != null) {
                    callback.onLoad(videoEffectModel);
                }
            });
        });
    }

    public String getDefinition() {
        String cacheText = AppConfig.INSTANCE.getEffectDefinition();

        if (!TextUtils.isEmpty(cacheText)) {
            return cacheText;
        }

        // Default used when the config holds no definition.
        return "HD";
    }

    public interface OnEffectLoadListener {
        void onLoad(VideoEffectModel effectModel);
    }

    @SuppressLint("WrongConstant")
    public void updateEffectList(EffectListBean list) {
        if (list == null) {
            return;
        }

        long version = list.getVersion();

        // The version is taken when unset or higher. For example, 0 then 3 gives 3, but 5 then 3
        // stays 5. Entries below are merged whatever the version is.
        if (this.version == 0 || version > this.version){
            this.version = version;
        }

        // A null list skips the loop. Null entries are skipped one by one.
        for (int i = 0; list.getCommonlist() != null && i < list.getCommonlist().size(); i++) {
            VideoEffectBean effect = list.getCommonlist().get(i);
            if (effect == null) {
                continue;
            }
            effects.put(effect.getId(), effect);

            // Only a download flag of 0 starts a download. Other values just register the effect.
            if (effect.getDownload() == 0) {
                if (StringUtils.isNotEmpty(effect.getType())) {
                    EffectHandlerFactory.getHandler(effect.getType()).getCache().download(
                            effect.getId(), effect.getHdType(), effect.getZip(),
                            effect.getMd5(), effect.getPriority(), -1
                    );
                } else {
                    downloader.download(
                            effect.getId(), effect.getHdType(), effect.getZip(),
                            effect.getMd5(), effect.getPriority(), -1
                    );
                }
            }
        }


        //房间特效
        for (int i = 0; list.getRoomlist() != null && i < list.getRoomlist().size(); i++) {
            // Room entries share the same map, so a room effect with a common effect's id replaces
            // it.
            VideoEffectBean effect = list.getRoomlist().get(i);
            if (effect != null) {
                effects.put(effect.getId(), effect);

                if (effect.getDownload() == 0) {
                    if (StringUtils.isNotEmpty(effect.getType())) {
                        ResourceCache cache = EffectHandlerFactory.getHandler(effect.getType()).getCache();
                        // When the type's loader has no cache, the room effect is registered
                        // without a download.
                        if (cache != null) {
                            cache.download(
                                    effect.getId(), effect.getHdType(), effect.getZip(),
                                    effect.getMd5(), effect.getPriority(), -1
                            );
                        }
                    } else {
                        downloader.download(
                                effect.getId(), effect.getHdType(), effect.getZip(),
                                effect.getMd5(), effect.getPriority(), -1
                        );
                    }
                }
            }
        }
    }

    public void putEffect(VideoEffectBean videoEffectBean) {
        // Null beans and empty ids are ignored. An existing entry with the same id is replaced.
        if (videoEffectBean != null && !TextUtils.isEmpty(videoEffectBean.getId()) && effects != null) {
            effects.put(videoEffectBean.getId(), videoEffectBean);
        }
    }
}
