package app.filecache;

import java.io.File;

/**
 * Turns a downloaded file into the cached resource, e.g. by unzipping it; null when that fails.
 */
public interface FileExtractor {
    File extract(String effectId, String fileName, String url, File downloadedFile);
}
