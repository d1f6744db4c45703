/*
 * Debounces clicks per view ID, checking only IDs registered with track. isRepeat reports whether
 * the previous recorded click was under 1000 ms ago, and every check records the current time, so
 * a steady stream of fast clicks keeps counting as repeats. track sets an ID's time to 0, so its
 * next click is never a repeat, and reset untracks every ID.
 */
package com.live.honey.view;

import android.util.SparseArray;

public class RepeatClickGuard {
    public final SparseArray<Long> lastClickTimes = new SparseArray<>();

    public RepeatClickGuard track(int... viewIDs) {
        if (viewIDs == null || viewIDs.length == 0) return this;
        for (int viewID : viewIDs) {
            lastClickTimes.put(viewID, 0L);
        }
        return this;
    }

    public RepeatClickGuard reset() {
        lastClickTimes.clear();
        return this;
    }

    /**
     * 某个 view 的点击事件是否重复
     *
     * @return true if 这次点击 和 上次的点击 时间间隔 小于 1000ms, otherwise false.
     */
    public boolean isRepeat(int viewID) {
        // -1 marks an untracked ID, which is never a repeat and gets no time recorded.
        long lastClickTime = lastClickTimes.get(viewID, -1L);
        if (-1L == lastClickTime) return false;

        long currentTimeMillis = System.currentTimeMillis();
        boolean interval = currentTimeMillis - lastClickTime < 1000;
        lastClickTimes.put(viewID, currentTimeMillis);
        return interval;
    }
}
