/*
 * Holds the shared state of one URL's download in ResourceLoaderManager: the Future of the running
 * job, the priority it was started with, and the listeners waiting for its result. The listener
 * list is created on the first add and set back to null when cleared.
 */
package app.filecache;

import java.util.ArrayList;
import java.util.concurrent.Future;

import task.DownloadPriority;

public class DownloadTask {

    public Future future;
    public ArrayList<DownloadListener> listeners = null;
    public DownloadPriority priority;

    public void addListener(DownloadListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public Future getFuture() {
        return future;
    }

    public ArrayList<DownloadListener> getListeners() {
        return listeners;
    }

    public DownloadPriority getPriority() {
        return priority;
    }

    /**
     * Afterwards getListeners returns null, and a later addListener starts a new list.
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void setPriority(DownloadPriority priority) {
        this.priority = priority;
    }
}
