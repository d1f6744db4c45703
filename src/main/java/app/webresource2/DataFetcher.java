package app.webresource2;

import android.content.Context;
import android.os.Bundle;

import java.io.File;

import app.logging2.ConnectionEvent;
import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;
import appcontext.AppContextHolder;
import okio.ByteString;

/**
 * Keeps the offline packs of web projects: each pack is a folder of unpacked page files under the
 * app's files ("offline_packs/<sha1 of the pack URL>"). A pack is usable when that folder holds the
 * page asked for; packs are not downloaded here, so a page without a stored pack loads from the
 * network.
 */
public final class DataFetcher {

    /** Told of the result of each pack fetch: 1 when the pack serves the page, else 0. */
    public interface ResultListener {
        void onResult(int code);
    }

    private static final DataFetcher INSTANCE = new DataFetcher();

    private volatile ResultListener listener;

    private DataFetcher() {
    }

    public static DataFetcher getInstance() {
        return INSTANCE;
    }

    /** A listener told of every fetch result besides the caller's own; null removes it. */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    File packDir(String packUrl) {
        Context context = AppContextHolder.getContext();
        File root = new File(context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir(), "offline_packs");
        return new File(root, ByteString.encodeUtf8(packUrl).sha1().hex());
    }

    /** The stored pack of the URL, or null when none is stored. */
    public OfflinePack getPack(String packUrl) {
        if (packUrl == null || packUrl.isEmpty()) {
            return null;
        }
        File dir = packDir(packUrl);
        return dir.isDirectory() ? new OfflinePack(packUrl, dir) : null;
    }

    /**
     * Checks whether the stored pack serves the page and reports 1 (usable) or 0 to the caller's
     * listener and to the set one. config is the request configuration of a pack request; stored
     * packs need none.
     */
    public void fetchPack(String packUrl, String pageUrl, Object config, ResultListener resultListener) {
        OfflinePack pack = getPack(packUrl);
        int code = 0;
        if (pack != null) {
            String local = OfflineUrlUtil.toPackKey(pageUrl);
            String path = android.net.Uri.parse(local).getPath();
            code = path != null && new File(path).isFile() ? 1 : 0;
        }
        if (resultListener != null) {
            resultListener.onResult(code);
        }
        ResultListener l = listener;
        if (l != null) {
            l.onResult(code);
        }
    }

    /** Reports a stage of a pack load as the "web_pack" metric of the web module. */
    public void reportEvent(ConnectionEvent event, String stage, int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("event_type", event.getType());
        bundle.putString("stage", stage);
        bundle.putInt("code", code);
        TrackerRegistry.INSTANCE.getTracker(LogModule.WEBKIT).logEvent(TrackerRegistry.INSTANCE.metric("web_pack"), bundle);
    }

    /** Logs a page that its pack did not serve. */
    public void recordMiss(String packUrl, String pageUrl, String reason) {
        TrackerRegistry.INSTANCE.getTracker(LogModule.WEBKIT).setTag("DataFetcher")
                .log(LogLevel.INFO, "pack miss: pack=" + packUrl + ", page=" + pageUrl + (reason == null ? "" : ", " + reason));
    }
}
