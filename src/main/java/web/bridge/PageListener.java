/*
 * Receives page navigation events: URL changes, reloads, page start and finish, and resource load
 * errors, using WebView's own callback parameters.
 */
package web.bridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public interface PageListener {
    void onUrlChanged(String url);

    void onReload();

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
}
