/*
 * Keeps one shared instance that starts services with the SdkContext context through
 * LiveSessionManager and records each class, so stopServices can stop them all in one pass.
 */
package service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

import app.debug.liveim.SdkContext;
import live.LiveSessionManager;

/**
 * Starts services with the context that SdkFacade.init stored, and stops every one it started.
 */
public class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();

    /**
     * A LinkedHashSet keeps the start order and drops duplicates, so a class started twice is
     * stopped once.
     */
    private final Set<Class<? extends Service>> started = new LinkedHashSet<>();

    public static ServiceLocator getInstance() {
        return instance;
    }

    public synchronized void startService(Class<? extends Service> serviceClass) {
        LiveSessionManager.getInstance().startService(SdkContext.getInstance().context, serviceClass);
        started.add(serviceClass);
    }

    public synchronized void stopServices() {
        Context context = SdkContext.getInstance().context;
        for (Class<? extends Service> serviceClass : started) {
            context.stopService(new Intent(context, serviceClass));
        }
        // Cleared so a later stopServices call does not stop the same classes again.
        started.clear();
    }
}
