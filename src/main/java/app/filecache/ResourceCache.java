/*
 * Contract for a resource store addressed by effect id, file name and URL: it can resolve a local
 * file, report readiness, derive a key and start a prioritized download that reports to a callback
 * id.
 */
package app.filecache;

import java.io.File;

import task.DownloadPriority;

public interface ResourceCache {
    File getFile(String effectId, String fileName, String url);

    /**
     * 开始下载任务
     */
    void download(String effectId, String fileName, String url, String source, DownloadPriority priority,
                  int callbackId);

    /**
     * 是否已经下载到本地
     */
    boolean isReady(String effectId, String fileName, String url);

    String getKey(String type, String resourceId, String resourceUrl);
}
