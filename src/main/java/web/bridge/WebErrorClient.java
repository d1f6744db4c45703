/*
 * WebViewClient that logs page and SSL errors to the WEBKIT tracker and records each one as an
 * "issue_native_error" event tagged with this client's tag. It also loads every navigation inside
 * the same view.
 */
package web.bridge;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;

public class WebErrorClient extends WebViewClient {
    public String tag;

    public WebErrorClient(String tag) {
        this.tag = tag;
    }

    public final void reportError(int errorCode, String description, String failingUrl) {
        TrackerRegistry registry = TrackerRegistry.INSTANCE;
        // Each error is both logged as text and sent as an event bundle built from tag, code and
        // description.
        registry.getTracker(LogModule.WEBKIT).log(LogLevel.ERROR, "%s, %s, %s", errorCode, description, failingUrl);
        registry.getTracker(LogModule.WEBKIT).logEvent("issue_native_error", registry.buildEventBundle(tag, errorCode, description));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        reportError(errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // SSL errors use the fixed code -11 with an empty description and URL; the default
        // handling in super decides what happens to the load.
        reportError(-11, "", "");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        view.loadUrl(request.getUrl().toString());
        // Returning true after loadUrl means every navigation request is loaded in this same view
        // rather than handed to the system.
        return true;
    }
}
