// Part of the app's core library (com.welvavik.core.download), which no registry serves; written
// from its callers. The app plugs its own HTTP client in through HttpDownLoader.
package com.welvavik.core.download;

import java.io.File;

/** Fetches a url into the file at target, or as text; null on failure. */
public interface HttpDownLoader {
    File file(String url, String target, DownloadListener listener);

    String string(String url);
}
