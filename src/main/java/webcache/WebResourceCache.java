package webcache;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.webresource2.OfflineUrlUtil;

/**
 * Serves a page's resources from the offline pack of their web project (see
 * {@link app.webresource2.DataFetcher}).
 */
public final class WebResourceCache {

    private WebResourceCache() {
    }

    /** Whether a pack of the resource's web project is stored. */
    public static boolean shouldInterceptRequest(String resourceUrl) {
        return !TextUtils.isEmpty(OfflineUrlUtil.getOfflineUrl(resourceUrl));
    }

    /** The resource's file in its pack as a response, or null when the pack lacks it. */
    public static WebResourceResponse loadResponse(String resourceUrl, String originWebUrl) {
        if (!shouldInterceptRequest(resourceUrl)) {
            return null;
        }
        String path = Uri.parse(OfflineUrlUtil.toPackKey(resourceUrl)).getPath();
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        try {
            return new WebResourceResponse(mimeType == null ? "application/octet-stream" : mimeType, "UTF-8", new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }
}
