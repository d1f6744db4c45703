// Part of the app's core library (com.welvavik.core.download), which no registry serves; written
// from its callers. The app plugs its own HTTP client in through HttpDownLoader.
package com.welvavik.core.download;

import java.io.File;

/** The one place downloads go through; it hands them to the HttpDownLoader set at start-up. */
public final class Downloader {

    public static final Downloader INSTANCE = new Downloader();

    private volatile HttpDownLoader httpDownLoader;

    private Downloader() {
    }

    public Downloader setHttpDownLoader(HttpDownLoader loader) {
        this.httpDownLoader = loader;
        return this;
    }

    public HttpDownLoader getHttpDownLoader() {
        return httpDownLoader;
    }

    /** Downloads url to the file at target; null (after listener.onFailed) when it fails. */
    public File file(String url, String target, DownloadListener listener) {
        HttpDownLoader loader = httpDownLoader;
        if (loader == null) {
            if (listener != null) {
                listener.onFailed(-1, "no HttpDownLoader set");
            }
            return null;
        }
        return loader.file(url, target, listener);
    }

    public String string(String url) {
        HttpDownLoader loader = httpDownLoader;
        return loader == null ? null : loader.string(url);
    }
}
