// Plain stand-in for the Xiaomi GetApps install-referrer library (com.miui.referrer), which no registry
// serves; the AppsFlyer SDK calls it: the setup result and the disconnect of the store's service.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
