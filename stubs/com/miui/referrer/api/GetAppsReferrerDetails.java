// Plain stand-in for the Xiaomi GetApps install-referrer library (com.miui.referrer), which no registry
// serves: the referrer details that the store's service would report.
package com.miui.referrer.api;

public class GetAppsReferrerDetails {
    private final String installReferrer;
    private final String installVersion;
    private final long referrerClickSeconds;
    private final long installBeginSeconds;

    public GetAppsReferrerDetails(String installReferrer, String installVersion, long referrerClickSeconds,
                                  long installBeginSeconds) {
        this.installReferrer = installReferrer;
        this.installVersion = installVersion;
        this.referrerClickSeconds = referrerClickSeconds;
        this.installBeginSeconds = installBeginSeconds;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public String getInstallVersion() {
        return installVersion;
    }

    public long getReferrerClickTimestampSeconds() {
        return referrerClickSeconds;
    }

    public long getInstallBeginTimestampSeconds() {
        return installBeginSeconds;
    }

    /**
     * Unlike the library, which reports the store server's own times, both server getters here
     * return the click and install-begin seconds given to the constructor.
     */
    public long getReferrerClickTimestampServerSeconds() {
        return referrerClickSeconds;
    }

    public long getInstallBeginTimestampServerSeconds() {
        return installBeginSeconds;
    }
}
