/*
 * Base type for effect loaders. Each subclass supplies a resource cache, maps an effect bean to a
 * local path and decides whether the effect is available. Bean lookup by gift id is shared through
 * the effect manager singleton.
 */
package gift.effect.loader;

import app.filecache.ResourceCache;

import com.live.honey.gift.effect.EffectManager;
import com.live.honey.gift.effect.bean.VideoEffectBean;

public abstract class EffectLoader {

    public LoaderState state = new LoaderState();

    public abstract ResourceCache getCache();


    public abstract String getLocalPath(VideoEffectBean bean);


    /**
     * The shown subclasses check the result for null before using it.
     */
    public VideoEffectBean findBean(String giftId) {
        return EffectManager.getInstance().getEffect(giftId);
    }

    /***
     *
     * @param triggerDownload  是否触发下载
     */
    public abstract boolean checkAvailable(String giftId, boolean triggerDownload, int priority);


    /**
     * 加载状态附加属性
     */
    public class LoaderState {
        public String path;

        public void setPath(String path) {
            this.path = path;
        }
    }


}
