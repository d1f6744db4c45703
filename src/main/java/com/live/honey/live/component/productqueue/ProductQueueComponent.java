/*
 * Receives gift and video-effect messages from the event bus, builds a GiftInfoBean for each, and
 * puts it in a high or low priority queue once any effect resource it needs is available. Gifts
 * pass from onEventGift through addGiftTray (product lookup) and sendGiftTray to
 * verifyGiftResource, while effects enter verifyGiftResource directly from onEventEffect. Missing
 * effect metadata or files are resolved asynchronously by getEffectByIdInfo and
 * checkResourceReady, with waitList grouping gifts that share a productId so only the first one
 * starts a check. Other components peek, pop or rank queue entries through the @OnCmpCall
 * handlers, and removal, room reset and detach events drop entries.
 */
package com.live.honey.live.component.productqueue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

import app.filecache.DownloadListener;
import app.filecache.ResourceLoaderManager;

import com.live.honey.bean.DisplayExtKt;
import com.live.honey.gift.effect.EffectHandlerFactory;
import com.live.honey.gift.effect.EffectManager;
import com.live.honey.gift.effect.bean.VideoEffectBean;
import com.live.honey.gift.giftdata.bean.ProductListItem;
import com.live.honey.live.base.component.IOrderView;
import com.live.honey.live.base.event.OnRoomResetEvent;
import com.live.honey.live.bean.EffectInfoBean;
import com.live.honey.live.bean.GiftInfoBean;
import com.live.honey.live.component.AbstractComponent;
import com.live.honey.live.event.OnInitProductListEvent;
import com.live.honey.live.event.OnRemoveGiftFromQueueEvent;
import com.live.honey.live.event.call.OnGetCalcTopGiftIdsCall;
import com.live.honey.live.event.call.OnGetGiftQueueSizeCall;
import com.live.honey.live.event.call.OnGetPopGiftCall;
import com.live.honey.live.event.call.OnGetPopTopGiftCall;
import com.live.honey.live.event.call.OnGetTopGiftCall;
import com.live.honey.live.proto.Live;
import com.live.honey.live.proto.PbEffect;
import com.live.honey.live.proto.PbEffectRemove;
import com.live.honey.live.proto.PbGift;
import com.live.honey.live.request.GetEffectByIdRequest;
import com.welvavik.core.api.base.ApiCallback;
import com.welvavik.core.common.component.call.annotation.OnCmpCall;
import com.welvavik.core.util.utilcode.util.VibrateUtils;

import app.dratalin.GiftProductCache;
import app.dratalin.ProductCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;

import eventbus.EventBusHelper;

import app.log.LoganLogger;

import account.AccountManager2;

import app.config3.IndexCache;

/**
 * 类描述: 统一队列管理
 * 包含礼物队列管理(高级礼物队列、低级礼物队列)
*/
@SuppressLint("WrongConstant")
public class ProductQueueComponent extends AbstractComponent<IOrderView> {

    private final GiftQueueHelper mHighGiftQueueHelper = new GiftQueueHelper(3000, 1000);
    private final GiftQueueHelper mLowGiftQueueHelper = new GiftQueueHelper(500, 200);
    /**
     * Maps a productId to the gifts waiting on one pending resource check for it; the first gift
     * in each list is the one that started the check.
     */
    private final ConcurrentHashMap<String, ArrayList<GiftInfoBean>> waitList = new ConcurrentHashMap();
    /**
     * Set only by onProductListItemEvent; until then addGiftTray drops every incoming gift.
     */
    private ProductListItem mProductListItem;

    public ProductQueueComponent(Activity activity) {
        super(activity);
    }

    /**
     * Merges, drops or pushes a gift, keyed by getKey. A larger totalCount for an existing
     * non-effect entry is merged into the stored entry. Otherwise an existing entry with
     * totalCount > 1 for a non-high gift is only logged. Every other case is pushed under a fresh
     * key.
     */
    private void addGiftToQueue(GiftQueueHelper giftQueueHelper, GiftInfoBean data) {
        GiftInfoBean oldGiftInfo = giftQueueHelper.get(giftQueueHelper.getKey(data));
        String tag = "GIFT_QUEUE";
        // Merge path: the stored object stays in the queue and takes the newer totals and maps, so
        // a consumer in the middle of popping it continues from its current count.
        if (oldGiftInfo != null && oldGiftInfo.totalCount < data.totalCount && !data.isShowEffectGift()) {
            LoganLogger.INSTANCE.debug(tag, "addGiftToQueue:" + data.giftTrayId + "low gift data");
            oldGiftInfo.totalCount = data.totalCount;
            oldGiftInfo.countInfoMaps.putAll(data.countInfoMaps);
            oldGiftInfo.sponsorMaps.putAll(data.sponsorMaps);
            // Links combo steps for popGift. For example, if data.count is 10 and the CountInfo at
            // 10 has buyCount 5, the CountInfo at 5 gets comboIncrease 5, so popGift jumps from
            // count 5 straight to 10.
            GiftInfoBean.CountInfo comboCountInfo = oldGiftInfo.countInfoMaps.get(data.count);
            if (comboCountInfo != null) {
                int increGiftNum = comboCountInfo.buyCount;
                if (increGiftNum > 1) {
                    GiftInfoBean.CountInfo oldCountInfo = oldGiftInfo.countInfoMaps.get(data.count - increGiftNum);
                    if (oldCountInfo != null) {
                        oldCountInfo.comboIncrease = comboCountInfo.buyCount;
                    }
                }
            }
            // The event carries the incoming data, not the merged stored entry.
            EventBusHelper.post(new OnSendGiftEvent(data));
        } else if (oldGiftInfo != null && data.totalCount > 1 && !data.isHighGift()) {
            LoganLogger.INSTANCE.debug(tag, "addGiftToQueue:" + data.giftTrayId + "invalidate data");
        } else {
            // giftTrayId and key share the new key, so lookups by tray id (popGift, remove) find
            // this entry.
            data.giftTrayId = data.key = giftQueueHelper.createKey(data);
            boolean isPushSuccess = giftQueueHelper.push(data);
            LoganLogger.INSTANCE.debug(tag, "addGiftToQueue:" + data.giftTrayId + "new data, isPush = " + isPushSuccess);
            // A rejected push sends no event, so listeners only hear about gifts that are actually
            // queued.
            if (isPushSuccess) {
                EventBusHelper.post(new OnSendGiftEvent(data));
            }
        }
    }

 //送礼信息
 private void addGiftTray(PbGift pbGift) {
     // Gifts that arrive before the product list is initialised are discarded here, without any
     // retry.
     if (pbGift.getMsg() == null || mProductListItem == null) return;
     final String productId = pbGift.getMsg().getProductId();
     ProductListItem.ProductItem productItem = mProductListItem.getMenuProByID(productId);
     String tag = "GIFT_QUEUE";
     LoganLogger.INSTANCE.debug(tag, "addGiftTray: productId = " + productId);
     if (productItem == null) {
         LoganLogger.INSTANCE.debug(tag, "addGiftTray: productItem is null");
         // Fallback lookup when the gift is missing from the local menu. The callbacks may run
         // later, so the gift can be queued after gifts received after it.
         GiftProductCache.getDefault().getProduct(productId, new ProductCallback() {
             @Override
             public void onSucceed(ProductListItem.ProductItem productItem) {
                 LoganLogger.INSTANCE.debug(tag, "addGiftTray: onSucceed -> productId = " + productItem.getProductId());
                 sendGiftTray(pbGift, productItem);
             }

             @Override
             public void onError(int code, String em) {
                 LoganLogger.INSTANCE.debug(tag, "addGiftTray: onError -> em = " + em);
                 // On error the gift is still built, with a null productItem, so createGiftData
                 // must handle a missing product.
                 sendGiftTray(pbGift, null);
             }
         });
     } else {
         LoganLogger.INSTANCE.debug(tag, "addGiftTray: productItem -> productId = " + productItem.getProductId());
         sendGiftTray(pbGift, productItem);
     }
 }

    private void checkResourceReady(GiftInfoBean finalData, String effectType, String effectId) {
        String tag = "GIFT_QUEUE";
        LoganLogger.INSTANCE.debug(tag, "checkResourceReady: type = " + effectType + ", id = " + effectId);
        //判断是否有重复的资源请求
        boolean isWait = countWaitList(finalData);
        if (isWait) return;
        // The listener is held by the shared ResourceLoaderManager, so it reaches the component
        // through a weak reference and skips its work once the component is collected.
        WeakReference<ProductQueueComponent> ref = new WeakReference<>(this);
        int taskId = ResourceLoaderManager.getInstance().addListener(new DownloadListener() {
            @Override
            public void inProgress(int taskId, float progress) {
                ProductQueueComponent component = ref.get();
                if (component == null) {
                    // If the component is gone during a download, the listener unregisters itself
                    // instead of waiting for a terminal callback.
                    ResourceLoaderManager.getInstance().removeListener(taskId);
                }
            }

            @Override
            public void onSuccess(int taskId, File file) {
                ProductQueueComponent component = ref.get();
                if (component == null) {
                    LoganLogger.INSTANCE.fatal(tag, "checkResourceReady: component已被回收，跳过处理");
                    ResourceLoaderManager.getInstance().removeListener(taskId);
                    return;
                }
                LoganLogger.INSTANCE.debug(tag, "checkResourceReady: onSuccess -> id = " + effectId);
                GiftQueueHelper giftQueueHelper = null;
                if (finalData.isHighGift()) {
                    giftQueueHelper = component.mHighGiftQueueHelper;
                } else {
                    giftQueueHelper = component.mLowGiftQueueHelper;
                }
                // The queue is chosen from finalData, but queueWaitingGifts picks the queue per
                // waiting item, so grouped gifts of mixed priority still go to the right queues.
                component.queueWaitingGifts(giftQueueHelper, finalData);
                ResourceLoaderManager.getInstance().removeListener(taskId);
            }

            @Override
            public void onFailed(int taskId, String errMsg) {
                ProductQueueComponent component = ref.get();
                if (component == null) {
                    LoganLogger.INSTANCE.fatal(tag, "checkResourceReady: component已被回收，跳过处理");
                    ResourceLoaderManager.getInstance().removeListener(taskId);
                    return;
                }
                LoganLogger.INSTANCE.debug(tag, "checkResourceReady: onFailed -> id = " + effectId + ", errMsg = " + errMsg);
                GiftQueueHelper giftQueueHelper = null;
                if (finalData.isHighGift()) {
                    giftQueueHelper = component.mHighGiftQueueHelper;
                } else {
                    giftQueueHelper = component.mLowGiftQueueHelper;
                }
                // Failure is handled like success: the waiting gifts are still queued, just
                // without confirmation that the resource is ready.
                component.queueWaitingGifts(giftQueueHelper, finalData);
                ResourceLoaderManager.getInstance().removeListener(taskId);
            }
        });
        // Passing the listener's taskId ties the handler's availability work to the listener
        // registered above.
        EffectHandlerFactory.getHandler(effectType).checkAvailable(effectId, true, taskId);
    }

    /**
     * Queues every gift that waited on this productId's check, or data itself when none did.
     * Clearing the entry lets the next gift with this productId start its own check.
     */
    private void queueWaitingGifts(GiftQueueHelper giftQueueHelper, GiftInfoBean data) {
        // Removing rather than reading the entry ensures each group is queued only once. The list
        // already contains data itself, added by countWaitList, so data is not pushed a second
        // time.
        ArrayList<GiftInfoBean> waiting = waitList.remove(data.productId);
        if (waiting == null) {
            addGiftToQueue(giftQueueHelper, data);
            return;
        }
        for (GiftInfoBean item : waiting) {
            addGiftToQueue(item.isHighGift() ? mHighGiftQueueHelper : mLowGiftQueueHelper, item);
        }
    }

    /**
     * Returns true when a check for this productId is already pending. For example, three gifts
     * with the same productId arriving before a download finishes give false, true, true, and the
     * entry then holds all three.
     */
    private boolean countWaitList(GiftInfoBean data) {
        ArrayList<GiftInfoBean> dts = waitList.get(data.productId);
        if (dts == null) {
            ArrayList<GiftInfoBean> tmp = new ArrayList<GiftInfoBean>();
            tmp.add(data);
            waitList.put(data.productId, tmp);
            return false;
        } else {
            dts.add(data);
            // The put is redundant for an existing list, since dts was changed in place, but it
            // leaves the mapping unchanged.
            waitList.put(data.productId, dts);
            return true;
        }
    }

    @Override
    public String getName() {
        return "ProductQueueComponent";
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHighGiftQueueHelper.clear();
        mLowGiftQueueHelper.clear();
        // This clears every listener in the shared ResourceLoaderManager instance, not only the
        // ones this component registered.
        ResourceLoaderManager.getInstance().clearListeners();
    }

    //视频礼物效果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEffect(PbEffect pbEffect) {
        if (pbEffect == null || pbEffect.getMsg() == null) return;
        GiftInfoBean data = new GiftInfoBean();
        Live.Effect msg = pbEffect.getMsg();
        // The current time is appended so that repeated effects with the same effectId get
        // distinct tray ids and never merge in addGiftToQueue.
        String giftTrayId = msg.getEffectId() + "_" + System.currentTimeMillis();
        data.createHighestPriorityTrayInfo(giftTrayId, msg.getWeight(), "");
        data.effectClassify = 2;
        data.userId = msg.getUid();
        data.uniqueId = msg.getUniqueId();
        data.effectId = msg.getEffectId();
        data.effectExt = msg.getEffectExt();
        data.effectType = msg.getType();
        data.displayExt = DisplayExtKt.adapterData(msg.getDisplayExt());
        // Effects skip product lookup and the uniqueKey filter in sendGiftTray and go straight to
        // resource verification.
        verifyGiftResource(data);
    }

    //礼物事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGift(PbGift pbGift) {
        if (pbGift == null || pbGift.getMsg() == null) return;
        String tag = "GIFT_QUEUE";
        LoganLogger.INSTANCE.debug(tag, "pbGift: " + pbGift.getMsg());
        this.addGiftTray(pbGift);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVideoEffectRemove(PbEffectRemove event) {
        if (event == null || event.getMsg() == null) return;
        // Only the high queue is searched, so the removal affects only effects that were queued as
        // high gifts.
        mHighGiftQueueHelper.removeByUniqueId(event.getMsg().getUniqueId());
    }

    @OnCmpCall
    public HashSet onGetCalcTopGiftIdsCall(OnGetCalcTopGiftIdsCall call) {
        HashSet topGiftSet = new HashSet<>();
        // Mode 0 fills from the high queue first and tops up from the low queue. For example, with
        // topSize 3 and one high entry, the high queue is asked for min(1, 3) = 1 and the low
        // queue for the remaining 2.
        if (call.getQueueMode() == 0) {
            List<GiftInfoBean> giftInfoBeans = mHighGiftQueueHelper.calcTopGifts(call.getOthers(), Math.min(mHighGiftQueueHelper.size(), call.getTopSize()));
            if (giftInfoBeans.size() < call.getTopSize()) {
                giftInfoBeans.addAll(mLowGiftQueueHelper.calcTopGifts(call.getOthers(), call.getTopSize() - giftInfoBeans.size()));
            }
            for (GiftInfoBean data : giftInfoBeans) {
                topGiftSet.add(data.giftTrayId);
            }
        }
        // Modes 1 and 2 use a single queue each; any other mode returns an empty set.
        if (call.getQueueMode() == 1) {
            List<GiftInfoBean> giftInfoBeans = mHighGiftQueueHelper.calcTopGifts(call.getOthers(), call.getTopSize());
            for (GiftInfoBean data : giftInfoBeans) {
                topGiftSet.add(data.giftTrayId);
            }
        }
        if (call.getQueueMode() == 2) {
            List<GiftInfoBean> giftInfoBeans = mLowGiftQueueHelper.calcTopGifts(call.getOthers(), call.getTopSize());
            for (GiftInfoBean data : giftInfoBeans) {
                topGiftSet.add(data.giftTrayId);
            }
        }
        return topGiftSet;
    }

    @OnCmpCall
    public Integer onGetGiftQueueSizeCall(OnGetGiftQueueSizeCall call) {
        boolean isHigh = call.isHigh();
        return (isHigh ? mHighGiftQueueHelper : mLowGiftQueueHelper).size();
    }

    @OnCmpCall
    public GiftInfoBean onGetPopGiftCall(OnGetPopGiftCall call) {
        String giftId = call.getmGiftId();
        if (TextUtils.isEmpty(giftId)) return null;
        // The high queue is checked first; an id present in neither queue gives null.
        if (mHighGiftQueueHelper.containsKey(giftId)) return popGift(mHighGiftQueueHelper, giftId);
        if (mLowGiftQueueHelper.containsKey(giftId)) return popGift(mLowGiftQueueHelper, giftId);
        return null;
    }

    @OnCmpCall
    public GiftInfoBean onGetPopTopGiftCall(OnGetPopTopGiftCall call) {
        // Pops from only one queue, with no fallback to the other.
        return popTopGift((call.isHeight() ? mHighGiftQueueHelper : mLowGiftQueueHelper), call.getEcludeGiftIds());
    }

    @OnCmpCall
    public GiftInfoBean onGetTopGiftCall(OnGetTopGiftCall call) {
        // When only high gifts are requested, the low queue is never consulted; otherwise high is
        // tried first, then low.
        if (call.isMastHeight()) {
            return getTopGift(mHighGiftQueueHelper, call.getEcludeGiftIds());
        }else {
            GiftInfoBean data = getTopGift(mHighGiftQueueHelper, call.getEcludeGiftIds());
            if (data == null) {
                data = getTopGift(mLowGiftQueueHelper, call.getEcludeGiftIds());
            }
            return data;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductListItemEvent(OnInitProductListEvent event) {
        mProductListItem = event.getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveGiftFromQueueEvent(OnRemoveGiftFromQueueEvent event) {
        String giftId = event.getGiftTrayId();
        if (TextUtils.isEmpty(giftId)) return;
        // Once the id is found in the high queue, the low queue is left untouched.
        GiftInfoBean data = mHighGiftQueueHelper.remove(giftId);
        String tag = "GIFT_QUEUE";
        if (data != null) {
            LoganLogger.INSTANCE.debug(tag, "onRemoveGiftFromQueueCall: removed from high queue, giftTrayId = " + giftId);
            return;
        }
        data = mLowGiftQueueHelper.remove(giftId);
        if (data != null) {
            LoganLogger.INSTANCE.debug(tag, "onRemoveGiftFromQueueCall: removed from low queue, giftTrayId = " + giftId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetEvent(OnRoomResetEvent resetEvent) {
        mHighGiftQueueHelper.clear();
        mLowGiftQueueHelper.clear();
    }

    /**
     * Consumes one display step of a gift. When count has reached totalCount, the entry is removed
     * and returned. Otherwise a clone of the current state is returned and the stored count
     * advances by comboIncrease if set, else by 1. For example, count 5 with comboIncrease 5
     * returns a clone at 5 and leaves 10 stored.
     */
    private GiftInfoBean popGift(GiftQueueHelper giftQueueHelper, String giftId) {
        GiftInfoBean realData = giftQueueHelper.get(giftId);
        if (realData == null) {
            return null;
        } else {
            if (realData.count >= realData.totalCount) {
                return giftQueueHelper.remove(giftId);
            } else {
                // The clone is taken before count changes, so the caller sees the step being
                // shown, while the queued entry moves on to the next one.
                GiftInfoBean infoBean = realData.clone();
                GiftInfoBean.CountInfo currentCountInfo = realData.countInfoMaps.get(realData.count);
                if (currentCountInfo != null && currentCountInfo.comboIncrease > 0) {
                    realData.count = currentCountInfo.comboIncrease + realData.count;
                    return infoBean;
                } else {
                    ++realData.count;
                    return infoBean;
                }
            }
        }
    }

    /**
     * Scans in queue index order and pops the first entry whose tray id is not excluded; that
     * entry may stay queued with an advanced count instead of being removed.
     */
    private GiftInfoBean popTopGift(GiftQueueHelper giftQueueHelper, Set<String> ecludeGiftIds) {
        for (int i = 0; i < giftQueueHelper.size(); ++i) {
            if (ecludeGiftIds == null || !ecludeGiftIds.contains(giftQueueHelper.get(i).giftTrayId)) {
                return this.popGift(giftQueueHelper, giftQueueHelper.get(i).giftTrayId);
            }
        }

        return null;
    }

    //构建PbGiftData
    private void sendGiftTray(PbGift pbGift, ProductListItem.ProductItem productItem) {
        GiftInfoBean data = new GiftInfoBean();
        data.createGiftData(pbGift, productItem);
        // Only the low queue is checked for a duplicate uniqueKey; a duplicate is dropped before
        // resource checks and before vibration.
        if (mLowGiftQueueHelper.isContainsUniqueKey(data)) {
            LoganLogger.INSTANCE.debug("GIFT_QUEUE", "sendGiftTray: filtered by uniqueKey, productId = " + data.productId);
            return;
        }
        verifyGiftResource(data);
        // Vibration runs after verifyGiftResource returns, whether the gift was queued straight
        // away or is still waiting on an asynchronous check.
        handleVibrate(data);
    }

    private void handleVibrate(GiftInfoBean data) {
        // Vibration needs both the receive-gift-shake setting and the current user being the
        // recipient.
        if (IndexCache.getReceiveGiftShake() && AccountManager2.isCurrentUser(data.toUserId)) {
            VibrateUtils.vibrate(50L);
        }
    }

    /**
     * Chooses one of three paths. Gifts without an effect, or with an empty effectId, are queued
     * at once. An unknown effectId is fetched by getEffectByIdInfo. A known effect is queued if
     * its resource is ready, and otherwise goes to checkResourceReady.
     */
    private void verifyGiftResource(final GiftInfoBean data) {
        //礼物特效处理，校验礼物是否资源已下载等准备工作
        if (data.isShowEffectGift() && !TextUtils.isEmpty(data.effectId)) {
            //根据effectId查询effectBean
            final VideoEffectBean videoEffectBean = EffectManager.getInstance().getEffect(data.effectId);
            if (videoEffectBean == null) {
                LoganLogger.INSTANCE.debug("GIFT_QUEUE", "verifyGiftResource: videoEffectBean is NULL");
                getEffectByIdInfo(data);
                return;
            }
            // This call passes false and -1 instead of a listener task id, unlike the call in
            // checkResourceReady.
            boolean isReady = EffectHandlerFactory.getHandler(videoEffectBean.getType()).checkAvailable(videoEffectBean.getId(), false, -1);
            LoganLogger.INSTANCE.debug("GIFT_QUEUE", "verifyGiftResource: effectId = " + videoEffectBean.getId() + ", isResourceReady = " + isReady);
            if (isReady) {
                GiftQueueHelper giftQueueHelper = null;
                if (data.isHighGift()) {
                    giftQueueHelper = mHighGiftQueueHelper;
                } else {
                    giftQueueHelper = mLowGiftQueueHelper;
                }
                addGiftToQueue(giftQueueHelper, data);
            } else {
                checkResourceReady(data, videoEffectBean.getType(), videoEffectBean.getId());
            }
        } else {
            GiftQueueHelper giftQueueHelper = null;
            if (data.isHighGift()) {
                giftQueueHelper = mHighGiftQueueHelper;
            } else {
                giftQueueHelper = mLowGiftQueueHelper;
            }
            addGiftToQueue(giftQueueHelper, data);
        }
    }

    /**
     * Peeks only: returns the first non-excluded entry in index order without changing its count
     * or removing it. A null exclusion set means nothing is excluded.
     */
    private GiftInfoBean getTopGift(GiftQueueHelper giftQueueHelper,  Set<String> ecludeGiftIds) {
        for (int i = 0; i < giftQueueHelper.size(); ++i) {
            GiftInfoBean data = giftQueueHelper.get(i);
            if (ecludeGiftIds == null || !ecludeGiftIds.contains(data.giftTrayId)) {
                return data;
            }
        }

        return null;
    }

    private void getEffectByIdInfo(final GiftInfoBean data) {
        GetEffectByIdRequest request = new GetEffectByIdRequest(data.effectId);
        request.execute(new ApiCallback<EffectInfoBean>() {
            @Override
            public void onSuccess(int code, EffectInfoBean effectInfoBean) {
                super.onSuccess(code, effectInfoBean);
                // A response without effect info still queues the gift, so a failed metadata
                // lookup never blocks the gift.
                if (effectInfoBean == null || effectInfoBean.getInfo() == null) {
                    LoganLogger.INSTANCE.debug("GIFT_QUEUE", "getEffectByIdInfo: onSuccess -> bean is null");
                    GiftQueueHelper giftQueueHelper = null;
                    if (data.isHighGift()) {
                        giftQueueHelper = mHighGiftQueueHelper;
                    } else {
                        giftQueueHelper = mLowGiftQueueHelper;
                    }
                    addGiftToQueue(giftQueueHelper, data);
                } else {
                    LoganLogger.INSTANCE.debug("GIFT_QUEUE", "getEffectByIdInfo: onSuccess -> bean = " + effectInfoBean.getInfo().toString());
                    // Caching the fetched effect lets later gifts with the same effectId skip this
                    // request in verifyGiftResource.
                    EffectManager.getInstance().putEffect(effectInfoBean.getInfo());
                    checkResourceReady(data, effectInfoBean.getInfo().getType(), effectInfoBean.getInfo().getId());
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                LoganLogger.INSTANCE.debug("GIFT_QUEUE", "getEffectByIdInfo: onError -> em = " + message);
                GiftQueueHelper giftQueueHelper = null;
                if (data.isHighGift()) {
                    giftQueueHelper = mHighGiftQueueHelper;
                } else {
                    giftQueueHelper = mLowGiftQueueHelper;
                }
                // A request error is treated like an empty response: the gift is queued without
                // any resource check.
                addGiftToQueue(giftQueueHelper, data);
            }
        });
    }
}
