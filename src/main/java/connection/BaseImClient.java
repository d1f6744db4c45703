/*
 * Base for an IM client that holds one connection, a message dispatcher and a connection manager,
 * and connects off the calling thread. scheduleConnect queues a ConnectAndLoginTask on the task
 * executor. The task connects and then calls onConnected, which resumes the dispatcher and tells
 * the manager the relogin succeeded. AuthException or SessionException goes to the manager
 * instead, and any other failure goes to the subclass's onConnectFailed. The connectScheduled flag
 * keeps at most one task queued and is cleared when the task ends, whatever the outcome.
 */
package connection;

import android.content.BroadcastReceiver;

import com.lanritia.im.liveim.impb.bean.BackupIms;
import com.lanritia.im.liveim.impb.packet.MessageSendDispatcher;

import auth.AuthException;
import session.SessionException;
import live.LiveState;
import log.Logger2;
import task.TaskExecutor;
import task.TaskPriority;

public abstract class BaseImClient {

    /**
     * Must be set before setAddress, closeConnection or scheduleConnect is called, because those
     * use it without a null check; isConnected and setReconnectEnabled check it themselves.
     */
    public BaseConnection connection;

    public MessageSendDispatcher protocol = null;
    public boolean manualStop = false;
    /**
     * True from the moment scheduleConnect queues a task until that task's finally block runs.
     */
    public boolean connectScheduled = false;

    public PbBaseConnectionManager manager = null;

    public BroadcastReceiver connectivityReceiver = null;

    public BackupIms backupIms;
    public BackupIms getBackupIms() {
        return backupIms;
    }
    public void setAddress(String host, int port) {
        final ConnectionConfig configure = connection.getConfig();
        configure.setHost(host);
        configure.setPort(port);
    }

    /**
     * Stops the dispatcher and resets the manager's retry state before the socket is torn down;
     * close(false) leaves the manager's network receiver registered.
     */
    public void closeConnection() {
        protocol.stop();
        manager.close(false);
        connection.disconnect();
        connection.clearListeners();
        connection.release();
    }

    public BaseImClient asSelf(){
        return this;
    }

    public boolean isConnected() {
        if (connection != null && connection.getConfig() != null) {
            return connection.getConfig().isConnected() ? true : false;
        }
        return false;
    }



    /**
     * Any exception from connect or onConnected lands in one catch, so a failure inside
     * onConnected is handled the same way as a failed connect.
     */
    public class ConnectAndLoginTask implements Runnable {

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            try {

                final ConnectionConfig config = connection.getConfig();
                Logger2.logConnection("IMConnectAndLoginTask#start connect in thread, configuration.host:" + config.getHost()
                        + ", " + config.getPort() + ", curTime: " + System.currentTimeMillis());

                connection.connect();
                onConnected();
                // Copies the config's host and port into LiveState fields after a successful
                // connect.
                LiveState.lastError = config.getHost();
                LiveState.reconnectCount = config.getPort();
            } catch (Exception e) {

                Logger2.logConnection("IMConnectAndLoginTask#connect failed: " + e);
                // Auth and session errors are not retried here: the manager disconnects with
                // reason 3, then the connection is closed and the dispatcher stopped.
                if (e instanceof AuthException || e instanceof SessionException) {
                    manager.onAuthFailed(e.getMessage());
                    connection.close();
                    protocol.stop();

                } else {
                    onConnectFailed(true);
                }

            } finally {
                // Cleared in finally so a later scheduleConnect can queue again after success or
                // failure; the attempt's elapsed milliseconds go into LiveState.lastHeartbeatTime.
                connectScheduled = false;
                LiveState.lastHeartbeatTime = System.currentTimeMillis() - startTime;
            }

        }
    }

    public void onConnected() {
        protocol.resume();
        manager.onReloginSuccess();
        LiveState.online = true;
        LiveState.running = true;
    }

    public void resetProtocol() {
        protocol.stop();
    }



    public abstract void onConnectFailed(boolean retry);

    /**
     * The flag is set before the task is queued, so a second call made before the task finishes
     * returns early.
     */
    public void scheduleConnect() {
        if (connection.isConnecting()) return;
        if (connectScheduled) return;
        connectScheduled = true;
        TaskExecutor.execute(TaskPriority.High, new ConnectAndLoginTask());
    }

    public void setReconnectEnabled(boolean enable){
       if(connection !=null && connection.getConfig() !=null){
           connection.getConfig().setReconnectEnabled(enable);
       }
    }
}
