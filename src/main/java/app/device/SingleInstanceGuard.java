/*
 * Holds one shared guard that tries to bind a local server socket under a given name, so that
 * another process trying the same name fails to bind and is reported through the callback.
 */
package app.device;

import android.net.LocalServerSocket;

public class SingleInstanceGuard {

    public static volatile SingleInstanceGuard instance;
    public volatile LocalServerSocket serverSocket;  // 注意防重复初始化的线程安全问题
    public String socketName = "test";
    public String[] cloneAppPackages = {
            "com.bly.dkplat",
            "com.by.chaos",
            "com.lbe.parallel",
            "com.excelliance.dualaid",
            "com.lody.virtual",
            "com.qihoo.magic"
    };


    /**
     * Uses double-checked locking. The volatile field makes the instance built inside the lock
     * visible to threads that skip the lock.
     */
    public static SingleInstanceGuard getInstance() {
        if (instance == null) {
            synchronized (SingleInstanceGuard.class) {
                if (instance == null) {
                    instance = new SingleInstanceGuard();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when creating the socket throws, after onBindFailed is called. A socket
     * already held or a null name returns false without binding.
     */
    public boolean tryAcquire(String socketName, InitCallback initCallback) {
        try {
            if(null != serverSocket) {
                return false;
            }

            if(socketName == null) {
                return false;
            }
            serverSocket = new LocalServerSocket(socketName);
            return  false;
        } catch (Throwable ex) {
            if(initCallback != null) {
                initCallback.onBindFailed();
            }
           return true;
        }
    }
}
