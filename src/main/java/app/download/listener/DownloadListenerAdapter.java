package app.download.listener;

import socketinfo.ConnectionInfo;
import socket.PulseData;
import socket.SendRequest;
import socketdata.ResponseData;

/**
 * Empty defaults so subclasses override only what they need. onTaskError, onLogMessage and
 * onFailure have no default here, so every concrete subclass must implement them.
 */
public abstract class DownloadListenerAdapter implements DownloadListener {

    @Override
    public void onTaskStart(ConnectionInfo task, String tag, SendRequest info) {

    }

    @Override
    public void onTaskPrepared(ConnectionInfo task, String tag) {

    }

    @Override
    public void onTaskStatusChanged(ConnectionInfo task, PulseData status) {

    }

    @Override
    public void onTaskProgress(ConnectionInfo task, String tag, int progress) {

    }

    @Override
    public void onTaskFailed(ConnectionInfo task, String tag, Exception e) {

    }

    @Override
    public void onTaskSuccess(ConnectionInfo task, String tag, ResponseData result) {

    }
}
