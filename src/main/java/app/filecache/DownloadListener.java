/*
 * Callbacks for one download's result and its progress, each tagged with a callback id.
 */
package app.filecache;

import java.io.File;

public interface DownloadListener {

    void onSuccess(int callbackId, File file);

    void onFailed(int callbackId, String errMsg);

    void inProgress(int callbackId, float progress);
    
}
