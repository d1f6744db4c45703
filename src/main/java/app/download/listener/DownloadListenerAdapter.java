/*
 * Abstract base that gives empty bodies to six of the listener's task callbacks, so a subclass
 * overrides only the events it handles.
 */
package app.download.listener;

import socketinfo.ConnectionInfo;
import socket.PulseData;
import socket.SendRequest;
import socketdata.ResponseData;

/**
 * onTaskError, onLogMessage and onFailure get no body here, so every concrete subclass must still
 * implement those three.
 */
public abstract class DownloadListenerAdapter implements DownloadListener {

    @Override
    public void onTaskStart(ConnectionInfo connectionInfo, String action, SendRequest request) {

    }

    @Override
    public void onTaskPrepared(ConnectionInfo connectionInfo, String action) {

    }

    @Override
    public void onTaskStatusChanged(ConnectionInfo connectionInfo, PulseData pulseData) {

    }

    @Override
    public void onTaskProgress(ConnectionInfo connectionInfo, String action, int progress) {

    }

    @Override
    public void onTaskFailed(ConnectionInfo connectionInfo, String action, Exception e) {

    }

    @Override
    public void onTaskSuccess(ConnectionInfo connectionInfo, String action, ResponseData response) {

    }
}
