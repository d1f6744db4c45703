/*
 * Static facade for the audio file cache: init stores the context, the debug flag and an
 * AudioStorage delegate, and the file methods forward to that delegate by content digest. Before
 * init, or with a null delegate, writes and deletes do nothing and getCacheFile returns null. The
 * logging helpers all write to the AUDIO module tracker.
 */
package app.storage;

import android.content.Context;
import android.text.TextUtils;

import app.cache.api.AudioStorage;
import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CacheUtil {

    public static AudioStorage cacheDelegate;

    public static Context context;

    /**
     * Defaults to true, so stack traces are logged even before init sets the flag.
     */
    public static boolean debugEnabled = true;

    public static void init(Context context, boolean debugEnable, AudioStorage cacheDelegate) {
        CacheUtil.context = context;
        CacheUtil.debugEnabled = debugEnable;
        CacheUtil.cacheDelegate = cacheDelegate;
    }

    public static void setBuffSize(int updateSize) {
        if (cacheDelegate != null) {
            cacheDelegate.setBufferSize(updateSize);
        }
    }

    public static void deleteFile(String contentDigest) {
        if (cacheDelegate != null) {
            cacheDelegate.deleteFile(contentDigest);
        }
    }

    public static void saveBytes(String contentDigest, byte[] bytes) {
        if (cacheDelegate != null) {
            cacheDelegate.writeFile(contentDigest, bytes);
        }
    }

    public static File getCacheFile(String contentDigest) {
        if (cacheDelegate != null) {
            return cacheDelegate.getFile(contentDigest);
        }
        return null;
    }

    /**
     * Null is ignored and an IOException from close is swallowed, so it can run in a finally block
     * without replacing the original exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static boolean fileExists(String path) {
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File temp = new File(path);
        return temp.exists();
    }

    public static void logException(String tag, Throwable e) {
        // Renders the full stack trace to a string and logs it at ERROR only while debugEnabled is
        // true; logInfo and logError log regardless of the flag.
        if (debugEnabled) {
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            TrackerRegistry.INSTANCE.getTracker(LogModule.AUDIO).withTag(tag).log(LogLevel.ERROR, writer.toString());
        }
    }

    public static void logInfo(String tag, String msg) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.AUDIO).withTag(tag).log(LogLevel.INFO, msg);
    }

    public static void logError(String tag, String msg) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.AUDIO).withTag(tag).log(LogLevel.ERROR, msg);
    }
}
