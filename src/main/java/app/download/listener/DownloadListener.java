package app.download.listener;

import downloader.DownloadTask;
import downloadmodel.DownloadStatus;
import downloadmodel.TaskInfo;
import downloadresult.DownloadResult;

/**
 * Callbacks for a DownloadTask's lifecycle. onLogMessage and onFailure take no task argument.
 */
public interface DownloadListener {
    void onTaskStart(DownloadTask task, String tag, TaskInfo info);

    void onTaskPrepared(DownloadTask task, String tag);

    void onTaskStatusChanged(DownloadTask task, DownloadStatus status);

    void onTaskProgress(DownloadTask task, String tag, int progress);

    void onTaskFailed(DownloadTask task, String tag, Exception e);

    void onTaskError(DownloadTask task, String tag, Exception e);

    void onTaskSuccess(DownloadTask task, String tag, DownloadResult result);

    void onLogMessage(String message);

    void onFailure(String message, Exception e);
}
