/*
 * Callback contract for one download task, reporting its start with the outgoing request,
 * preparation, status pulses, integer progress, failure, error and success with the response, plus
 * a log message and a failure that carries no connection.
 */
package app.download.listener;

import socketinfo.ConnectionInfo;
import socket.PulseData;
import socket.SendRequest;
import socketdata.ResponseData;

public interface DownloadListener {
    void onTaskStart(ConnectionInfo connectionInfo, String action, SendRequest request);

    void onTaskPrepared(ConnectionInfo connectionInfo, String action);

    void onTaskStatusChanged(ConnectionInfo connectionInfo, PulseData pulseData);

    void onTaskProgress(ConnectionInfo connectionInfo, String action, int progress);

    void onTaskFailed(ConnectionInfo connectionInfo, String action, Exception e);

    void onTaskError(ConnectionInfo connectionInfo, String action, Exception e);

    void onTaskSuccess(ConnectionInfo connectionInfo, String action, ResponseData response);

    void onLogMessage(String action);

    void onFailure(String action, Exception e);
}
