package app.download.listener;

import downloader.DownloadTask;
import downloadmodel.DownloadStatus;
import downloadmodel.TaskInfo;
import downloadresult.DownloadResult;

/**
 * Empty defaults so subclasses override only what they need. onTaskError, onLogMessage and
 * onFailure have no default here, so every concrete subclass must implement them.
 */
public abstract class DownloadListenerAdapter implements DownloadListener {

    @Override
    public void onTaskStart(DownloadTask task, String tag, TaskInfo info) {

    }

    @Override
    public void onTaskPrepared(DownloadTask task, String tag) {

    }

    @Override
    public void onTaskStatusChanged(DownloadTask task, DownloadStatus status) {

    }

    @Override
    public void onTaskProgress(DownloadTask task, String tag, int progress) {

    }

    @Override
    public void onTaskFailed(DownloadTask task, String tag, Exception e) {

    }

    @Override
    public void onTaskSuccess(DownloadTask task, String tag, DownloadResult result) {

    }
}
