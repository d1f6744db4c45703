/*
 * Keeps the latest socket state code and fans each change out to the registered IM state
 * listeners, which receive only the code, not the action.
 */
package app.im3;

import androidx.collection.ArraySet;

import app.log.LoganLogger;

import imstate.ImStateListener;

import java.util.Collections;
import java.util.Set;

import socket.SocketStateListener;

public class StateDispatcher implements SocketStateListener {

    /**
     * Holds -1 until the first state change arrives.
     */
    public int state = -1;

    public Set<ImStateListener> listeners = Collections.synchronizedSet(new ArraySet<>(8));

    @Override
    public void onStateChange(int state, String action) {
        LoganLogger.INSTANCE.warn("IM_CLOUD", "onStateChange: " + state + ", " + action);
        this.state = state;
        Set<ImStateListener> set = this.listeners;
        if (set != null && !set.isEmpty()) {
            ImStateListener[] snapshot;
            // The synchronized set has to be locked while it is copied. Listeners then run on the
            // copy outside the lock, so they can add or remove listeners during the callback.
            synchronized (set) {
                snapshot = set.toArray(new ImStateListener[0]);
            }
            for (ImStateListener listener : snapshot) {
                listener.onStateChange(state);
            }
        }
    }

    public void addListener(ImStateListener listener) {
        this.listeners.add(listener);
    }

    public int getState() {
        return this.state;
    }

    public void removeListener(ImStateListener listener) {
        Set<ImStateListener> set = this.listeners;
        if (set != null) {
            set.remove(listener);
        }
    }
}
