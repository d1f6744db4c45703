/*
 * Holds pending product updates in time order and collapses updates that share a key, using a
 * MergePolicy supplied by the owner. enqueue merges or appends and then sorts; drainFrom hands
 * back the entries at or after a time and empties the queue; both lock on the entries list.
 */
package app.dratalin;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PendingUpdateQueue {

    public PendingUpdateQueue(MergePolicy mergePolicy) {
        this.policy = mergePolicy;
    }

    //待合併的緩存
    public List<QueuedUpdate> entries = new LinkedList<>();

    public MergePolicy policy;

    public interface MergePolicy {
        /**
         * 兩個緩存是否要合併
         */
        boolean isSameKey(QueuedUpdate prev, QueuedUpdate cur);

        /**
         * 合併方式
         */
        QueuedUpdate merge(QueuedUpdate prev, QueuedUpdate cur);
    }

    /**
     * One pending update; the owner uses the product id as key.
     */
    public static class QueuedUpdate {

        public QueuedUpdate(String key, JsonObject payload, long time) {
            this.key = key;
            this.payload = payload;
            this.time = time;
        }

        public String key;

        // 要合併的商品數據
        public JsonObject payload;

        // 加入隊列的時間，隊列按此排序，取出時按此過濾
        public long time;

    }

    /**
     * check merge 流程
     *
     * @param update 要添加的緩存
     */
    public void enqueue(QueuedUpdate update) {
        synchronized (entries) {
            //要合併的拿舊的
            int foundIndex = -1;
            for (int i = 0; i < entries.size(); i++) {
                QueuedUpdate prev = entries.get(i);
                // Only the first matching entry is merged.
                if (policy.isSameKey(prev, update)) {
                    foundIndex = i;
                    break;
                }
            }
            if (foundIndex >= 0) {
                //存在舊的 移除舊的 換成合併結果
                QueuedUpdate pendingUpdate = entries.remove(foundIndex);
                QueuedUpdate toMerge = policy.merge(pendingUpdate, update);
                entries.add(foundIndex, toMerge);
            } else {
                entries.add(entries.size(), update);
            }
            //按時間升序排序
            Collections.sort(entries, new Comparator<QueuedUpdate>() {
                @Override
                public int compare(QueuedUpdate lhs, QueuedUpdate rhs) {
                    if (lhs.time > rhs.time) {
                        return 1;
                    } else if (lhs.time == rhs.time) {
                        return 0;
                    }
                    return -1;
                }
            });
        }
    }

    /**
     * Returns the entries at or after the cutoff in time order and empties the queue, dropping
     * older ones. Example: times 900, 1000, 1200 with cutoff 1000 return 1000 and 1200.
     */
    public List<QueuedUpdate> drainFrom(long time) {
        List<QueuedUpdate> updates = new LinkedList<>();
        synchronized (entries) {
            for (QueuedUpdate entry : entries) {
                if (entry.time >= time) {
                    updates.add(entry);
                }
            }
            entries.clear();
        }
        return updates;
    }

    public void clear() {
        synchronized (entries) {
            entries.clear();
        }
    }

}
