// Part of the app's core library (com.welvavik.core.download), which no registry serves; written
// from its callers. The app plugs its own HTTP client in through HttpDownLoader.
package com.welvavik.core.download;

/** Progress and failure of one download. */
public interface DownloadListener {
    /** completed and total bytes, progress from 0 to 1, speed in bytes per second. */
    void onProgress(long completed, long total, float progress, long speed);

    void onFailed(int code, String message);
}
