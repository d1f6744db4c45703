// Small replacement for the utility part of the app's core library (com.welvavik.core.util.utilcode),
// which no registry serves; only the members the app calls.
package com.welvavik.core.util.utilcode.util;

import android.os.Process;

public final class AppProcessUtils {
    private AppProcessUtils() {
    }

    /** Names the classes the core library builds by reflection (such as the account store). */
    public static final class ConfigProvider {
        private static final ConfigProvider INSTANCE = new ConfigProvider();
        private volatile String reflectAccountName;

        public static ConfigProvider getInstance() {
            return INSTANCE;
        }

        public void registerClassName(String className) {
            this.reflectAccountName = className;
        }

        public String getReflectAccountName() {
            return reflectAccountName;
        }
    }

    public static final class Holder {
        private Holder() {
        }

        public static ConfigProvider getConfigProvider() {
            return ConfigProvider.getInstance();
        }
    }

    public static boolean isAppForeground() {
        return AppUtils.isAppForeground();
    }

    public static void restartApp() {
        AppUtils.relaunchApp(true);
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
