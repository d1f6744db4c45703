package web.bridge;

import android.net.Uri;

import java.util.regex.Pattern;

import domain.DomainManager;

public class UrlWhitelist {
    public static boolean isWhitelisted(String url) {
        String host = Uri.parse(url).getHost();
        // URLs without a host (e.g. about:blank) can't match any host pattern
        if (host == null) return false;
        for (String whitelistedUrl : DomainManager.getInstance().getHostPatterns()) {
            // Pattern.matches must match the whole host. Scheme, port and path are never checked.
            if (Pattern.matches(whitelistedUrl, host)) return true;
        }
        return false;
    }
}
