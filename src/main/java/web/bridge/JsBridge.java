/*
 * Routes calls from the page to one native handler per module: "ui", "app", "http" and "media".
 * dispatch first checks that the web view is still alive. "ui" work is posted to the view's UI
 * thread; the other modules run on the calling thread. Handlers can be swapped by type through
 * registerHandler. release frees every handler and drops the view, after which dispatch returns
 * false.
 */
package web.bridge;

import com.welvavik.core.xwebview.XWebView;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;

public class JsBridge {
    /**
     * Held weakly so the bridge does not keep a destroyed view in memory.
     */
    public WeakReference<XWebView> viewRef;
    public NativeHandler httpHandler;
    public NativeHandler uiHandler;
    public NativeHandler appHandler;
    public NativeHandler mediaHandler;

    public JsBridge(XWebView xWebView) {
        viewRef = new WeakReference<>(xWebView);
        httpHandler = new HttpHandler(xWebView);
        // The UI and media handlers start with no callbacks; registerHandler can replace them with
        // configured ones.
        uiHandler = new UiHandler(xWebView, null);
        appHandler = new AppHandler(xWebView);
        mediaHandler = new MediaHandler(xWebView, null);
    }

    public XWebView getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    public boolean isReady() {
        XWebView view = getView();
        return view != null && !view.isDestroyed() && view.getContext() != null;
    }

    public final void runOnUiThread(String module, String action, JSONObject jsonObject) {
        try {
            // Exceptions are swallowed here because this runs from a posted Runnable, where a
            // throw would reach the UI thread's looper.
            uiHandler.handle(module, action, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean dispatch(String module, String action, JSONObject jsonObject) throws JSONException {
        if (!isReady()) {
            TrackerRegistry.INSTANCE.getTracker(LogModule.WEBKIT).tag("XWebView").log(LogLevel.INFO, "jdoe---isCanProcess FALSE");
            return false;
        }

        // Only the "http" case returns its handler's result; unknown modules are ignored and
        // return false, and a null module throws from the string switch.
        switch (module) {
            case "ui":
                if (uiHandler != null && getView() != null) {
                    // Posting defers the UI work to the view's thread; the handler's result is
                    // lost, so "ui" always returns false here.
                    getView().post(() -> runOnUiThread(module, action, jsonObject));
                }
                break;
            case "app":
                if (appHandler != null) {
                    appHandler.handle(module, action, jsonObject);
                }
                break;
            case "http":
                if (httpHandler != null) {
                    return httpHandler.handle(module, action, jsonObject);
                }
                break;
            case "media":
                if (mediaHandler != null) {
                    mediaHandler.handle(module, action, jsonObject);
                }
                break;
        }
        return false;
    }

    public void release() {
        if (httpHandler != null) httpHandler.release();
        if (uiHandler != null) uiHandler.release();
        if (appHandler != null) appHandler.release();
        if (mediaHandler != null) mediaHandler.release();
        // Clearing viewRef makes getView return null, so isReady fails and any later dispatch is
        // refused.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public void registerHandler(NativeHandler handler) {
        if (handler == null) return;

        // The slot is chosen by runtime type, so a subclass replaces its base handler; a handler
        // of any other type is silently ignored.
        if (handler instanceof HttpHandler) {
            httpHandler = handler;
        } else if (handler instanceof UiHandler) {
            uiHandler = handler;
        } else if (handler instanceof AppHandler) {
            appHandler = handler;
        } else if (handler instanceof MediaHandler) {
            mediaHandler = handler;
        }
    }
}
