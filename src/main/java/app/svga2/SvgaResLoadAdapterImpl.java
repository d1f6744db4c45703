/*
 * Supplies SVGA resource files to the player from a disk cache keyed by a hash of the URL. The
 * player first registers a callback and receives an id, then asks for a URL with that id. A
 * LoadTask on the task executor returns the cached file if it exists or downloads into it, and the
 * result is routed back through the callback map by id. Callbacks are held weakly in a map that is
 * locked on itself, so a collected or removed callback simply gets no notification.
 */
package app.svga2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.SparseArrayCompat;

import com.tortaria.svgaplayer.adapter.SVGAResLoadAdapter;
import com.tortaria.svgaplayer.adaptercallback.SVGAResLoadCallBack;
import com.live.honey.util.AppDirs;
import com.live.honey.util.glide.SvgaLoaderReporter;

import app.http.client.FileDownloadCallback;
import app.log.LoganLogger;
import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;
import device.util.FileHasher;
import http2.GetRequest;
import task.TaskExecutor;
import task.TaskPriority;

import java.io.File;
import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class SvgaResLoadAdapterImpl implements SVGAResLoadAdapter {

    /**
     * Read once, when the class loads, from the app's cache directory.
     */
    public final static String ROOT_DIR = AppDirs.cacheDirPath();

    /**
     * Filled lazily by ensureCacheDir; every cached file lives directly in this directory.
     */
    public File cacheDir;

    /**
     * Keyed by the callback's hashCode. Weak values keep the map from holding the player's
     * callbacks alive, and every access locks on this map.
     */
    public SparseArrayCompat<WeakReference<SVGAResLoadCallBack>> callbacks;

    public SvgaResLoadAdapterImpl() {
        callbacks = new SparseArrayCompat<>();
        ensureCacheDir();
    }

    @Override
    public int addSvgaResLoadCallback(SVGAResLoadCallBack callback) {
        if (callback != null) {
            // The hash is the id handed back, so a second callback with the same hash replaces the
            // first in that slot; a null callback gets -1 and is not stored.
            int key = callback.hashCode();
            synchronized (callbacks) {
                callbacks.put(key, new WeakReference<>(callback));
            }
            return key;
        }
        return -1;
    }

    public final void ensureCacheDir() {
        if (cacheDir == null) {
            // Adds exactly one slash before "sampleapp" whether or not the root ends with one, so
            // "/x/cache" and "/x/cache/" both give "/x/cache/sampleapp", with "svgares" beneath
            // it.
            String path = !ROOT_DIR.endsWith("/") ? ROOT_DIR + "/sampleapp" : ROOT_DIR + "sampleapp";
            cacheDir = new File(path, "svgares");
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public final File cacheFileFor(String url) {
        // The same URL always maps to the same file name, so a later request for that URL finds
        // the file the first download wrote; a hash "ab12" gives "svgares/ab12.svga".
        String hash = FileHasher.hash(url);
        return new File(cacheDir, hash + ".svga");
    }

    public final void notifyLoadFail(int code, String url) {
        // The error is logged to the SVGA tracker even when no callback is left to notify.
        TrackerRegistry.INSTANCE.getTracker(LogModule.SVGA).tag("SVGAResLoadAdapterImpl")
                .log(LogLevel.ERROR, "svga res load fail");
        WeakReference<SVGAResLoadCallBack> weakReference;
        // Only the lookup is done under the lock; the callback itself runs outside it, on
        // whichever thread reports the result.
        synchronized (callbacks) {
            weakReference = callbacks.get(code);
        }
        SVGAResLoadCallBack callBack = null;
        if (weakReference != null) {
            callBack = weakReference.get();
        }
        if (callBack != null) {
            LoganLogger.INSTANCE.debug("SVGAResLoadAdapterImpl", "notify svga res load failed: callbackId=" + code + ", url=" + url);
            // This runs on the worker or download thread, not necessarily the main thread.
            callBack.onResLoadFail();
        }
    }

    public final void notifyLoadSuccess(int code, String url, String path) {
        // The success is logged to the SVGA tracker even when no callback is left to notify.
        TrackerRegistry.INSTANCE.getTracker(LogModule.SVGA).tag("SVGAResLoadAdapterImpl")
                .log(LogLevel.INFO, "svga res load success");
        WeakReference<SVGAResLoadCallBack> weakReference;
        synchronized (callbacks) {
            weakReference = callbacks.get(code);
        }
        SVGAResLoadCallBack callBack = null;
        if (weakReference != null) {
            callBack = weakReference.get();
        }
        if (callBack != null) {
            LoganLogger.INSTANCE.info("SVGAResLoadAdapterImpl", "notify svga res load success: callbackId=" + code + ", url=" + url + ", path=" + path);
            // path is the cached file's path, either from a cache hit or from the finished
            // download.
            callBack.onResLoadSuccess(path);
        }
    }

    @Override
    public void loadSVGARes(boolean highPriority, @NotNull String url, int callbackId) {
        // The task captures the id, not the callback, so a callback removed before the result
        // arrives is silently skipped.
        LoadTask loadTask = new LoadTask(this, callbackId, url);
        TaskExecutor.execute(highPriority ? TaskPriority.High : TaskPriority.Low, loadTask);
    }

    @Override
    public void removeSvgaResLoadCallback(int callbackId) {
        synchronized (callbacks) {
            // Ids of zero or below, including the -1 given for a null callback, are ignored.
            if (callbackId > 0) {
                callbacks.remove(callbackId);
            }
            LoganLogger.INSTANCE.debug("SVGAResLoadAdapterImpl", "Note: remove svga res load callback [" + callbackId + "], remain size = " + callbacks.size());
        }
    }

    /**
     * Static nested task that holds the adapter explicitly and resolves one URL to a cached file.
     */
    static class LoadTask implements Runnable {

        private final SvgaResLoadAdapterImpl adapter;
        private final int callbackId;
        private final String url;

        LoadTask(SvgaResLoadAdapterImpl resLoadAdapter, int callbackId, String url) {
            this.adapter = resLoadAdapter;
            this.callbackId = callbackId;
            this.url = url;
        }

        @Override
        public void run() {
            try {
                LoganLogger.INSTANCE.debug("SVGAResLoadAdapterImpl", "notify svga res load runnable: callbackId=" + callbackId + ", url=" + url + ", runnable=" + this);
                Uri uri = Uri.parse(url);
                // Only URLs whose path ends in ".svga" are handled; a query string does not matter
                // because getPath excludes it. Any other URL ends the task with no success or
                // failure call.
                if (!TextUtils.isEmpty(uri.getPath()) && uri.getPath().endsWith(".svga")) {
                    final File cacheFile = getCacheFile(adapter, url);
                    if (cacheFile == null) {
                        return;
                    }
                    // Existence of the file alone counts as a hit, and no request is made.
                    if (cacheFile.exists()) {
                        notifyLoadSuccessStatic(adapter, callbackId, url, cacheFile.getPath());
                    } else {
                        GetRequest getRequest = new GetRequest(url);
                        // The download writes into the cache file and reports later through
                        // DownloadCallback, after run has returned.
                        getRequest.downLoad(new DownloadCallback(this, cacheFile));
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing, hashing or starting the download reports failure to
                // the callback and records a failed load.
                notifyLoadFailStatic(adapter, callbackId, url);
                SvgaLoaderReporter.svgaLoadEvent(false);
                SvgaLoaderReporter.exception("[svga] SVGAResLoadAdapterImpl onCatch, url=" + url, e);
            }
        }

        /**
         * Inner callback that reports the download result under the owning task's id and URL.
         */
        private class DownloadCallback extends FileDownloadCallback {

            private final LoadTask loadTask;

            DownloadCallback(LoadTask loadTask, File file) {
                super(file);
                this.loadTask = loadTask;
            }

            @Override
            public void onProgress(long progress, long max, float speed, long costTimeMs) {

            }

            @Override
            public void onError(int errorCode, String msg, Throwable exception) {
                // Reports the same way as the exception path in run, with the error code and
                // message added to the report.
                notifyLoadFailStatic(loadTask.adapter, loadTask.callbackId, loadTask.url);
                SvgaLoaderReporter.svgaLoadEvent(false);
                SvgaLoaderReporter.exception("[svga] SVGAResLoadAdapterImpl onError [" + errorCode + " - " + msg + "], url=" + loadTask.url, exception);
            }

            @Override
            public void onSuccess(File file) {
                // No success event goes to SvgaLoaderReporter, either here or on a cache hit.
                notifyLoadSuccessStatic(loadTask.adapter, loadTask.callbackId, loadTask.url, file.getPath());
            }
        }
    }

    /**
     * Static helpers that forward to the adapter's instance methods; LoadTask and its callback
     * call through them.
     */
    public static File getCacheFile(SvgaResLoadAdapterImpl adapter, String url) {
        return adapter.cacheFileFor(url);
    }

    public static void notifyLoadFailStatic(SvgaResLoadAdapterImpl adapter, int callbackId, String url) {
        adapter.notifyLoadFail(callbackId, url);
    }

    public static void notifyLoadSuccessStatic(SvgaResLoadAdapterImpl adapter, int callbackId, String url, String path) {
        adapter.notifyLoadSuccess(callbackId, url, path);
    }

}
