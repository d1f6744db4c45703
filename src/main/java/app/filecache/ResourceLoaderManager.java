/*
 * Deduplicates remote resource downloads by URL. enqueue either attaches a listener to an existing
 * DownloadTask or submits a background job, which may also cancel a lower-priority one. The job
 * checks the FileCache, downloads through Downloader and optionally extracts the file. It then
 * posts finishSuccess, finishDownload or finishFailed to the main thread, and these pass the
 * result to every listener of the URL's task, clear them and drop the URL from tasks. The separate
 * listeners map is a callbackId registry used only by the notify methods; the download job passes
 * callbackId along only as the first argument of each callback.
 */
package app.filecache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log.LoganLogger;
import app.product2.StartupTasks;
import com.welvavik.core.download.Downloader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import task.DownloadPriority;
import task.MainThread;
import task.PriorityTask;
import task.TaskExecutor;
import task.TaskPriority;

public class ResourceLoaderManager {

    /**
     * Plain HashMap. The downloader posts onProgress to the main thread, where the finish methods
     * also change it.
     */
    public final HashMap<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Keyed by the callbackId from addListener; because that id is the listener's hashCode, two
     * listeners with equal hash codes share a key and the later one replaces the earlier.
     */
    public final Map<Integer, DownloadListener> listeners = new ConcurrentHashMap<>();
    /**
     * volatile makes the reference written inside getInstance visible to threads that read it
     * without taking the lock.
     */
    public static volatile ResourceLoaderManager instance = null;

    /**
     * init() runs inside the lock before the new manager is published, so no caller gets an
     * instance before the downloader is set up; if init() throws, instance stays null and the next
     * call repeats both steps.
     */
    public static ResourceLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ResourceLoaderManager.class) {
                if (instance == null) {
                    ResourceLoaderManager manager = new ResourceLoaderManager();
                    init();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public static void init() {
        StartupTasks.getInstance().initDownloader();
    }


    public int addListener(DownloadListener listener) {
        if (listener == null) {
            return -1;
        }

        // Adding the same listener twice yields the same id and leaves a single entry.
        int callbackId = listener.hashCode();
        listeners.put(callbackId, listener);
        LoganLogger.INSTANCE.debug("ResourceLoaderManager", "addResourceLoadListener callbackId [" + callbackId + "], add size = " + listeners.size());
        return callbackId;
    }

    /**
     * Empties only the callbackId registry; listeners attached to DownloadTask entries are
     * untouched.
     */
    public void clearListeners() {
        listeners.clear();
    }

    public void log(DownloadPriority priority, String msg) {
        LoganLogger.INSTANCE.debug("ResourceLoaderManager", msg);
    }

    // 下载远程资源文件
    public void enqueue(String effectId, String fileName, String url, String source, DownloadPriority priority,
                        FileExtractor fileExtractor, FileCache fileCache, int callbackId, DownloadListener downloadListener) {
        // Example: a task for the URL exists with priority ordinal 2. A request with ordinal 2 or
        // lower only adds its listener to the running job; one with ordinal 3 cancels the old job,
        // starts a new one on the same DownloadTask and replaces its priority and future.
        DownloadTask downloadTask = null;
        boolean isOnTask = true;
        // 判断下载队列中是否存在，且新添加的优先级是否正常
        if (hasTask(url)) {
            downloadTask = tasks.get(url);
            DownloadPriority oldPriority = downloadTask.getPriority();
            // Comparison is by enum declaration order, so a larger ordinal counts as the higher
            // priority.
            if (priority.ordinal() <= oldPriority.ordinal()) {
                isOnTask = false;
                log(priority, "在下载队列中，并且添加的任务优先级低或相同，返回，下载队列中优先级 : " + downloadTask.getPriority() + " " + url);
            } else {
                // 新进来的任务优先级高，取消旧下载并重新下载
                log(priority, "在下载队列中，并且添加的任务优先级高，打断低优先级任务并准备重新开始下载, 下载队列中优先级 : " + downloadTask.getPriority() + " " + url);
                Future currentFuture = downloadTask.getFuture();
                // The same DownloadTask object is reused below with its list kept, so earlier
                // listeners get their callbacks from the new download.
                tasks.remove(url);
                // cancel(true) interrupts the old job; its run() checks the interrupt flag after
                // downloading and after extracting and, when it is set, returns without posting a
                // finish method, so the reused task is ended only by the new job.
                if (currentFuture != null) {
                    currentFuture.cancel(true);
                }
            }
        }
        if (downloadTask == null) {
            downloadTask = new DownloadTask();
        }
        if (downloadListener != null) {
            downloadTask.addListener(downloadListener);
        }

        // 判断当前请求任务是否不存在 或者 优先级是否高
        if (isOnTask) {
            // Reached only when no task existed for the URL or the new priority was higher.
            Future future = startDownload(effectId, fileName, url, source, priority, fileExtractor, fileCache, callbackId);
            downloadTask.setPriority(priority);
            downloadTask.setFuture(future);
            log(priority, "添加到下载队列 : " + url + " destFile ：" + source);
        }

        // The job finds its listeners only through tasks.get(url), so this entry links them to its
        // progress and result; when joining an existing job, the same object is simply put back.
        tasks.put(url, downloadTask);
    }

    public boolean hasTask(String url) {
        return tasks.containsKey(url);
    }

    /**
     * Dispatches to the one listener registered under callbackId through addListener; ids that
     * were never added or were already removed are ignored, and task listeners are not consulted.
     */
    public void notifyFailed(int callbackId, String errMsg) {
        DownloadListener downloadListener = listeners.get(callbackId);
        if (downloadListener != null) {
            LoganLogger.INSTANCE.debug("ResourceLoaderManager", "notifyOnFail: callbackId = " + callbackId + ", errMsg = " + errMsg);
            downloadListener.onFailed(callbackId, errMsg);
        }
    }

    public void notifyProgress(int callbackId, float progress) {
        DownloadListener downloadListener = listeners.get(callbackId);
        if (downloadListener != null) {
            downloadListener.inProgress(callbackId, progress);
        }
    }

    public void notifySuccess(int callbackId, File finalFile) {
        DownloadListener downloadListener = listeners.get(callbackId);
        if (downloadListener != null) {
            LoganLogger.INSTANCE.debug("ResourceLoaderManager", "notifyOnSuccess: callbackId = " + callbackId);
            downloadListener.onSuccess(callbackId, finalFile);
        }
    }

    public final void runOnMainThread(@NonNull Runnable runnable) {
        MainThread.post(runnable);
    }

    public void removeListener(int callbackId) {
        // The -1 that addListener returns for null is ignored.
        if (callbackId == -1) {
            return;
        }
        listeners.remove(callbackId);
        LoganLogger.INSTANCE.debug("ResourceLoaderManager", "removeResourceLoadListener callbackId [" + callbackId + "], remove size = " + listeners.size());
    }

    /**
     * Submits the job at TaskPriority.Priority with downloadPriority passed to its PriorityTask,
     * and returns the Future that enqueue stores so that a later higher-priority request can
     * cancel it.
     */
    public final Future startDownload(final String effectId, final String fileName, final String url, final String source, final DownloadPriority downloadPriority,
                                 final FileExtractor fileExtractor, final FileCache fileCache, int callbackId) {
        return TaskExecutor.submit(TaskPriority.Priority, new PriorityTask(downloadPriority) {

            @Override
            public void run() {
                log(downloadPriority, "开始下载 : " + url + " destFile ：" + source);
                // On a cache hit the job skips both the download and onDownloadStart, and reports
                // the cache's resolved file through finishSuccess.
                if (fileCache != null && fileCache.isCached(effectId, fileName, url)) {
                    runOnMainThread(() -> finishSuccess(downloadPriority, url, source, callbackId, fileCache, effectId, fileName));
                    return;
                }
                if (fileCache != null) {
                    fileCache.onDownloadStart(effectId, fileName, url);
                }
                // Filled by the downloader's onFailed and read later by the finish methods, which
                // send a default message instead when it stays empty.
                final StringBuffer errMsg = new StringBuffer();
                // The returned File is used directly, so the transfer runs on this job's thread; a
                // null or missing file counts as a failure.
                File finalFile = Downloader.INSTANCE.file(url, source, new com.welvavik.core.download.DownloadListener() {
                    @Override
                    public void onProgress(long completed, long total, float progress, long speed) {
                        // The task is looked up on every progress event, so listeners added by a
                        // later enqueue that joins this job also get progress; all of them receive
                        // this job's callbackId.
                        DownloadTask downloadTask = tasks.get(url);
                        if (downloadTask != null) {
                            ArrayList<DownloadListener> list = downloadTask.getListeners();
                            if (list != null) {
                                // Dispatch walks a copy so that a listener which adds or clears
                                // listeners during its callback does not disturb the loop.
                                ArrayList<DownloadListener> listClone = (ArrayList<DownloadListener>) list.clone();
                                for (int i = 0; i < listClone.size(); i++) {
                                    DownloadListener downloadListener = listClone.get(i);
                                    if (downloadListener != null) {
                                        downloadListener.inProgress(callbackId, progress);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Each failure is appended as code-message, e.g. 404 and "Not Found" give
                        // "404-Not Found"; several reports are joined with no separator.
                        errMsg.append(code).append("-").append(message);
                    }
                });
                if (finalFile == null || !finalFile.exists()) {
                    // An interrupt here means the job was cancelled through its Future; returning
                    // without a finish leaves tasks and listeners to whichever job replaced it.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    runOnMainThread( () -> finishFailed(errMsg, effectId, fileName, url, downloadPriority, source, callbackId));
                } else {
                    if (fileExtractor != null) {
                        // The extractor's result replaces the downloaded file; finishDownload
                        // checks it again, so a null or missing result is reported as a failure.
                        finalFile = fileExtractor.extract(effectId, fileName, url, finalFile);
                    }
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    // A copy is needed because finalFile is reassigned and the lambda can capture
                    // only an effectively final local.
                    File tempFile = finalFile;
                    runOnMainThread(() -> finishDownload(tempFile, downloadPriority, effectId, url, source, callbackId, errMsg, fileName));
                }
            }

            // Only reached from the cache-hit branch, where fileCache is non-null; each listener
            // gets the file from resolveFile, which is called once per listener.
            public final void finishSuccess(DownloadPriority priority, String url, String source, int callbackId, FileCache fileCache, String effectId, String fileName) {
                log(priority, "已下载 : " + url + " destFile ：" + source);
                DownloadTask downloadTask = tasks.get(url);
                if (downloadTask != null) {
                    ArrayList<DownloadListener> list = downloadTask.getListeners();
                    if (list != null) {
                        ArrayList<DownloadListener> listClone = (ArrayList<DownloadListener>) list.clone();
                        for (int i = 0; i < listClone.size(); i++) {
                            DownloadListener downloadListener = listClone.get(i);
                            if (downloadListener != null) {
                                File successFile = fileCache.resolveFile(effectId, fileName, url);
                                downloadListener.onSuccess(callbackId, successFile);
                            }
                        }
                    }
                    // Clearing the listeners and removing the URL lets the next enqueue for this
                    // URL start a fresh job; the URL is removed even when no task was found.
                    downloadTask.clearListeners();
                }
                tasks.remove(url);
            }

            public final void finishDownload(File finalFile, DownloadPriority downloadPriority, String effectId, String url, String source, int callbackId, StringBuffer errMsg, String fileName) {
                // This success path matches finishSuccess but hands listeners the downloaded or
                // extracted file itself.
                if (finalFile != null && finalFile.exists()) {
                    log(downloadPriority, "ResourceLoaderManager: 下载成功 : effectId = " + effectId + ", resourceUrl = " + url + " destFile ：" + source);
                    DownloadTask downloadTask = tasks.get(url);
                    if (downloadTask != null) {
                        ArrayList<DownloadListener> list = downloadTask.getListeners();
                        if (list != null) {
                                ArrayList<DownloadListener> listClone = (ArrayList<DownloadListener>) list.clone();
                                for (int i = 0; i < listClone.size(); i++) {
                                    DownloadListener downloadListener = listClone.get(i);
                                    if (downloadListener != null) {
                                        downloadListener.onSuccess(callbackId, finalFile);
                                    }
                                }
                            }
                        downloadTask.clearListeners();
                      }
                    tasks.remove(url);
                    return;
                }
                // The prefix goes only into the log and listeners get msg alone; e.g. effectId
                // "e1", fileName "a.zip", url U and an empty errMsg log
                // "e1-a.zip-U-finalFile.null" and send "finalFile.null". An empty effectId or
                // fileName is left out together with its dash.
                StringBuilder errorMsgPrefix = new StringBuilder();
                if (!TextUtils.isEmpty(effectId)) {
                    errorMsgPrefix.append(effectId).append("-");
                }
                if (!TextUtils.isEmpty(fileName)) {
                    errorMsgPrefix.append(fileName).append("-");
                }
                errorMsgPrefix.append(url);
                // This default applies when the download produced a file but the extractor's
                // result is null or missing; finishFailed uses file.null for a download that
                // produced no file.
                String msg = "finalFile.null";
                if (!TextUtils.isEmpty(errMsg.toString())) {
                    msg = errMsg.toString();
                }
                errorMsgPrefix.append("-").append(msg);
                log(downloadPriority, "ResourceLoaderManager: 下载失败 1 : effectId = " + effectId + ", resourceUrl = " + url + " destFile ：" + source + " " + errorMsgPrefix.toString());
                DownloadTask downloadTask = tasks.get(url);
                if (downloadTask != null) {
                    ArrayList<DownloadListener> list = downloadTask.getListeners();
                    if (list != null) {
                            ArrayList<DownloadListener> listClone = (ArrayList<DownloadListener>) list.clone();
                            for (int i = 0; i < listClone.size(); i++) {
                                DownloadListener downloadListener = listClone.get(i);
                                if (downloadListener != null) {
                                    downloadListener.onFailed(callbackId, msg);
                                }
                            }
                        }
                    downloadTask.clearListeners();
                }
                tasks.remove(url);
            }

            // Reached when the download returned no existing file and the job was not interrupted;
            // it builds the same log prefix as finishDownload and sends listeners the recorded
            // downloader error, e.g. "404-Not Found", or file.null when none was reported.
            public final void finishFailed(StringBuffer errMsg, String effectId, String fileName, String url, DownloadPriority priority, String source, int callbackId) {
                StringBuilder errorMsgPrefix = new StringBuilder();
                if (!TextUtils.isEmpty(effectId)) {
                    errorMsgPrefix.append(effectId).append("-");
                }
                if (!TextUtils.isEmpty(fileName)) {
                    errorMsgPrefix.append(fileName).append("-");
                }
                errorMsgPrefix.append(url);
                String msg = "file.null";
                if (!TextUtils.isEmpty(errMsg.toString())) {
                    msg = errMsg.toString();
                }
                errorMsgPrefix.append("-").append(msg);
                log(priority, "ResourceLoaderManager: 下载失败 2 : effectId = " + effectId + ", resourceUrl = " + url + " destFile ：" + source + " " + errorMsgPrefix.toString());
                DownloadTask downloadTask = tasks.get(url);
                if (downloadTask != null) {
                    ArrayList<DownloadListener> list = downloadTask.getListeners();
                    if (list != null) {
                            ArrayList<DownloadListener> listClone = (ArrayList<DownloadListener>) list.clone();
                            for (int i = 0; i < listClone.size(); i++) {
                                DownloadListener downloadListener = listClone.get(i);
                                if (downloadListener != null) {
                                    downloadListener.onFailed(callbackId, msg);
                                }
                            }
                        }
                    downloadTask.clearListeners();
                }
                tasks.remove(url);
            }
        });
    }
}
