/*
 * Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.analytics), which no registry
 * serves. Not the SDK: only what this project calls, written from its callers.
 */
package cn.thinkingdata.analytics;

import android.content.Context;

/** Settings for TDAnalytics.init: the project's app id, the receiving server and the mode. */
public class TDConfig {
    public enum ModeEnum {
        NORMAL,
        DEBUG
    }

    final Context context;
    final String appId;
    final String serverUrl;
    ModeEnum mode = ModeEnum.NORMAL;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                appId, serverUrl);
    }

    public void setMode(ModeEnum mode) {
        if (mode != null) {
            this.mode = mode;
        }
    }
}
