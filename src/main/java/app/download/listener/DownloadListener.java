package app.download.listener;

import socketinfo.ConnectionInfo;
import socket.PulseData;
import socket.SendRequest;
import socketdata.ResponseData;

/**
 * Callbacks for a DownloadTask's lifecycle. onLogMessage and onFailure take no task argument.
 */
public interface DownloadListener {
    void onTaskStart(ConnectionInfo task, String tag, SendRequest info);

    void onTaskPrepared(ConnectionInfo task, String tag);

    void onTaskStatusChanged(ConnectionInfo task, PulseData status);

    void onTaskProgress(ConnectionInfo task, String tag, int progress);

    void onTaskFailed(ConnectionInfo task, String tag, Exception e);

    void onTaskError(ConnectionInfo task, String tag, Exception e);

    void onTaskSuccess(ConnectionInfo task, String tag, ResponseData result);

    void onLogMessage(String message);

    void onFailure(String message, Exception e);
}
