package app.webresource2;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * Maps a page URL to its offline pack: a pack holds one web project, named by the page's
 * scheme, host and first path segment ("https://h5.example/game/index.html" belongs to
 * "https://h5.example/game").
 */
public final class OfflineUrlUtil {

    private OfflineUrlUtil() {
    }

    /** The pack URL of the page, or "" when the page is no web page or no pack of it is stored. */
    public static String getOfflineUrl(String url) {
        String packUrl = packUrlOf(url);
        if (TextUtils.isEmpty(packUrl) || DataFetcher.getInstance().getPack(packUrl) == null) {
            return "";
        }
        return packUrl;
    }

    /** The local (file) URL of the page inside its pack; "" when the page has no pack URL. */
    public static String toPackKey(String url) {
        String packUrl = packUrlOf(url);
        if (TextUtils.isEmpty(packUrl)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath() == null ? "" : uri.getPath();
        String rest = path.substring(Math.min(path.length(), Uri.parse(packUrl).getPath().length()));
        if (rest.isEmpty() || rest.equals("/")) {
            rest = "/index.html";
        }
        File file = new File(DataFetcher.getInstance().packDir(packUrl), rest);
        String query = uri.getEncodedQuery();
        return Uri.fromFile(file) + (TextUtils.isEmpty(query) ? "" : "?" + query);
    }

    static String packUrlOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) || TextUtils.isEmpty(uri.getHost())) {
            return "";
        }
        List<String> segments = uri.getPathSegments();
        String project = segments.size() > 1 || !segments.isEmpty() && uri.getPath().endsWith("/")
                ? "/" + segments.get(0) : "";
        return scheme.toLowerCase() + "://" + uri.getHost() + project;
    }
}
