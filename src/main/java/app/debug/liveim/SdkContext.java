/*
 * Holds process-wide SDK state in a lazily created singleton: the application Context and the
 * InitCallback that SdkFacade stores, plus a fixed mode of 1 and a maximum count of 15.
 */
package app.debug.liveim;

import android.content.Context;

import sdkcallback.InitCallback;

public class SdkContext {
    public static SdkContext instance;
    public InitCallback listener;
    /**
     * Written directly by SdkFacade.init and null until then.
     */
    public Context context;
    public static SdkContext getInstance() {
        // The second null check inside the class lock means two threads that race past the first
        // check still create only one SdkContext.
        if (instance == null) {
            synchronized (SdkContext.class) {
                if (instance == null) {
                    instance = new SdkContext();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public InitCallback getListener() {
        return listener;
    }

    public byte getMode() {
        return 1;
    }

    public int getMaxCount() {
        return 15;
    }

    public void setListener(InitCallback listener) {
        this.listener = listener;
    }
}
