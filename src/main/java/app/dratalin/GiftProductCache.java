/*
 * Keeps a per-type cache of a gift product list that combines a server-sent JSON list with a
 * shared table of locally stored static products, and reports results to listeners. Data enters
 * through refreshWithJson (a full list), onProductUpdate (one product) or applyServerPayload (new
 * static products), and each can lead to notifyRefresh, which dispatches rebuildAndNotify. A
 * rebuild fills each listed product's missing fields from its static entry, applies queued
 * single-product updates from latestQueue and then mergeQueue, and posts the list and changed ids
 * to listeners on the main thread. staticProducts and staticLoaded are shared by every instance,
 * while each instance guards its list, raw JSON and queues with its own monitor. Requests capture
 * activeId and activeType when made, and list changes reach listeners only while the captured pair
 * is still active.
 */
package app.dratalin;

import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.live.honey.gift.giftdata.bean.ProductListItem;

import app.json.JsonHelper;
import app.log.LoganLogger;
import app.product2.StartupTasks;
import prefs.PrefsEditor;
import prefs.PurchaseStore;
import preload.PreloadWorkerInstaller;
import task.MainThread;
import task.TaskExecutor;
import task.TaskPriority;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 商品對象
 */
public class GiftProductCache implements ProductListListener {

    /**
     * Static products keyed by productId, shared by every instance; replaced as a whole map under
     * the class lock by loadStatic and applyProductArray, and null until the first load.
     */
    public static volatile Map<String, JsonObject> staticProducts = null;
    /**
     * Set at the start of loadStatic, before the store is read, so later calls to loadStaticAsync
     * and loadStaticAndRefresh return at once, even if the load yields null.
     */
    public static volatile boolean staticLoaded = false;
    /**
     * Per-instance listeners; added and cleared on the main thread and notified by
     * dispatchDataChanged and dispatchError.
     */
    public final List<ProductListListener> listeners = Collections.synchronizedList(new ArrayList<ProductListListener>());

    /**
     * Raw list JSON from refreshWithJson awaiting a rebuild; rebuildAndNotify sets it back to null
     * so the same JSON is not synced twice.
     */
    public JsonObject dynamicData = null;

    /**
     * The merged list last built by syncProductsFromJson and patched by queued updates; also the
     * first place getProduct looks.
     */
    public ProductListItem productList = null;

    /**
     * keyJson must parse to an object with a "products" array for the later rebuild; an optional
     * "millisecond" field sets lastUpdateTime, falling back to the current time when it is missing
     * or not a number. A parse failure reports code 2. If static products were never loaded,
     * loading is started and triggers the refresh itself; if loading ran but gave null, code 1 is
     * reported.
     */
    public void refreshWithJson(String keyJson) {
        // Captured now so a callback that runs after setActive switched keys reports against the
        // key that made the request.
        final String local_key = this.activeId;
        final String local_type = this.activeType;
        GiftProductCache that = this;
        Runnable onGiftChangeCB = new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (that) {
                        JsonObject json = new JsonParser().parse(keyJson).getAsJsonObject();
                        try {
                            lastUpdateTime = json.get("millisecond").getAsLong();
                        } catch (Exception e) {
                            lastUpdateTime = System.currentTimeMillis();
                        }
                        // Replaces any earlier JSON that was not yet rebuilt.
                        dynamicData = json;
                        if (!staticLoaded) {
                            // loadStaticAsync ends in loadStatic(true), which calls notifyRefresh
                            // once dynamicData is set, so no refresh is issued here.
                            loadStaticAsync();
                        } else {
                            if (staticProducts == null) {
                                onError(local_key, local_type, 1, "no datas");
                            } else {
                                notifyRefresh(local_key, local_type, true);
                            }
                        }
                    }

                } catch (Exception e) {
                    onError(local_key, local_type, 2, e.getMessage());
                    return;
                }
            }
        };
        dispatch(onGiftChangeCB);
    }

    /**
     * Runs on a dispatched thread, loading static products synchronously if needed. A match in the
     * current productList is posted to the callback with no active check; otherwise the static
     * entry is converted and posted only if activeId still equals the id captured at the call, so
     * a caller whose key was switched meanwhile never hears back. Missing static data yields code
     * 3.
     */
    public void getProduct(String productId, ProductCallback callback) {
        final String local_key = this.activeId;
        final GiftProductCache local_that = this;

        Runnable onGiftGetCB = new Runnable() {
            @Override
            public void run() {
                synchronized (local_that) {
                    if (!staticLoaded) {
                        loadStatic(false);
                    }
                    // Only the first item with a matching id is used; the task returns right after
                    // posting it.
                    if (productList != null) {
                        for (ProductListItem.ProductItem item : productList.getProducts()) {
                            if (TextUtils.equals(item.getProduct_id(), productId)) {
                                MainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSucceed(item);
                                    }
                                });
                                return;
                            }
                        }
                    }
                    ProductListItem.ProductItem data = null;
                    JsonObject productData = staticProducts == null ? null : staticProducts.get(productId);
                    if (productData != null) {
                        data = JsonHelper.getInstance().fromJsonElement(productData, ProductListItem.ProductItem.class);
                    }
                    final ProductListItem.ProductItem finalData = data;
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.equals(local_key, activeId)) {
                                if (finalData != null) {
                                    callback.onSucceed(finalData);
                                } else {
                                    callback.onError(3, "get static fail, id is" + productId);
                                }
                            }
                        }
                    });
                }
            }
        };
        dispatch(onGiftGetCB);
    }

    /**
     * Queues loadStaticAndRefresh on another thread unless the flag is already set; the flag is
     * checked again there.
     */
    public void loadStaticAsync() {
        if (staticLoaded) {
            return;
        }
        dispatch(new Runnable() {
            @Override
            public void run() {
                loadStaticAndRefresh();
            }
        });
    }

    /**
     * Lets rebuilds report through the same path as outside callers; hops to the main thread
     * before fanning out to listeners.
     */
    @Override
    public void onDataChanged(final String key, final String type, final ProductListItem list, final List<String> updateProductIds) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                dispatchDataChanged(list, key, type, updateProductIds);
            }
        });
    }

    /**
     * Same hop for errors, so listeners hear list errors on the main thread.
     */
    @Override
    public void onError(final String key, final String type, final int code, final String msg) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                dispatchError(key, type, code, msg);
            }
        });
    }

    public final void clearListeners() {
        listeners.clear();
    }

    /**
     * Drops the listener when key and type are no longer the active pair, which happens when a
     * reset ran between addListener and the posted add.
     */
    public final void addListenerInternal(String key, String type, ProductListListener listener) {
        if (isActive(key, type)) {
            listeners.add(listener);
        }
    }

    /**
     * The active pair is read on the calling thread and checked again on the main thread.
     */
    public void addListener(final ProductListListener listener) {
        final String local_key = this.activeId;
        final String local_type = this.activeType;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                addListenerInternal(local_key, local_type, listener);
            }
        });
    }

    /**
     * Does nothing unless key and type equal the active pair. Clearing activeId and activeType
     * makes pending callbacks fail their active checks; listeners are cleared later on the main
     * thread, while the list, raw JSON, both queues and lastUpdateTime are reset under the
     * instance lock.
     */
    public void resetIfActive(String key, String type) {
        if (isActive(key, type)) {
            activeId = "";
            activeType = "";
            final GiftProductCache local_that = this;
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    local_that.clearListeners();
                }
            });
            synchronized (this) {
                dynamicData = null;
                productList = null;
                latestQueue.clear();
                mergeQueue.clear();
                lastUpdateTime = 0l;
            }
        }

    }

    /**
     * After the reset the instance leaves the registry, so a later getInstance for the same type
     * creates a new cache.
     */
    public void destroy() {
        resetIfActive(activeId, activeType);
        // The reset has cleared activeType, so the entry is found by this instance, not its type.
        instances.values().remove(this);
    }

    /**
     * productList is assigned even when the pair is no longer active; only the listener calls are
     * skipped.
     */
    public final void dispatchDataChanged(ProductListItem list, String key, String type, List<String> updateProductIds) {
        productList = list;
        if (isActive(key, type)) {
            for (ProductListListener listener : this.listeners) {
                listener.onDataChanged(key, type, list, updateProductIds);
            }
        }
    }

    /**
     * Checks only the id, not the type, so an error for the active id reaches listeners whatever
     * type it carries.
     */
    public final void dispatchError(String key, String type, int code, String msg) {
        if (TextUtils.equals(key, activeId)) {
            for (ProductListListener listener : this.listeners) {
                listener.onError(key, type, code, msg);
            }
        }
    }

    /**
     * 核心邏輯 同步JSON與本地商品和緩存 加入隊列
     */
    public void onProductUpdate(JsonObject json) {
        // Ignored unless the cache is active. json needs "productId" and "version"; "millisecond"
        // is optional and defaults to now.
        final String local_key = this.activeId;
        final String local_type = this.activeType;
        if (isActive(local_key, local_type)) {
            try {
                String productId = json.get("productId").getAsString();
                JsonObject product;
                long time;
                try {
                    time = json.get("millisecond").getAsLong();
                } catch (Exception e) {
                    time = System.currentTimeMillis();
                }
                synchronized (this) {
                    product = staticProducts == null ? null : staticProducts.get(productId);
                    // With no static entry, or one whose version is lower than the incoming one, a
                    // background product worker is scheduled and the update is dropped instead of
                    // queued. Example: static version 2.0 against update 3.0 drops it; 3.0 against
                    // 3.0 is queued.
                    if (product == null || product.get("version").getAsDouble() < json.get("version").getAsDouble()) {
                        //後台商品更新
                        PreloadWorkerInstaller.INSTANCE.scheduleOneTimeProductWorker();
                        return;
                    }
                    // Fills fields the update lacks from the static entry, so the queued payload
                    // is a full product.
                    mergeJsonObjects(local_key, local_type, json, staticProducts.get(productId));
                    PendingUpdateQueue.QueuedUpdate merge = new PendingUpdateQueue.QueuedUpdate(productId, json, time);
                    // latestQueue keeps one entry per productId, the one with the later time.
                    latestQueue.enqueue(merge);
                }//until here we use static json to merge and put into the queue

                // noticeLoaded is false, so products missing from the static table during this
                // rebuild do not trigger syncEffectSource.
                notifyRefresh(local_key, local_type, false);
            } catch (Throwable e) {
                // Any failure, including a missing productId or version, reports code 3.
                onError(local_key, local_type, 3, e.getMessage());
            }
        }
    }

    /**
     * Switching to a different pair resets the old one first, clearing its listeners and data;
     * setting the same pair again keeps everything.
     */
    public void setActive(String key, String type) {
        if (!isActive(key, type)) {
            resetIfActive(activeId, activeType);
        }
        activeId = key;
        activeType = type;
    }

    public final void loadStaticAndRefresh() {
        if (!staticLoaded) {
            loadStatic(true);
        }
    }

    /**
     * Reads the store on the calling thread. The instance lock is taken only after the static map
     * is set, and the refresh is skipped when no key is active or no raw JSON is waiting;
     * msgNoticeLoad is passed on as noticeLoaded.
     */
    public final void loadStatic(boolean msgNoticeLoad) {
        staticLoaded = true;
        Map<String, JsonObject> products = PurchaseStore.getInstance().loadProducts();
        synchronized (GiftProductCache.class) {
            staticProducts = products;
        }
        synchronized (this) {
            if (TextUtils.isEmpty(activeId) || dynamicData == null) {
                return;
            }
            notifyRefresh(activeId, activeType, msgNoticeLoad);
        }
    }

    /**
     * Cutoff for latestQueue: a rebuild applies only queued updates whose time is at least this.
     * Set from the list JSON's "millisecond" in refreshWithJson and reset to 0 by resetIfActive.
     */
    public long lastUpdateTime = 0;

    /**
     * Stops when key is no longer the active id. With static products present the rebuild is
     * dispatched; otherwise code 2 is reported right away.
     */
    public final void notifyRefresh(final String key, final String type, final boolean noticeLoaded) {
        if (!TextUtils.equals(key, activeId)) {
            return;
        }
        if (staticProducts != null) {
            //核心邏輯
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    rebuildAndNotify(key, type, noticeLoaded);
                }
            };
            dispatch(r);
        } else {
            onError(key, type, 2, "no datas");
        }
    }

    /**
     * Runs under the instance lock so refreshes, updates and resets do not interleave with it.
     * Steps: rebuild productList from the raw JSON, apply latestQueue then mergeQueue, collect the
     * changed ids, clear dynamicData, then post the list. If no list has ever been built, nothing
     * is posted.
     */
    public final void rebuildAndNotify(String key, String type, boolean noticeLoaded) {
        try {
            synchronized (this) {
                if (staticProducts == null) {
                    onError(key, type, 2, "no datas");
                }
                syncProductsFromJson(key, type, noticeLoaded);
                if (productList == null) {
                    return;
                }
                Set<String> ids = new HashSet<String>();
                // Both queues add to one set, so an id updated by both appears once.
                mergeUpdatesIntoList(ids);
                applyQueuedUpdates(key, type, ids);
                List<String> reqIds = new ArrayList<String>(ids);
                // After this, a rebuild triggered only by a single-product update skips
                // syncProductsFromJson and patches the existing productList.
                dynamicData = null;
                onDataChanged(key, type, productList, reqIds);
            }
        } catch (final Throwable e) {
            onError(key, type, 2, e.getMessage());
        }
    }

    /**
     * Returns when there is no raw JSON. Each listed product with a static entry gets that entry's
     * missing fields and becomes an item; listed ids with no static entry are counted and left
     * out, and entries that fail to convert are skipped. Example: listed p1, p2, p3 with static p1
     * and p3 gives items p1 and p3 and a count of 1, which with onDemand set calls
     * syncEffectSource. Item order follows the HashSet, not the JSON array.
     */
    public final void syncProductsFromJson(String key, String type, boolean onDemand) {
        if (dynamicData == null) {
            return;
        }
        Map<String, JsonObject> jsonMap = new HashMap<String, JsonObject>();
        Map<String, JsonObject> bundleMap = new HashMap<String, JsonObject>();
        Set<String> idSet = new HashSet<String>();
        //get from json
        for (JsonElement jsonElement : dynamicData.get("products").getAsJsonArray()) {
            String productId = jsonElement.getAsJsonObject().get("productId").getAsString();
            jsonMap.put(productId, jsonElement.getAsJsonObject());
            idSet.add(productId);
        }
        //get from local
        for (JsonObject js : staticProducts.values()) {
            // Keyed by each entry's own productId field rather than by the static map's keys.
            bundleMap.put(js.get("productId").getAsString(), js);
        }
        int notFound = 0;
        List<ProductListItem.ProductItem> products = new ArrayList<ProductListItem.ProductItem>();
        for (String id : idSet) {
            try {
                JsonObject jsonProduct = jsonMap.get(id);
                JsonObject localProduct = bundleMap.get(id);
                if (jsonProduct == null) {
                    continue;
                }
                if (localProduct == null) {
                    notFound++;
                    continue;
                }
                // The merge changes the object held inside dynamicData, so the raw JSON also
                // carries the static fields afterwards.
                mergeStaticProduct(key, type, jsonProduct.get("productId").getAsString(), jsonProduct);
                ProductListItem.ProductItem product = JsonHelper.getInstance().fromJsonElement(jsonProduct, ProductListItem.ProductItem.class);
                products.add(product);
            } catch (Throwable e) {
            }
        }
        if (onDemand && notFound > 0) {
            StartupTasks.getInstance().syncEffectSource();
        }
        // 解析列表時先移出 products，解析後放回，列表改用合併後的商品
        JsonElement productsJson = dynamicData.remove("products");
        productList = JsonHelper.getInstance().fromJsonElement(dynamicData, ProductListItem.class);
        dynamicData.add("products", productsJson);
        // The merged items replace whatever products field the list object was given.
        productList.setProducts(products);
    }

    /**
     * Does nothing when inactive or when the id has no static entry.
     */
    public final void mergeStaticProduct(String key, String type, String id, JsonObject json) {
        if (!isActive(key, type)) {
            return;
        }
        JsonObject localProduct = staticProducts.get(id);
        if (localProduct != null) {
            mergeJsonObjects(key, type, json, localProduct);
        }
    }

    // 把 rhs 中 lhs 缺少或為 null 的欄位補進 lhs，對象欄位遞歸合併
    public final void mergeJsonObjects(String key, String type, JsonElement lhs, JsonElement rhs) {
        // Returns without merging when key and type are not active, which also stops the
        // recursion. Example: lhs {"a":1,"b":null,"c":{"x":1}} with rhs {"b":2,"c":{"y":3},"d":4}
        // leaves lhs as {"a":1,"b":2,"c":{"x":1,"y":3},"d":4}; set lhs values that are not objects
        // are never overwritten.
        if (!isActive(key, type)) {
            return;
        }
        if (lhs instanceof JsonObject && rhs instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> entry : rhs.getAsJsonObject().entrySet()) {
                String entryKey = entry.getKey();
                JsonElement entryElement = entry.getValue();
                JsonElement lhsValue = lhs.getAsJsonObject().get(entryKey);
                if (lhsValue == null || lhsValue instanceof JsonNull) {
                    lhs.getAsJsonObject().add(entryKey, entryElement);
                } else if (lhsValue instanceof JsonObject) {
                    mergeJsonObjects(key, type, lhsValue, entryElement);
                }
            }
        }
    }

    /**
     * Each drained update replaces the item with its productId in productList at the same index,
     * and the element at that index in the raw products array, or is appended to both when absent.
     * Every drained id goes into updatedProductId. Any error ends the method quietly, keeping
     * changes already made.
     */
    public final void mergeUpdatesIntoList(Set<String> updatedProductId) {
        try {
            List<JsonElement> list = new ArrayList<JsonElement>();
            if (dynamicData != null) {
                for (JsonElement jsonElement : dynamicData.get("products").getAsJsonArray()) {
                    list.add(jsonElement);
                }
            }

            // Entries older than lastUpdateTime are lost, since drainFrom empties the queue.
            List<PendingUpdateQueue.QueuedUpdate> mergeupdates = latestQueue.drainFrom(lastUpdateTime);
            for (PendingUpdateQueue.QueuedUpdate update : mergeupdates) {
                String productId = update.payload.get("productId").getAsString();
                int productIndex = 0;
                boolean productExists = false;
                for (ProductListItem.ProductItem updateItem : productList.getProducts()) {
                    try {
                        if (TextUtils.equals(updateItem.getProductId(), productId)) {
                            productExists = true;
                            // The raw array is empty once dynamicData was cleared, so then only
                            // productList changes.
                            if (list.size() > productIndex) {
                                list.remove(productIndex);
                                list.add(productIndex, update.payload);
                            }
                            productList.getProducts().remove(productIndex);
                            productList.getProducts().add(productIndex, JsonHelper.getInstance().fromJsonElement(update.payload, ProductListItem.ProductItem.class));
                            break;
                        }
                    } catch (Throwable e) {
                    }
                    productIndex++;
                }
                if (!productExists) {
                    try {
                        list.add(update.payload);
                        productList.getProducts().add(JsonHelper.getInstance().fromJsonElement(update.payload, ProductListItem.ProductItem.class));
                    } catch (Throwable e) {
                    }
                }
                // Added even when converting the payload failed.
                updatedProductId.add(productId);
            }
            // The products array is rebuilt from the list so dynamicData reflects the updates.
            if (dynamicData != null) {
                JsonArray jsonArray = new JsonArray();
                for (JsonElement l2 : list) {
                    jsonArray.add(l2);
                }
                dynamicData.add("products", jsonArray);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Same pattern for mergeQueue, drained in full with a cutoff of 0; an id is reported only when
     * its product was found in productList, and updates for unlisted ids are dropped.
     */
    public final void applyQueuedUpdates(String key, String type, Set<String> updatedProductId) {
        try {
            List<JsonElement> list = new ArrayList<JsonElement>();
            if (dynamicData != null) {
                for (JsonElement jsonElement : dynamicData.get("products").getAsJsonArray()) {
                    list.add(jsonElement);
                }
            }
            List<PendingUpdateQueue.QueuedUpdate> mergeupdates = mergeQueue.drainFrom(0L);
            for (PendingUpdateQueue.QueuedUpdate update : mergeupdates) {
                if (applyUpdateToProducts(key, type, update.payload, list)) {
                    updatedProductId.add(update.key);
                }
            }
            if (dynamicData != null) {
                JsonArray jsonArray = new JsonArray();
                for (JsonElement jsonElement : list) {
                    jsonArray.add(jsonElement);
                }
                dynamicData.add("products", jsonArray);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Finds the first item with the update's productId, fills the update's missing fields from the
     * item's current serialized form, and swaps the update in at that index in productList and, if
     * long enough, in jsonDatas. Example: update {"productId":"p1","price":5} over an item with
     * price 3 and name "Rose" becomes an item with price 5 and name "Rose". The update object
     * itself is changed; returns whether a match was found.
     */
    public final boolean applyUpdateToProducts(String key, String type, JsonObject update, List<JsonElement> jsonDatas) {
        String productId = update.get("productId").getAsString();
        int index = 0;
        boolean modified = false;
        for (ProductListItem.ProductItem productItem : productList.getProducts()) {
            try {
                if (TextUtils.equals(productItem.getProductId(), productId)) {
                    String productJsonString = JsonHelper.getInstance().toJson(productItem);
                    JsonObject itemJson = new JsonParser().parse(productJsonString).getAsJsonObject();
                    mergeJsonObjects(key, type, update, itemJson);
                    modified = true;
                    if (jsonDatas.size() > index) {
                        jsonDatas.remove(index);
                        jsonDatas.add(index, update);
                    }
                    productList.getProducts().remove(index);
                    productList.getProducts().add(index, JsonHelper.getInstance().fromJsonElement(update, ProductListItem.ProductItem.class));
                    break;
                }
            } catch (Throwable e) {
            }
            index++;
        }
        return modified;
    }

    /**
     * Every background step of this class goes through runOnMain.
     */
    public final void dispatch(Runnable r) {
        runOnMain(r);
    }

    /**
     * TextUtils.equals treats two nulls as equal, and two empty strings match like any other pair.
     */
    public final boolean isActive(String key, String type) {
        return TextUtils.equals(activeId, key) && TextUtils.equals(activeType, type);
    }

    /**
     * One cache per type string, filled by getInstance and emptied by destroy.
     */
    public static final Map<String, GiftProductCache> instances = new ConcurrentHashMap<String, GiftProductCache>();

    /**
     * Empty means no key is active; set by setActive and cleared by resetIfActive.
     */
    public String activeId = "";
    public String activeType = "";

    public static String getActiveId(GiftProductCache cache) {
        return cache.activeId;
    }

    public static String getActiveType(GiftProductCache cache) {
        return cache.activeType;
    }

    /**
     * Lets the queue merge policies reach mergeJsonObjects through a given cache.
     */
    public static void mergeJsonInto(GiftProductCache cache, String key, String type, JsonElement lhs, JsonElement rhs) {
        cache.mergeJsonObjects(key, type, lhs, rhs);
    }

    /**
     * On the main looper's thread the runnable goes to TaskExecutor at Normal priority; on any
     * other thread it runs inline at once, so callers already off the main thread wait for it to
     * finish.
     */
    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.execute(TaskPriority.Normal, runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Any exception, including one from conversion, is logged and null is returned.
     */
    public static ProductListItem.ProductItem fetchStaticProduct(String productId) {
        try {
            JsonObject staticProductsJson = staticProducts == null ? null : staticProducts.get(productId);
            return JsonHelper.getInstance().fromJsonElement(staticProductsJson, ProductListItem.ProductItem.class);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("GIFT_DATA", "fetchStaticProductData fail " + productId, e);
        }
        return null;
    }

    /**
     * Handles a response whose "data" object holds products, iVersion, increment and cdnPrefix,
     * run through runOnMain. Nothing is stored when products is missing, null, not an array or
     * empty.
     */
    public static void applyServerPayload(final String payload) {
        GiftProductCache.runOnMain(new Runnable() {

            @Override
            public void run() {
                JsonObject productFastBuy = new JsonParser().parse(payload)
                        .getAsJsonObject().get("data").getAsJsonObject();
                PrefsEditor editor = PrefsEditor.open("SP_LIST_ALL_PARAMS");
                JsonElement productList = productFastBuy.get("products");
                if (productList == null || productList.isJsonNull() || !productList.isJsonArray() || productList.getAsJsonArray().isEmpty()) {
                    return;
                }
                JsonArray products = null;
                boolean isIncrement = false;
                long version = 0l;
                for (Map.Entry<String, JsonElement> entry : productFastBuy.entrySet()) {
                    String key = entry.getKey();
                    if (TextUtils.equals("products", key)) {
                        products = entry.getValue().getAsJsonArray();
                    } else if (TextUtils.equals(key, "iVersion")) {
                        version = entry.getValue().getAsLong();
                    } else if (TextUtils.equals(key, "increment")) {
                        // isIncrement holds the negation of the payload's flag. Example:
                        // "increment": false gives true, so applyProductArray calls replaceAll;
                        // true or absent leads to saveProducts.
                        isIncrement = !entry.getValue().getAsBoolean();
                    } else if (TextUtils.equals(key, "cdnPrefix")) {
                        // Committed on its own, even if storing the products fails later.
                        editor.putString("cdnPrefix", entry.getValue().getAsString()).commit();
                    }
                }
                if (applyProductArray(products, isIncrement)) {
                    // The version is stored only after the products were saved.
                    editor.putLong("iVersion", version).commit();
                }
            }
        });
    }

    /**
     * increment true calls replaceAll, false calls saveProducts. On success the shared static map
     * is rebuilt from the store and every registered cache refreshes its active key; on an
     * exception every cache gets code 1 and false is returned.
     */
    public static boolean applyProductArray(JsonArray array, boolean increment) {
        boolean success;
        try {
            success = increment ? PurchaseStore.getInstance().replaceAll(array) : PurchaseStore.getInstance().saveProducts(array);
            if (success) {
                synchronized (GiftProductCache.class) {
                    // Filled as a new map and then swapped in, so a rebuild or lookup still reading
                    // the old map on another thread sees it whole and unchanged.
                    Map<String, JsonObject> products = new HashMap<String, JsonObject>();
                    for (JsonObject product : PurchaseStore.getInstance().loadProducts().values()) {
                        products.put(product.get("productId").getAsString(), product);
                    }
                    staticProducts = products;
                }
                Map<String, GiftProductCache> cacheMaps = GiftProductCache.instances;
                for (GiftProductCache entry : cacheMaps.values()) {
                    entry.notifyRefresh(entry.activeId, entry.activeType, false);
                }
            }
        } catch (Exception e) {
            success = false;
            Map<String, GiftProductCache> cacheMaps = GiftProductCache.instances;
            for (GiftProductCache entry : cacheMaps.values()) {
                entry.onError(entry.activeId, entry.activeType, 1, e.getMessage());
            }
        }
        return success;
    }

    /**
     * The cache registered under type "ChatRoom".
     */
    public static GiftProductCache getDefault() {
        return getInstance("ChatRoom");
    }

    /**
     * A lock-free read first, then a second read under the class lock, so two threads asking for a
     * new type get the same instance.
     */
    public static GiftProductCache getInstance(String type) {
        GiftProductCache cache = instances.get(type);
        if (cache == null) {
            synchronized (GiftProductCache.class) {
                cache = instances.get(type);
                if (cache == null) {
                    cache = new GiftProductCache();
                    instances.put(type, cache);
                }
            }
        }
        return cache;
    }

    /**
     * Reads the iVersion that applyServerPayload writes, 0 when unset.
     */
    public static long getStoredVersion() {
        return PrefsEditor.open("SP_LIST_ALL_PARAMS").getLong("iVersion", 0L);
    }

    /**
     * Commits 0, the same value getStoredVersion returns when unset.
     */
    public static void clearStoredVersion() {
        PrefsEditor.open("SP_LIST_ALL_PARAMS")
                .putLong("iVersion", 0L)
                .commit();
    }

    /**
     * Queue for partial updates: when two entries share a key, the later-timed payload is kept and
     * the other fills its missing fields. Drained in full by applyQueuedUpdates.
     */
    public final PendingUpdateQueue mergeQueue = new PendingUpdateQueue(new PendingUpdateQueue.MergePolicy() {
        @Override
        public boolean isSameKey(PendingUpdateQueue.QueuedUpdate prev, PendingUpdateQueue.QueuedUpdate cur) {
            return TextUtils.equals(prev.key, cur.key);
        }

        @Override
        public PendingUpdateQueue.QueuedUpdate merge(PendingUpdateQueue.QueuedUpdate prev, PendingUpdateQueue.QueuedUpdate cur) {
            //以時間較新的為主，較舊的補上缺少的欄位
            PendingUpdateQueue.QueuedUpdate left = prev.time < cur.time ? cur : prev;
            // On equal times the entry already queued is the base.
            PendingUpdateQueue.QueuedUpdate right = prev.time < cur.time ? prev : cur;
            // Passing the cache's own active pair lets the active check inside mergeJsonObjects
            // pass.
            GiftProductCache.mergeJsonInto(GiftProductCache.this, GiftProductCache.getActiveId(GiftProductCache.this), GiftProductCache.getActiveType(GiftProductCache.this),
                    left.payload, right.payload);
            return left;
        }
    });

    /**
     * Queue for full products from onProductUpdate: entries with the same key collapse to the
     * later-timed one, the one already queued on a tie. Example: p1@100 then p1@90 keeps p1@100.
     */
    public final PendingUpdateQueue latestQueue = new PendingUpdateQueue(new PendingUpdateQueue.MergePolicy() {

        @Override
        public boolean isSameKey(PendingUpdateQueue.QueuedUpdate prev, PendingUpdateQueue.QueuedUpdate cur) {
            return TextUtils.equals(prev.key, cur.key);
        }

        @Override
        public PendingUpdateQueue.QueuedUpdate merge(PendingUpdateQueue.QueuedUpdate prev, PendingUpdateQueue.QueuedUpdate cur) {
            if (prev.time >= cur.time) {
                return prev;
            } else {
                return cur;
            }
        }
    });

}
