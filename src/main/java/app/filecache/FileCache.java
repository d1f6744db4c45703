package app.filecache;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import task.DownloadPriority;

/**
 * A resource cache in one directory. Each resource (effect id, file name, URL) has its own entry
 * there; a download goes to the entry's name plus {@link #getExtension()} and the extractor of
 * the subclass turns it into the entry.
 */
public abstract class FileCache implements ResourceCache {

    public final File dir;

    /**
     * The MD5 a download must have, by URL; set by {@link #download}.
     */
    public final Map<String, String> expectedHashes = new ConcurrentHashMap<>();

    public FileCache(File dir) {
        this.dir = dir;
    }

    public abstract boolean isCached(String effectId, String fileName, String url);

    public abstract FileExtractor createUnzipper(String effectId, String fileName);

    public abstract String getExtension();

    public abstract void clearCache(String effectId, String fileName, String url);

    public final File getCacheFile(String effectId, String fileName, String url) {
        return new File(dir, getKey(effectId, fileName, url));
    }

    public final File getDirectory(String effectId, String fileName, String url) {
        return getCacheFile(effectId, fileName, url);
    }

    public File resolveFile(String effectId, String fileName, String url) {
        return getCacheFile(effectId, fileName, url);
    }

    /**
     * A stale or partial entry is removed before it is downloaded again.
     */
    public void onDownloadStart(String effectId, String fileName, String url) {
        clearCache(effectId, fileName, url);
    }

    @Override
    public File getFile(String effectId, String fileName, String url) {
        return getCacheFile(effectId, fileName, url);
    }

    @Override
    public boolean isReady(String effectId, String fileName, String url) {
        return isCached(effectId, fileName, url);
    }

    /**
     * The entry name: effect id and file name, then the MD5 of the URL, so a new URL for the same
     * effect gets a new entry.
     */
    @Override
    public String getKey(String effectId, String fileName, String url) {
        return effectId + "_" + fileName + "_" + md5(url == null ? "" : url);
    }

    /**
     * Downloads the resource unless it is cached; the listener registered under callbackId with
     * {@link ResourceLoaderManager#addListener} hears the result. md5 may be empty: the download
     * is then not checked.
     */
    @Override
    public void download(String effectId, String fileName, String url, String md5, DownloadPriority priority,
                         int callbackId) {
        if (url == null) {
            return;
        }
        if (md5 != null) {
            expectedHashes.put(url, md5);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String target = new File(dir, getKey(effectId, fileName, url) + getExtension()).getAbsolutePath();
        ResourceLoaderManager manager = ResourceLoaderManager.getInstance();
        manager.enqueue(effectId, fileName, url, target, priority, createUnzipper(effectId, fileName), this,
                callbackId, manager.listeners.get(callbackId));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
