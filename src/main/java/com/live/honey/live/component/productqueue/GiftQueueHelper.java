package com.live.honey.live.component.productqueue;

import android.text.TextUtils;

import com.live.honey.live.bean.GiftInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * One queue of gift trays waiting to be shown, ordered by weight from high to low and, at equal
 * weight, by the order they joined. A tray is keyed by its combo key, so the steps of one combo
 * land in one tray. The queue holds at most maxSize trays and remembers the unique keys of the
 * last maxUniqueKeys gifts it took, so a gift that arrives twice (the sender's own echo and the
 * room push) is shown once.
 */
public class GiftQueueHelper {
    private final int maxSize;
    private final int maxUniqueKeys;
    private final List<GiftInfoBean> queue = new ArrayList<>();
    private final HashMap<String, GiftInfoBean> trays = new HashMap<>();
    private final LinkedHashSet<String> uniqueKeys = new LinkedHashSet<>();
    private long joinOrder;

    public GiftQueueHelper(int maxSize, int maxUniqueKeys) {
        this.maxSize = maxSize;
        this.maxUniqueKeys = maxUniqueKeys;
    }

    /**
     * The key of the tray a gift belongs to: its combo key, else its sender and product.
     */
    public String getKey(GiftInfoBean data) {
        if (!TextUtils.isEmpty(data.comboKey)) {
            return data.comboKey;
        }
        return data.userId + "_" + data.productId;
    }

    /**
     * The key for a new tray of this gift; it also gives the gift its place among equal weights.
     */
    public synchronized String createKey(GiftInfoBean data) {
        data.joinQueueOrder = ++joinOrder;
        return getKey(data);
    }

    /**
     * Adds a new tray; false when the queue is full or the tray's key is already queued.
     */
    public synchronized boolean push(GiftInfoBean data) {
        if (queue.size() >= maxSize || data.key == null || trays.containsKey(data.key)) {
            return false;
        }
        if (data.joinQueueOrder == 0) {
            data.joinQueueOrder = ++joinOrder;
        }
        int index = 0;
        while (index < queue.size() && comesBefore(queue.get(index), data)) {
            index++;
        }
        queue.add(index, data);
        trays.put(data.key, data);
        rememberUniqueKey(data.uniqueKey);
        return true;
    }

    private static boolean comesBefore(GiftInfoBean queued, GiftInfoBean data) {
        if (queued.weight != data.weight) {
            return queued.weight > data.weight;
        }
        return queued.joinQueueOrder <= data.joinQueueOrder;
    }

    private void rememberUniqueKey(String uniqueKey) {
        if (TextUtils.isEmpty(uniqueKey)) {
            return;
        }
        uniqueKeys.remove(uniqueKey);
        uniqueKeys.add(uniqueKey);
        Iterator<String> it = uniqueKeys.iterator();
        while (uniqueKeys.size() > maxUniqueKeys && it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    /**
     * Whether a gift with this gift's unique key was taken already.
     */
    public synchronized boolean isContainsUniqueKey(GiftInfoBean data) {
        return !TextUtils.isEmpty(data.uniqueKey) && uniqueKeys.contains(data.uniqueKey);
    }

    public synchronized GiftInfoBean get(String key) {
        return key == null ? null : trays.get(key);
    }

    /**
     * The tray at index in queue order.
     */
    public synchronized GiftInfoBean get(int index) {
        return queue.get(index);
    }

    public synchronized boolean containsKey(String key) {
        return key != null && trays.containsKey(key);
    }

    public synchronized int size() {
        return queue.size();
    }

    /**
     * Takes the tray with this key out; null when there is none.
     */
    public synchronized GiftInfoBean remove(String key) {
        GiftInfoBean data = key == null ? null : trays.remove(key);
        if (data != null) {
            queue.remove(data);
        }
        return data;
    }

    /**
     * Takes out every tray of the effect with this unique id.
     */
    public synchronized void removeByUniqueId(String uniqueId) {
        if (TextUtils.isEmpty(uniqueId)) {
            return;
        }
        Iterator<GiftInfoBean> it = queue.iterator();
        while (it.hasNext()) {
            GiftInfoBean data = it.next();
            if (TextUtils.equals(uniqueId, data.uniqueId)) {
                it.remove();
                trays.remove(data.key);
            }
        }
    }

    /**
     * The first count trays in queue order whose tray ids are not in others.
     */
    public synchronized List<GiftInfoBean> calcTopGifts(Set<String> others, int count) {
        List<GiftInfoBean> result = new ArrayList<>();
        for (GiftInfoBean data : queue) {
            if (result.size() >= count) {
                break;
            }
            if (others == null || !others.contains(data.giftTrayId)) {
                result.add(data);
            }
        }
        return result;
    }

    public synchronized void clear() {
        queue.clear();
        trays.clear();
    }
}
