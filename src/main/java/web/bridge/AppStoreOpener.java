package web.bridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the app store and external links, and the small helpers the web views need around them:
 * escaping a value for a single-quoted JS string, and telling whether a WebView failure comes
 * from a missing or updating WebView package (then the view is dropped instead of crashing).
 */
public final class AppStoreOpener {

    private static final String MARKET = "market://details?id=";
    private static final String PLAY_WEB = "https://play.google.com/store/apps/details?id=";

    private AppStoreOpener() {
    }

    /** Opens this app's page in the store app, or on the store's web site without one. */
    public static void open(Context context) {
        if (context == null) {
            return;
        }
        String packageName = context.getPackageName();
        if (!start(context, MARKET + packageName)) {
            start(context, PLAY_WEB + packageName);
        }
    }

    /** Same as {@link #open(Context)}. */
    public static void openGooglePlay(Context context) {
        open(context);
    }

    /** Opens the link outside the app (browser or the app that handles it). */
    public static void open(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        start(context, url);
    }

    /** Same as {@link #open(Context, String)}. */
    public static void openStore(Context context, String url) {
        open(context, url);
    }

    private static boolean start(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** The value escaped for use inside a single-quoted JavaScript string; null gives "". */
    public static String escapeJs(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    out.append("\\\\");
                    break;
                case '\'':
                    out.append("\\'");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\u2028':
                    out.append("\\u2028");
                    break;
                case '\u2029':
                    out.append("\\u2029");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    /** Whether the failure comes from the WebView package (missing, disabled or updating). */
    public static Result classify(Throwable error) {
        boolean webViewMissing = false;
        for (Throwable t = error; t != null && !webViewMissing; t = t.getCause()) {
            String text = t.getClass().getName() + " " + t.getMessage();
            webViewMissing = text.contains("MissingWebViewPackageException")
                    || text.contains("No WebView installed")
                    || text.contains("Failed to load WebView provider");
        }
        return new Result(webViewMissing);
    }

    /** Same as {@link #classify}; handled tells that the view should be dropped. */
    public static Result handle(Throwable error) {
        return classify(error);
    }

    /** The verdict on a WebView failure. */
    public static final class Result {
        public final Boolean recoverable;
        public final boolean handled;

        Result(boolean recoverable) {
            this.recoverable = recoverable;
            this.handled = recoverable;
        }
    }
}
