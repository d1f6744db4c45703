/*
 * Resolves the app's "honey" storage directory and its "effectCache" subdirectory from the path
 * supplied by AppDirs. Each getter caches the File and recreates the directory if it is missing,
 * so callers can write into it straight away.
 */
package app.cache;

import com.live.honey.util.AppDirs;

import java.io.File;

public class AppStorage {

    public static final File getHoneyDir() {
        if (honeyDir == null) {
            honeyDir = new File(honeyPath);
        }
        if (!honeyDir.exists()) {
            honeyDir.mkdirs();
        }
        return honeyDir;
    }

    public static File getEffectCacheDir() {
        if (effectCacheDir == null) {
            effectCacheDir = new File(getHoneyDir(), "effectCache");
        }
        if (!effectCacheDir.exists()) {
            effectCacheDir.mkdirs();
        }
        return effectCacheDir;
    }

    public static final String rootPath = AppDirs.storagePath();

    public static File honeyDir = null;

    public static File effectCacheDir = null;

    /**
     * honeyPath must stay declared after rootPath, because static fields initialise in text order.
     * For example, "/data/app" becomes "/data/app/honey", and "/data/app/" also becomes
     * "/data/app/honey".
     */
    public static final String honeyPath = rootPath + (!rootPath.endsWith("/") ? "/honey" : "honey") ;
}
